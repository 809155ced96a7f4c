/*
 * Tells clients which player a FogataEntity is reviving, giving their UUID string, name, slim flag
 * and whether a revive is in progress. The packet is built either from values or from a buffer.
 * encode writes the fields in the order the buffer constructor reads them, and handle queues
 * handleClient on the client to copy them into the entity's synced data.
 */
package com.solronor.network.fogata;

import com.solronor.entities.FogataEntity;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ReviveAnimationSyncPacket {
    private final int entityId;
    private final String playerUUID;
    private final String playerName;
    private final boolean isSlim;
    private final boolean isReviving;

    public ReviveAnimationSyncPacket(int entityId, String playerUUID, String playerName, boolean isSlim, boolean isReviving) {
        this.entityId = entityId;
        this.playerUUID = playerUUID;
        this.playerName = playerName;
        this.isSlim = isSlim;
        this.isReviving = isReviving;
    }

    /**
     * Reads in exactly the order encode writes: id, UUID string, name, slim flag, reviving flag.
     */
    public ReviveAnimationSyncPacket(FriendlyByteBuf buffer) {
        this.entityId = buffer.readInt();
        this.playerUUID = buffer.m_130277_();
        this.playerName = buffer.m_130277_();
        this.isSlim = buffer.readBoolean();
        this.isReviving = buffer.readBoolean();
    }

    public static ReviveAnimationSyncPacket decode(FriendlyByteBuf buffer) {
        return new ReviveAnimationSyncPacket(buffer);
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(entityId);
        buffer.m_130070_(playerUUID);
        buffer.m_130070_(playerName);
        buffer.writeBoolean(isSlim);
        buffer.writeBoolean(isReviving);
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> this::handleClient));
        context.setPacketHandled(true);
        return true;
    }

    /**
     * Looks the entity up by id in the current client world; if there is no world, or the id does
     * not resolve to a FogataEntity, nothing changes.
     */
    private void handleClient() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != null) {
            Entity entity = minecraft.f_91073_.m_6815_(entityId);
            if (entity instanceof FogataEntity fogata) {
                fogata.m_20088_().m_135381_(FogataEntity.REVIVING_PLAYER_UUID, playerUUID);
                fogata.m_20088_().m_135381_(FogataEntity.IS_REVIVING, isReviving); // Используем переданное значение
                fogata.m_20088_().m_135381_(FogataEntity.IS_SLIM, isSlim);
                fogata.m_20088_().m_135381_(FogataEntity.REVIVING_PLAYER_NAME, playerName);

                // The timer and online flag are set only when the UUID string parses. A malformed
                // string throws, the exception is swallowed, and both values stay as they were,
                // while the four fields above have already been written.
                if (isReviving && !playerUUID.isEmpty()) {
                    try {
                        UUID.fromString(playerUUID);
                        fogata.m_20088_().m_135381_(FogataEntity.REVIVE_TIMER, 123);
                        fogata.m_20088_().m_135381_(FogataEntity.PLAYER_IS_ONLINE, true);
                    } catch (Exception ignored) {
                    }
                } else {
                    // When the entity is not reviving, or the UUID string is empty, the timer is
                    // cleared to 0 and the player is marked offline.
                    fogata.m_20088_().m_135381_(FogataEntity.REVIVE_TIMER, 0);
                    fogata.m_20088_().m_135381_(FogataEntity.PLAYER_IS_ONLINE, false);
                }
            }
        }
    }
}
