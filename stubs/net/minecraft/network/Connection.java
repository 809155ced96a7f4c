// Stand-in for Minecraft 1.20.1 (not obtainable here): a player's connection; the LAN host's own
// player is joined by a memory connection, the only one whose packets reach a client here.
package net.minecraft.network;

public class Connection {
    private final boolean memory;

    public Connection(boolean memory) {
        this.memory = memory;
    }

    public boolean m_129531_() { return memory; }
}
