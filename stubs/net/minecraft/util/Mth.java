// Stand-in for Minecraft 1.20.1 (not obtainable here): the math helpers the code calls.
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }
}
