/*
 * Keeps a list of player names in admins.json, inside a solronor folder under the Forge config
 * directory, and answers whether a given name is on that list. initialize resolves the file and
 * loads it. loadConfig and saveConfig call initialize first if no file has been resolved yet, and
 * isPlayerAdmin loads on demand when nothing is in memory. The list lives in static state shared
 * by all callers, and a missing file is created with an empty list.
 */
package com.solronor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OrbAdminConfig {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    private static File configFile;
    /**
     * Null until the first load; each load path then replaces it with an object whose list is not
     * null.
     */
    private static AdminConfigData CONFIG;
    
    private static class AdminConfigData {
        @SerializedName("allowed_players")
        private List<String> allowedPlayers = new ArrayList<>();
    }
    
    public static void initialize() {
        File configDir = new File(FMLPaths.CONFIGDIR.get().toFile(), "solronor");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        configFile = new File(configDir, "admins.json");
        loadConfig();
        LOGGER.info("AdminConfigManager initialized with file: " + configFile.getAbsolutePath());
    }
    
    public static void loadConfig() {
        if (configFile == null) {
            // Called before initialize, this resolves the file and initialize itself runs
            // loadConfig, so the file is read twice on that first call.
            initialize();
        }
        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                CONFIG = GSON.fromJson(reader, AdminConfigData.class);
                // Gson gives null for an empty file, and an explicit null for the key leaves the
                // list null; both become an empty list so the size and stream calls below cannot
                // fail.
                if (CONFIG == null || CONFIG.allowedPlayers == null) {
                    CONFIG = new AdminConfigData();
                }
                LOGGER.info("Loaded admin config with " + CONFIG.allowedPlayers.size() + " players: " + CONFIG.allowedPlayers);
            } catch (IOException | JsonParseException e) {
                LOGGER.error("Error loading admin config: " + e.getMessage());
                // A read or parse error empties the list in memory but does not rewrite the file,
                // so the file's content is kept for the next load.
                CONFIG = new AdminConfigData();
            }
        } else {
            LOGGER.info("Admin config doesn't exist, creating default");
            CONFIG = new AdminConfigData();
            // The default is written at once, so after a first run the file holds an empty
            // allowed_players array.
            saveConfig();
        }
    }
    
    public static void saveConfig() {
        if (configFile == null) {
            initialize();
        }
        try {
            if (!configFile.getParentFile().exists()) {
                configFile.getParentFile().mkdirs();
            }
            // FileWriter truncates the file, so each save rewrites the whole list.
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(CONFIG, writer);
                LOGGER.info("Saved admin config to: " + configFile.getAbsolutePath() + " with players: " + CONFIG.allowedPlayers);
            }
        } catch (IOException e) {
            LOGGER.error("Error saving admin config: " + e.getMessage());
        }
    }
    
    public static boolean isPlayerAdmin(String playerName) {
        if (CONFIG == null || CONFIG.allowedPlayers == null) {
            // Lazy load, so a check made before initialize still resolves and reads the file.
            loadConfig(); 
        }
        
        boolean isAdmin = CONFIG != null && 
               CONFIG.allowedPlayers != null && 
               CONFIG.allowedPlayers.stream()
                   .anyMatch(name -> name.equalsIgnoreCase(playerName));
        
        LOGGER.info("Checking admin permission for '" + playerName + "': " + isAdmin + 
                   ". Current admins: " + (CONFIG != null ? CONFIG.allowedPlayers : "null"));
        
        return isAdmin;
    }
}
