/*
 * Answers skin questions on the client: whether a player uses the slim model, which skin texture
 * to draw, and which GameProfile to use. Input is either a profile or name and UUID strings. Most
 * lookups scan the players of the client level (mc.f_91073_) for a UUID or display-name match.
 * With no client, no level or no match, they fall back to default skins or to a profile built from
 * the inputs. Slim answers are remembered in one static concurrent map keyed by UUID string, which
 * refreshPlayerSkin and clearCache empty.
 */
package com.solronor.client;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class SkinHelper {

    /**
     * Keys are UUID.toString() output, which is lowercase, so refreshPlayerSkin only evicts an
     * entry when it is given the UUID in that same form.
     */
    private static final ConcurrentHashMap<String, Boolean> SLIM_CACHE = new ConcurrentHashMap<>();

    private static boolean isClientEnvironment() {
        return FMLEnvironment.dist == Dist.CLIENT;
    }

    /**
     * Returns null off the client; hasClientLevel accepts that null, so callers never touch
     * Minecraft on a dedicated server.
     */
    private static Minecraft tryGetClient() {
        return isClientEnvironment() ? Minecraft.m_91087_() : null;
    }

    private static boolean hasClientLevel(Minecraft mc) {
        return mc != null && mc.f_91073_ != null;
    }

    /**
     * Null or malformed input such as "abc" gives null instead of an exception, which sends
     * callers to their fallback paths.
     */
    private static UUID parseUuid(String raw) {
        try {
            return raw != null ? UUID.fromString(raw) : null;
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * With a UUID the default skin is chosen per UUID; without one the single no-argument default
     * is used.
     */
    private static ResourceLocation fallbackSkin(UUID uuid) {
        return uuid != null ? DefaultPlayerSkin.m_118627_(uuid) : DefaultPlayerSkin.m_118626_();
    }

    private static void cacheSlimResult(UUID uuid, boolean isSlim) {
        if (uuid != null) {
            SLIM_CACHE.put(uuid.toString(), isSlim);
        }
    }

    /**
     * Checks the cache first, then a loaded AbstractClientPlayer with this UUID, then a hash-based
     * guess. A null profile returns false and caches nothing.
     */
    public static boolean isSlimSkin(GameProfile profile) {
        if (profile == null) return false;

        UUID uuid = profile.getId();
        // A null UUID skips the cache and the world scan, reaching the fallback as false.
        if (uuid != null) {
            Boolean cached = SLIM_CACHE.get(uuid.toString());
            if (cached != null) return cached;
        }

        Minecraft mc = tryGetClient();
        if (hasClientLevel(mc) && uuid != null) {
            for (Player worldPlayer : mc.f_91073_.m_6907_()) {
                if (worldPlayer.m_20148_().equals(uuid) && worldPlayer instanceof AbstractClientPlayer clientPlayer) {
                    boolean isSlim = "slim".equals(clientPlayer.m_108564_());
                    cacheSlimResult(uuid, isSlim);
                    return isSlim;
                }
            }
        }

        // No loaded player to ask: derive the model from the UUID
        boolean fallback = uuid != null && (uuid.hashCode() & 1) == 1;
        cacheSlimResult(uuid, fallback);
        return fallback;
    }

    public static boolean isSlimFromTexture(String texture) {
        return false;
    }

    public static String getSkinRestoreTexture(String playerName) {
        return null;
    }

    public static String getActualPlayerTexture(String playerName, String playerUUID) {
        return playerName;
    }

    /**
     * A null or malformed UUID throws inside the try and returns false without touching the cache.
     */
    public static boolean isSlimSkin(String playerName, String playerUUID) {
        try {
            UUID uuid = UUID.fromString(playerUUID);
            GameProfile profile = new GameProfile(uuid, playerName);
            return isSlimSkin(profile);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches on the exact, case-sensitive display-name string and takes the first hit. Unlike the
     * UUID lookups, it never uses a per-UUID default.
     */
    public static ResourceLocation getPlayerSkin(String playerName) {
        Minecraft mc = tryGetClient();
        if (hasClientLevel(mc)) {
            for (Player worldPlayer : mc.f_91073_.m_6907_()) {
                if (worldPlayer.m_7755_().getString().equals(playerName) && worldPlayer instanceof AbstractClientPlayer clientPlayer) {
                    return clientPlayer.m_108560_();
                }
            }
        }
        return DefaultPlayerSkin.m_118626_();
    }

    public static ResourceLocation getPlayerSkinLocation(String playerName, String playerUUID) {
        UUID uuid = parseUuid(playerUUID);

        Minecraft mc = tryGetClient();
        if (hasClientLevel(mc) && uuid != null) {
            for (Player worldPlayer : mc.f_91073_.m_6907_()) {
                if (worldPlayer.m_20148_().equals(uuid) && worldPlayer instanceof AbstractClientPlayer clientPlayer) {
                    return clientPlayer.m_108560_();
                }
            }
        }

        return fallbackSkin(uuid);
    }

    /**
     * Matches any Player, not only AbstractClientPlayer. Without a match the profile is built from
     * the inputs and may carry a null UUID.
     */
    public static GameProfile getPlayerProfile(String playerName, String playerUUID) {
        UUID uuid = parseUuid(playerUUID);

        Minecraft mc = tryGetClient();
        if (hasClientLevel(mc) && uuid != null) {
            for (Player worldPlayer : mc.f_91073_.m_6907_()) {
                if (worldPlayer.m_20148_().equals(uuid)) {
                    return worldPlayer.m_36316_();
                }
            }
        }

        return new GameProfile(uuid, playerName);
    }

    /**
     * Only name and UUID affect the result; the texture, signature and flag arguments are not
     * read.
     */
    public static ResourceLocation getPlayerSkinFromData(String playerName, String playerUUID, String skinTextureData, String skinSignature, boolean hasSkinData) {
        return getPlayerSkinLocation(playerName, playerUUID);
    }

    /**
     * The two names match case-insensitively, so "STEVE" gives a profile named "Steve". Any other
     * name gets a name-based UUID from its bytes in the default charset, so the same name gives
     * the same UUID on every call.
     */
    public static GameProfile fetchPlayerProfile(String playerName) {
        if (playerName.equalsIgnoreCase("steve")) {
            return new GameProfile(UUID.fromString("8667ba71-b85a-4004-af54-457a9734eed7"), "Steve");
        } else if (playerName.equalsIgnoreCase("alex")) {
            return new GameProfile(UUID.fromString("ec561538-f3fd-461d-aff5-086b22154bce"), "Alex");
        }
        return new GameProfile(UUID.nameUUIDFromBytes(playerName.getBytes()), playerName);
    }

    /**
     * Only the slim cache holds state here; skin and profile lookups are recomputed on each call,
     * so nothing else needs clearing.
     */
    public static void refreshPlayerSkin(String playerName, String playerUUID) {
        if (playerUUID != null) {
            SLIM_CACHE.remove(playerUUID);
        }
    }

    public static void clearCache() {
        SLIM_CACHE.clear();
    }
}
