// Stand-in for Minecraft 1.20.1 (not obtainable here): GUI drawing; it keeps the text drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> text = new ArrayList<>();

    public void m_280653_(Font font, Component message, int x, int y, int color) {
        text.add(message.getString());
    }

    public int m_280488_(Font font, String message, int x, int y, int color) {
        text.add(message);
        return x;
    }
}
