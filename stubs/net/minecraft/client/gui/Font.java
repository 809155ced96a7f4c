// Stand-in for Minecraft 1.20.1 (not obtainable here): the GUI font.
package net.minecraft.client.gui;

public class Font {
}
