// Stand-in for Minecraft 1.20.1 (not obtainable here): the default skins, chosen from the UUID.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("textures/entity/player/slim/alex.png");

    public static ResourceLocation m_118626_() { return STEVE; }

    /**
     * Chooses only between Steve and Alex; Minecraft 1.20.1 picks among a larger set of default
     * skins.
     */
    public static ResourceLocation m_118627_(UUID uuid) { return (uuid.hashCode() & 1) == 1 ? ALEX : STEVE; }

    public static String m_118629_(UUID uuid) { return (uuid.hashCode() & 1) == 1 ? "slim" : "default"; }
}
