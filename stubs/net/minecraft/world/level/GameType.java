// Stand-in for Minecraft 1.20.1 (not obtainable here): game modes.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String m_46405_() { return name().toLowerCase(); }

    public static GameType m_46402_(String name, GameType fallback) {
        for (GameType type : values()) if (type.m_46405_().equals(name)) return type;
        return fallback;
    }
}
