// Stand-in for Minecraft 1.20.1 (not obtainable here): a chat text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.List;

public interface Component extends Message {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    Style m_7383_();

    List<Component> m_7360_();
}
