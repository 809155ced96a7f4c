// Stand-in for Minecraft 1.20.1 (not obtainable here): a player seen by the client; offline skins are the defaults.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    public String m_108564_() { return DefaultPlayerSkin.m_118629_(m_20148_()); }

    public ResourceLocation m_108560_() { return DefaultPlayerSkin.m_118627_(m_20148_()); }
}
