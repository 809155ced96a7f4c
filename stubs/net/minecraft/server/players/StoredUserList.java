// Stand-in for Minecraft 1.20.1 (not obtainable here): a ban list or whitelist, kept in memory.
// Profiles are keyed by UUID, addresses by themselves.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;

public class StoredUserList<K, V extends StoredUserEntry<K>> {
    private final Map<String, V> map = new HashMap<>();

    private String key(K user) {
        return user instanceof GameProfile profile ? profile.getId().toString() : String.valueOf(user);
    }

    public void m_11381_(V entry) { map.put(key(entry.m_11373_()), entry); }
    public V m_11388_(K user) { return map.get(key(user)); }
    public void m_11393_(K user) { map.remove(key(user)); }
    public boolean m_11396_(K user) { return map.containsKey(key(user)); }
}
