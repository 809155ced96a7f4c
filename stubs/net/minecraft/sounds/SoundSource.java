// Stand-in for Minecraft 1.20.1 (not obtainable here): sound categories.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS, PLAYERS }
