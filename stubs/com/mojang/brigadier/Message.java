// Stand-in for Mojang's Brigadier (not obtainable here): a text message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
