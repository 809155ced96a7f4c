// Stand-in for Minecraft 1.20.1 (not obtainable here): the outcome of a use.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
