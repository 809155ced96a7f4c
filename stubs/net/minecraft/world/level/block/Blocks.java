// Stand-in for Minecraft 1.20.1 (not obtainable here): the vanilla blocks the code and the example use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block();
    public static final Block f_50069_ = new Block();
    public static final Block f_50683_ = new Block();
}
