// Stand-in for Minecraft 1.20.1 (not obtainable here): the LAN host's client view of a server level.
// It shares the server level's entities and blocks (one process), and its players are the local one.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ClientLevel extends net.minecraft.world.level.Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), true);
        this.entities = server.entities();
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() { return players; }

    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        System.out.println("[client] sound " + sound.m_11660_() + " at " + x + " " + y + " " + z);
    }
}
