/*
 * Carries an orb's entity id, its config as JSON and an admin flag from server to client, where
 * the config screen is opened. The public constructor turns an OrbConfig into JSON with
 * OrbConfigManager.configToJson. encode writes the three fields in a fixed order, and decode reads
 * them back in that same order into the private constructor. handle queues the work on the main
 * thread, and ClientHandler opens the screen only on the client side.
 */
package com.solronor.network.orb;

import com.solronor.config.OrbConfig;
import com.solronor.utils.OrbConfigManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent from server to client to open the orb configuration screen.
 */
public class OpenOrbScreenPacket {
    private final int entityId;
    private final String configJson;
    private final boolean isPlayerAdmin;

    public OpenOrbScreenPacket(int entityId, OrbConfig config, boolean isPlayerAdmin) {
        this.entityId = entityId;
        this.configJson = OrbConfigManager.configToJson(config);
        this.isPlayerAdmin = isPlayerAdmin;
    }

    private OpenOrbScreenPacket(int entityId, String configJson, boolean isPlayerAdmin) {
        this.entityId = entityId;
        this.configJson = configJson;
        this.isPlayerAdmin = isPlayerAdmin;
    }

    public static void encode(OpenOrbScreenPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        // Write and read both use the Short.MAX_VALUE limit, and decode must read the fields in
        // exactly this order: int, string, boolean.
        buf.m_130072_(msg.configJson, Short.MAX_VALUE);
        buf.writeBoolean(msg.isPlayerAdmin);
    }

    public static OpenOrbScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenOrbScreenPacket(buf.readInt(), buf.m_130136_(Short.MAX_VALUE), buf.readBoolean());
    }

    public static void handle(OpenOrbScreenPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // Always defer to client-only handler
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> 
                ClientHandler.openOrbScreen(msg.entityId, msg.configJson, msg.isPlayerAdmin)
            );
        });
        // The packet is marked handled straight away, before the queued work has run.
        context.setPacketHandled(true);
    }
}
