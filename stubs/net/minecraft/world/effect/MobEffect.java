// Stand-in for Minecraft 1.20.1 (not obtainable here): a potion effect kind.
package net.minecraft.world.effect;

public class MobEffect {
}
