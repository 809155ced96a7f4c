// Stand-in for Minecraft 1.20.1 (not obtainable here): a GUI widget with a position and a message.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.message = message;
    }

    public Component m_6035_() { return message; }
}
