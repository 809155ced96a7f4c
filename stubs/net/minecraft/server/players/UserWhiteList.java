// Stand-in for Minecraft 1.20.1 (not obtainable here): the whitelisted profiles.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

public class UserWhiteList extends StoredUserList<GameProfile, UserWhiteListEntry> {
    public boolean m_11453_(GameProfile profile) { return m_11396_(profile); }
}
