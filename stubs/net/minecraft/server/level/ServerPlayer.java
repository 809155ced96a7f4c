// Stand-in for Minecraft 1.20.1 (not obtainable here): a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private static int nextContainerId;

    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    public ServerGamePacketListenerImpl f_8906_;
    private final MinecraftServer server;
    private final String ipAddress;
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, String ipAddress) {
        super(level, profile);
        this.server = server;
        this.ipAddress = ipAddress;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public String m_9239_() { return ipAddress; }
    public BlockPos m_8961_() { return respawnPosition; }

    public boolean m_143403_(GameType gameMode) { return f_8941_.m_143473_(gameMode); }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        // The level argument is ignored here, while the game moves the player into a different
        // level when it is given one.
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        // Only the position is kept here; the dimension, angle and forced flag are dropped, and no
        // message is sent even when sendMessage is true.
        this.respawnPosition = pos;
    }

    /**
     * Plays nothing here, where the game sends a sound packet to the player.
     */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public boolean m_20310_(int level) { return server.m_129944_(m_36316_()) >= level; }

    @Override
    public void m_213846_(Component message) {
        MinecraftServer.print(m_36316_().getName(), message);
    }

    @Override
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_20182_(), m_284548_(), server.m_129944_(m_36316_()), m_36316_().getName(), this, server);
    }

    // The menu opens on the server; on the LAN host's own client its screen opens too
    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        // One static counter is shared by all players and never wraps, while the game keeps a
        // per-player counter cycling from 1 to 100 and returns an empty result when the provider
        // gives no menu.
        f_36096_ = provider.m_7208_(++nextContainerId, m_150109_(), this);
        if (f_8906_.f_9742_.m_129531_() && f_36096_ instanceof MerchantMenu menu) {
            Minecraft.m_91087_().m_91152_(new MerchantScreen(menu, m_150109_(), provider.m_5446_()));
        }
        return OptionalInt.of(f_36096_.f_38840_);
    }
}
