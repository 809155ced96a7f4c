// Stand-in for Minecraft 1.20.1 (not obtainable here): a random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        Random random = new Random();
        return random::nextInt;
    }

    int m_188503_(int bound);
}
