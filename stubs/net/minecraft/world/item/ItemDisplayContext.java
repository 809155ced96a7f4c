// Stand-in for Minecraft 1.20.1 (not obtainable here): how an item is drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext { GROUND }
