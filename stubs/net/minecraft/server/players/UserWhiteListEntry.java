// Stand-in for Minecraft 1.20.1 (not obtainable here): a whitelisted profile.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

public class UserWhiteListEntry extends StoredUserEntry<GameProfile> {
    public UserWhiteListEntry(GameProfile user) {
        super(user);
    }
}
