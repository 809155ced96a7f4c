// Stand-in for Minecraft 1.20.1 (not obtainable here): the profiles of players seen, by name and UUID.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class GameProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<>();
    private final Map<UUID, GameProfile> byId = new HashMap<>();

    public void m_11061_(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(), profile);
        byId.put(profile.getId(), profile);
    }

    /**
     * Only profiles added with m_11061_ are found here, while the game can also look a missing
     * name up online.
     */
    public Optional<GameProfile> m_10996_(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase()));
    }

    public Optional<GameProfile> m_11002_(UUID id) {
        return Optional.ofNullable(byId.get(id));
    }
}
