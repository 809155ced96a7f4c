/*
 * Carries an entity id and a config as JSON from client to server, where the server replaces the
 * config of the matching orb. Construction, encode and decode mirror OpenOrbScreenPacket without
 * the admin flag. decode keeps the raw JSON, so the text is only parsed in handle, inside work
 * queued on the server thread.
 */
package com.solronor.network.orb;

import com.solronor.config.OrbConfig;
import com.solronor.entities.OrbEntity;
import com.solronor.utils.OrbConfigManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent from client to server to update the orb configuration.
 */
public class UpdateOrbConfigPacket {
    private final int entityId;
    private final String configJson;

    public UpdateOrbConfigPacket(int entityId, OrbConfig config) {
        this.entityId = entityId;
        this.configJson = OrbConfigManager.configToJson(config);
    }

    private UpdateOrbConfigPacket(int entityId, String configJson) {
        this.entityId = entityId;
        this.configJson = configJson;
    }

    public static void encode(UpdateOrbConfigPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.m_130072_(msg.configJson, Short.MAX_VALUE);
    }

    public static UpdateOrbConfigPacket decode(FriendlyByteBuf buf) {
        return new UpdateOrbConfigPacket(buf.readInt(), buf.m_130136_(Short.MAX_VALUE));
    }

    public static void handle(UpdateOrbConfigPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // Nothing happens when the sender is missing or fails the m_20310_(2) check. The admin
            // flag that was sent to the client is not consulted here.
            if (sender != null && sender.m_20310_(2)) {
                ServerLevel level = sender.m_284548_();
                Entity entity = level.m_6815_(msg.entityId);
                // The id is looked up only in the sender's current level. An id that resolves to
                // nothing, or to an entity that is not an OrbEntity, is ignored.
                if (entity instanceof OrbEntity orbEntity) {
                    try {
                        OrbConfig newConfig = OrbConfigManager.jsonToConfig(msg.configJson);
                        orbEntity.setConfig(newConfig);
                    } catch (Exception e) {
                        System.err.println("Error updating orb config: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }
}
