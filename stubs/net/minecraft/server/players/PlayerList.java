// Stand-in for Minecraft 1.20.1 (not obtainable here): the online players, the ops and the ban lists.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();
    private final UserBanList bans = new UserBanList();
    private final IpBanList ipBans = new IpBanList();
    private final UserWhiteList whitelist = new UserWhiteList();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() { return players; }
    public UserBanList m_11295_() { return bans; }
    public IpBanList m_11299_() { return ipBans; }
    public UserWhiteList m_11305_() { return whitelist; }
    public void m_11253_(GameProfile profile) { ops.add(profile.getId()); }
    public void m_11280_(GameProfile profile) { ops.remove(profile.getId()); }
    public boolean m_11303_(GameProfile profile) { return ops.contains(profile.getId()); }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    // The reason a login is refused, or null
    public Component m_6418_(String ip, GameProfile profile) {
        if (bans.m_11406_(profile)) return Component.m_237113_("You are banned from this server.\nReason: " + bans.m_11388_(profile).m_10962_());
        if (ipBans.m_11044_(ip)) return Component.m_237113_("Your IP address is banned from this server.\nReason: " + ipBans.m_11388_(ip).m_10962_());
        // Only the two bans are checked here; the game also refuses players missing from an
        // enforced whitelist, and logins to a full server.
        return null;
    }

    public void m_11261_(Connection connection, ServerPlayer player) {
        player.f_8906_ = new ServerGamePacketListenerImpl(server, connection, player);
        server.m_129927_().m_11061_(player.m_36316_());
        players.add(player);
        player.m_284548_().m_6907_().add(player);
        m_240416_(Component.m_237113_(player.m_36316_().getName() + " joined the game"), false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void m_11286_(ServerPlayer player) {
        // Saves no player data and posts no logged-out event, unlike the game.
        players.remove(player);
        player.m_284548_().m_6907_().remove(player);
        m_240416_(Component.m_237113_(player.m_36316_().getName() + " left the game"), false);
    }

    public ServerPlayer m_11236_(ServerPlayer player, boolean keepAll) {
        // The same object is healed and moved here; the game returns a new player object, so
        // callers must use the returned value.
        player.m_21153_(player.m_21233_());
        var pos = player.m_8961_() != null ? player.m_8961_() : server.spawn();
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepAll));
        return player;
    }

    public void m_240416_(Component message, boolean overlay) {
        server.m_213846_(message);
        for (ServerPlayer p : players) p.m_213846_(message);
    }
}
