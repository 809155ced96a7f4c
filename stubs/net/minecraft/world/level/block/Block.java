// Stand-in for Minecraft 1.20.1 (not obtainable here): a block kind.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    public BlockState m_49966_() { return defaultState; }
}
