// Stand-in for Minecraft 1.20.1 (not obtainable here): the server side of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;
    private final MinecraftServer server;
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.f_9742_ = connection;
        this.player = player;
    }

    /**
     * Prints and removes the player at once, instead of sending a disconnect packet and closing
     * the connection as the game does.
     */
    public void m_9942_(Component reason) {
        MinecraftServer.print(player.m_36316_().getName(), Component.m_237113_("Disconnected: ").m_7220_(reason));
        server.m_6846_().m_11286_(player);
    }
}
