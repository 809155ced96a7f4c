// Stand-in for Minecraft 1.20.1 (not obtainable here): the banned addresses.
package net.minecraft.server.players;

public class IpBanList extends StoredUserList<String, IpBanListEntry> {
    public boolean m_11044_(String ip) { return m_11396_(ip); }
}
