// Stand-in for Minecraft 1.20.1 (not obtainable here): an entry of a stored user list.
package net.minecraft.server.players;

public class StoredUserEntry<T> {
    private final T user;

    public StoredUserEntry(T user) {
        this.user = user;
    }

    public T m_11373_() { return user; }
}
