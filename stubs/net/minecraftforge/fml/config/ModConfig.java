// Stand-in for Forge 47 (not obtainable here): config kinds.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
