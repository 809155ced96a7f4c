// Stand-in for Minecraft 1.20.1 (not obtainable here): the LAN host's client, with its level, local
// player and open screen. Nothing is drawn; the example host prints the screen's text on request.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public void execute(Runnable task) {
        task.run();
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 320, 240);
    }
}
