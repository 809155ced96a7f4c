// Stand-in for Minecraft 1.20.1 (not obtainable here): the banned profiles.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

public class UserBanList extends StoredUserList<GameProfile, UserBanListEntry> {
    public boolean m_11406_(GameProfile profile) { return m_11396_(profile); }
}
