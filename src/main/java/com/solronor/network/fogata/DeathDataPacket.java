/*
 * Carries the list of dead players from server to client, plus a flag saying whether a menu should
 * open. encode and decode lay out the same fields in the same order. handle passes the decoded
 * packet to ClientPacketHandler on the client's main thread. Each DeathPlayerData holds one death
 * in final fields, together with its skin strings.
 */
package com.solronor.network.fogata;

import com.solronor.client.ClientPacketHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Lleva al cliente la lista de jugadores muertos que muestra ReviveMenuScreen.
 */
public class DeathDataPacket {
    private final List<DeathPlayerData> deadPlayers;
    private final boolean showGui;

    public DeathDataPacket(List<DeathPlayerData> deadPlayers, boolean showGui) {
        this.deadPlayers = deadPlayers;
        this.showGui = showGui;
    }

    public boolean shouldShowGui() {
        return showGui;
    }

    public List<DeathPlayerData> getDeadPlayers() {
        return deadPlayers;
    }

    // Los textos nulos de la skin viajan como cadenas vacías
    public static void encode(DeathDataPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.showGui);
        // The count is written as an int so decode knows how many entries follow; an empty list
        // writes 0 and decodes to an empty list.
        buf.writeInt(msg.deadPlayers.size());
        for (DeathPlayerData data : msg.deadPlayers) {
            buf.m_130070_(data.playerName);
            buf.m_130070_(data.playerUUID);
            buf.writeLong(data.deathTime);
            buf.m_130070_(data.dimension);
            buf.m_130070_(data.skinTextureData == null ? "" : data.skinTextureData);
            buf.m_130070_(data.skinSignature == null ? "" : data.skinSignature);
            // hasSkinData travels separately, so a receiver can tell missing skin data apart from
            // the "" that a null string was turned into.
            buf.writeBoolean(data.hasSkinData);
        }
    }

    public static DeathDataPacket decode(FriendlyByteBuf buf) {
        boolean showGui = buf.readBoolean();
        int size = buf.readInt();
        List<DeathPlayerData> deadPlayers = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so these reads follow encode's write order:
            // name, UUID, time, dimension, texture, signature, flag. Swapping two string reads
            // would put values in the wrong fields without any error.
            deadPlayers.add(new DeathPlayerData(buf.m_130277_(), buf.m_130277_(), buf.readLong(), buf.m_130277_(),
                    buf.m_130277_(), buf.m_130277_(), buf.readBoolean()));
        }
        return new DeathDataPacket(deadPlayers, showGui);
    }

    public static void handle(DeathDataPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // The work is queued instead of running on the network thread. DistExecutor only calls the
        // client handler on the client dist, so a dedicated server never has to load
        // ClientPacketHandler.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleDeathDataPacket(msg)));
        ctx.setPacketHandled(true);
    }

    public static class DeathPlayerData {
        public final String playerName;
        public final String playerUUID;
        public final long deathTime;
        public final String dimension;
        public final String skinTextureData;
        public final String skinSignature;
        public final boolean hasSkinData;

        public DeathPlayerData(String playerName, String playerUUID, long deathTime, String dimension,
                               String skinTextureData, String skinSignature, boolean hasSkinData) {
            this.playerName = playerName;
            this.playerUUID = playerUUID;
            this.deathTime = deathTime;
            this.dimension = dimension;
            this.skinTextureData = skinTextureData;
            this.skinSignature = skinSignature;
            this.hasSkinData = hasSkinData;
        }
    }
}
