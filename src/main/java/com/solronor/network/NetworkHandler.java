/*
 * Creates the mod's single network channel, gives each packet type a numeric id, and offers server
 * code two ways to push a message to clients. register must run before any packet is sent, because
 * the channel only knows the classes it has been given. sendToAllPlayers just loops sendToPlayer
 * over the server's player list.
 */
package com.solronor.network;

import com.solronor.network.casino.CasinoSoundSyncPacket;
import com.solronor.network.fogata.DeathDataPacket;
import com.solronor.network.fogata.ReviveAnimationSyncPacket;
import com.solronor.network.fogata.ReviveRequestPacket;
import com.solronor.network.orb.OpenOrbScreenPacket;
import com.solronor.network.orb.UpdateOrbConfigPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

// Canal de red del mod y sus paquetes
public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * The client and server acceptance checks both compare against the same "1", so a peer that
     * reports any other protocol string is refused the channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("solronor", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        // Ids are handed out 0 to 5 in call order. Both sides must run this same sequence, so
        // inserting or reordering a line shifts every later id and the two sides then disagree.
        int id = 0;
        INSTANCE.registerMessage(id++, DeathDataPacket.class, DeathDataPacket::encode, DeathDataPacket::decode, DeathDataPacket::handle);
        INSTANCE.registerMessage(id++, ReviveRequestPacket.class, ReviveRequestPacket::encode, ReviveRequestPacket::decode, ReviveRequestPacket::handle);
        INSTANCE.registerMessage(id++, ReviveAnimationSyncPacket.class, ReviveAnimationSyncPacket::encode, ReviveAnimationSyncPacket::decode, ReviveAnimationSyncPacket::handle);
        INSTANCE.registerMessage(id++, CasinoSoundSyncPacket.class, CasinoSoundSyncPacket::encode, CasinoSoundSyncPacket::decode, CasinoSoundSyncPacket::handle);
        INSTANCE.registerMessage(id++, OpenOrbScreenPacket.class, OpenOrbScreenPacket::encode, OpenOrbScreenPacket::decode, OpenOrbScreenPacket::handle);
        INSTANCE.registerMessage(id++, UpdateOrbConfigPacket.class, UpdateOrbConfigPacket::encode, UpdateOrbConfigPacket::decode, UpdateOrbConfigPacket::handle);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.sendTo(message, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static <MSG> void sendToAllPlayers(MSG message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // When ServerLifecycleHooks returns no running server there is nobody to send to, so the
        // call does nothing.
        if (server == null) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            sendToPlayer(message, player);
        }
    }
}
