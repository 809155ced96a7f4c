/*
 * Plays a named, registered sound at the centre of a block in the client world, and does nothing
 * when no world is loaded, the name yields no location, or no sound is registered under it.
 */
package com.solronor.network.casino;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

@OnlyIn(Dist.CLIENT)
public class ClientSoundHandler {
    @OnlyIn(Dist.CLIENT)
    public static void playSound(BlockPos pos, String soundName, float volume, float pitch) {
        Level level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;

        ResourceLocation soundLocation = ResourceLocation.m_135820_(soundName);
        if (soundLocation == null) return;

        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(soundLocation);
        if (sound == null) return;

        // Adding 0.5 to each coordinate centres the sound in the block: block (10, 64, -3) plays
        // at (10.5, 64.5, -2.5), on the block sound category.
        level.m_7785_(
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                sound,
                SoundSource.BLOCKS,
                volume,
                pitch,
                false
        );
    }
}
