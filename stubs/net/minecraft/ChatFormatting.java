// Stand-in for Minecraft 1.20.1 (not obtainable here): the chat colours and formats the code uses.
package net.minecraft;

public enum ChatFormatting {
    GREEN(0x55FF55),
    GRAY(0xAAAAAA),
    GOLD(0xFFAA00),
    YELLOW(0xFFFF55),
    AQUA(0x55FFFF),
    RED(0xFF5555),
    BOLD(null),
    ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer m_126665_() { return color; }
}
