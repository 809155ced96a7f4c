// Stand-in for Minecraft 1.20.1 (not obtainable here): typed coordinates, absolute or relative (~) to the source.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * This is a concrete class here, whereas in the game Coordinates is an interface with separate
 * world and local implementations.
 */
public class Coordinates {
    private final int[] values;
    private final boolean[] relative;

    public Coordinates(int[] values, boolean[] relative) {
        this.values = values;
        this.relative = relative;
    }

    public BlockPos m_119568_(CommandSourceStack source) {
        BlockPos at = BlockPos.m_274561_(source.m_81371_().f_82479_, source.m_81371_().f_82480_, source.m_81371_().f_82481_);
        return new BlockPos(values[0] + (relative[0] ? at.m_123341_() : 0), values[1] + (relative[1] ? at.m_123342_() : 0),
                values[2] + (relative[2] ? at.m_123343_() : 0));
    }
}
