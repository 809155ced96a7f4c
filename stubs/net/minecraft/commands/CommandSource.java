// Stand-in for Minecraft 1.20.1 (not obtainable here): whoever receives a command's messages.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void m_213846_(Component message);
}
