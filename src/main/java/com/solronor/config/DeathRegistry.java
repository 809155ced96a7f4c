/*
 * Keeps fogata data for each player, keyed by UUID string: soul and life counts, an ignored list,
 * death records and pending revivals. All of it lives in one Data object that Gson writes whole to
 * config/solronor/fogata_data.json after each mutating call, and loadConfig replaces that object
 * from the file. The map and list getters return the live collections, so changes made through
 * them reach the file only at the next mutating call.
 */
package com.solronor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Almas, vidas, jugadores ignorados, muertes definitivas y resurrecciones pendientes, por UUID.
 * Se guarda en config/solronor/fogata_data.json en cada cambio.
 */
public class DeathRegistry {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Serialized by Gson as it is; the skin fields stay null and hasSkinData stays false when the
     * profile has no textures property.
     */
    public static class DeathRecord {
        public String playerName;
        public String playerUUID;
        public long deathTime;
        public String dimension;
        public String skinTextureData;
        public String skinSignature;
        public boolean hasSkinData;
        // Dirección con la que murió, para levantar un baneo de IP al revivirlo
        public String ipAddress;
    }

    /**
     * Positions are held as Long values instead of BlockPos: they are converted in the constructor
     * and rebuilt in the getters, and a null position stays null both ways.
     */
    public static class PendingRevivalRecord {
        private final String playerName;
        private final String skinTexture;
        private final Long fogataPos;
        private final Long spawnPos;
        private final long timestamp;

        public PendingRevivalRecord(String playerName, String skinTexture, BlockPos fogataPos, BlockPos spawnPos, long timestamp) {
            this.playerName = playerName;
            this.skinTexture = skinTexture;
            this.fogataPos = fogataPos == null ? null : fogataPos.m_121878_();
            this.spawnPos = spawnPos == null ? null : spawnPos.m_121878_();
            this.timestamp = timestamp;
        }

        public String getPlayerName() { return playerName; }
        public String getSkinTexture() { return skinTexture; }
        public BlockPos getFogataPos() { return fogataPos == null ? null : BlockPos.m_122022_(fogataPos); }
        public BlockPos getSpawnPos() { return spawnPos == null ? null : BlockPos.m_122022_(spawnPos); }
        public long getTimestamp() { return timestamp; }
    }

    /**
     * Root of the JSON file; each field name becomes a JSON key.
     */
    private static class Data {
        Map<String, Integer> souls = new HashMap<>();
        Map<String, Integer> lives = new HashMap<>();
        List<String> ignored = new ArrayList<>();
        List<DeathRecord> deaths = new ArrayList<>();
        Map<String, PendingRevivalRecord> pendingRevivals = new HashMap<>();
    }

    /**
     * loadConfig replaces this object, so references to its maps or lists taken before a reload
     * still point to the old data.
     */
    private Data data = new Data();

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("solronor").resolve("fogata_data.json");
    }

    public void loadConfig() {
        // Resets first, so a missing file or a failed read leaves empty data rather than the
        // previous data.
        data = new Data();
        if (!Files.exists(file())) return;
        try {
            Data loaded = GSON.fromJson(Files.readString(file()), Data.class);
            // Gson returns null for an empty file, and the fresh Data is kept then. Keys missing
            // from the file keep the empty collections from Data's field initializers.
            if (loaded != null) data = loaded;
        } catch (Exception e) {
            LOGGER.error("Error loading fogata data: " + e.getMessage());
        }
    }

    private void save() {
        try {
            Files.createDirectories(file().getParent());
            // Rewrites the whole data set each time; an I/O error is logged and the change stays
            // in memory.
            Files.writeString(file(), GSON.toJson(data));
        } catch (IOException e) {
            LOGGER.error("Error saving fogata data: " + e.getMessage());
        }
    }

    // ======= ALMAS =======
    public Map<String, Integer> getPlayerSoulsMap() { return data.souls; }

    /**
     * A player with no entry has 0 souls.
     */
    public int getPlayerSouls(String playerUUID) { return data.souls.getOrDefault(playerUUID, 0); }

    public void setPlayerSouls(String playerUUID, int souls) {
        data.souls.put(playerUUID, souls);
        save();
    }

    public void addPlayerSouls(String playerUUID, int amount) {
        // Read, add and write back through setPlayerSouls, which saves once: 5 souls plus 3 gives
        // 8.
        setPlayerSouls(playerUUID, getPlayerSouls(playerUUID) + amount);
    }

    // Las almas nunca bajan de 0
    public void removePlayerSouls(String playerUUID, int amount) {
        // With 2 souls, removing 5 gives 0 rather than -3.
        setPlayerSouls(playerUUID, Math.max(0, getPlayerSouls(playerUUID) - amount));
    }

    // ======= VIDAS =======
    public Map<String, Integer> getPlayerLivesMap() { return data.lives; }

    public void setPlayerLives(String playerUUID, int lives) {
        data.lives.put(playerUUID, lives);
        save();
    }

    // ======= IGNORADOS =======
    public List<String> getIgnoredPlayers() { return data.ignored; }

    public void addIgnoredPlayer(String playerUUID) {
        // A UUID already in the list is not added twice, but the file is saved either way.
        if (!data.ignored.contains(playerUUID)) data.ignored.add(playerUUID);
        save();
    }

    public void removeIgnoredPlayer(String playerUUID) {
        // Removes one occurrence; the file is saved even when the UUID was not in the list.
        data.ignored.remove(playerUUID);
        save();
    }

    // ======= MUERTES =======
    public List<DeathRecord> getDeathRecords() { return data.deaths; }

    // Guarda nombre, UUID, hora, dimensión y la skin ("textures") del perfil
    public void registerDeath(ServerPlayer player) {
        DeathRecord record = new DeathRecord();
        record.playerName = player.m_36316_().getName();
        record.playerUUID = player.m_20148_().toString();
        // Wall-clock time in milliseconds.
        record.deathTime = System.currentTimeMillis();
        record.dimension = player.m_9236_().m_46472_().m_135782_().toString();
        record.ipAddress = player.m_9239_();
        // Only the first textures property of the profile is kept.
        Property textures = player.m_36316_().getProperties().get("textures").stream().findFirst().orElse(null);
        if (textures != null) {
            record.skinTextureData = textures.getValue();
            record.skinSignature = textures.getSignature();
            record.hasSkinData = true;
        }
        // Records are appended, so one player can have several of them.
        data.deaths.add(record);
        save();
    }

    public void removeDeathRecords(String playerUUID) {
        // Matches by UUID string and removes every record of that player.
        data.deaths.removeIf(record -> record.playerUUID.equals(playerUUID));
        save();
    }

    // ======= RESURRECCIONES PENDIENTES =======
    public PendingRevivalRecord getPendingRevival(String playerUUID) { return data.pendingRevivals.get(playerUUID); }

    public void addPendingRevival(String playerUUID, PendingRevivalRecord record) {
        // One pending revival per player; a new record replaces the old one.
        data.pendingRevivals.put(playerUUID, record);
        save();
    }

    public void removePendingRevival(String playerUUID) {
        data.pendingRevivals.remove(playerUUID);
        save();
    }
}
