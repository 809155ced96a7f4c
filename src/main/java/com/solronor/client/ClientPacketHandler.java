/*
 * Builds a ReviveMenuScreen from a DeathDataPacket's dead-player list when the packet asks for the
 * GUI, and does nothing otherwise.
 */
package com.solronor.client;

import com.solronor.client.gui.ReviveMenuScreen;
import com.solronor.network.fogata.DeathDataPacket;

import net.minecraft.client.Minecraft;

public class ClientPacketHandler {

    public static void handleDeathDataPacket(DeathDataPacket packet) {
        if (packet.shouldShowGui()) {
            // execute queues the screen change on the Minecraft instance's executor instead of
            // running it on the calling thread.
            Minecraft.m_91087_().execute(() -> {
                Minecraft.m_91087_().m_91152_(new ReviveMenuScreen(packet.getDeadPlayers()));
            });
        }
    }
}
