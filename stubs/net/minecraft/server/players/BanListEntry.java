// Stand-in for Minecraft 1.20.1 (not obtainable here): a ban with its source and reason.
package net.minecraft.server.players;

import java.util.Date;

public abstract class BanListEntry<T> extends StoredUserEntry<T> {
    private final String source;
    private final String reason;

    public BanListEntry(T user, Date created, String source, Date expires, String reason) {
        super(user);
        this.source = source;
        this.reason = reason;
    }

    public String m_10960_() { return source; }
    public String m_10962_() { return reason; }
}
