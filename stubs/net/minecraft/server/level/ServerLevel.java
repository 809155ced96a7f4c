// Stand-in for Minecraft 1.20.1 (not obtainable here): a level on the server, which ticks its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public List<ServerPlayer> m_6907_() { return players; }

    @Override
    public MinecraftServer m_7654_() { return server; }

    public Entity m_8791_(UUID uuid) {
        for (Entity e : all()) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    public List<Entity> entities() { return entities; }

    /**
     * Only advances the game time and ticks entities; the game's level tick also runs weather,
     * block ticks and chunks.
     */
    public void m_8793_(BooleanSupplier hasTime) {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }
}
