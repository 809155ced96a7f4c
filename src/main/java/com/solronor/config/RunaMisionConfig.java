/*
 * Holds per-runa mission settings (an item to interact with, a list of reward stacks and a reward
 * cap) plus a per-runa, per-player count of claims. Both are kept in static maps and mirrored to
 * two JSON files. Most public methods first load both files once, guarded by configLoaded, and
 * loadConfig reloads progress after the settings on every path. Each setter goes through
 * updateMission, which merges the given values over the current or a fresh enabled config and
 * writes the settings file at once; claim changes rewrite the progress file the same way. Item
 * stacks are stored as an item id and a count and rebuilt through the Forge item registry.
 */
package com.solronor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Mission settings are keyed by runa UUID. Claim progress is kept per runa and per player. Both
 * are stored as JSON under config/solronor, relative to the working directory.
 */
public class RunaMisionConfig {
    
    public static class MissionConfig {
        /**
         * Returned for runas with no entry, and stored for entries that lack interact or reward or
         * whose interact item fails to parse; saveConfig leaves such entries out of the file.
         */
        public static final MissionConfig DISABLED = new MissionConfig(
            false,
            ItemStack.f_41583_,
            Collections.emptyList(),
            0
        );
    
        private final boolean missionEnabled;
        private final ItemStack interactItem;
        private final List<ItemStack> rewards;
        /**
         * Read from the maxRewards key, defaulting to 1 both there and in the fresh config built
         * by updateMission.
         */
        private final int maxRewards;
    
        public MissionConfig(boolean enabled, ItemStack interactItem, 
                           List<ItemStack> rewards, int maxRewards) {
            this.missionEnabled = enabled;
            this.interactItem = interactItem;
            this.rewards = rewards;
            this.maxRewards = maxRewards;
        }

        public boolean isEnabled() {
            return missionEnabled;
        }

        public ItemStack getInteractItem() {
            return interactItem;
        }
        public List<ItemStack> getRewards() {
            return rewards;
        }
        public int getMaxRewards() {
            return maxRewards;
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = Path.of("config/solronor/runa_missions.json");
    private static final Path PROGRESS_PATH = Path.of("config/solronor/runa_mission_progress.json");
    
    /**
     * Maps runa UUID to a map of player UUID to claims made; inner maps are created on a first
     * increment and removed whole by resetMissionProgress.
     */
    private static final Map<UUID, Map<UUID, Integer>> MISSION_PROGRESS = new HashMap<>();
    private static final Map<UUID, MissionConfig> MISSION_CONFIGS = new HashMap<>();
    /**
     * Set by loadConfig on every path, including a missing or empty file and a read error, so a
     * failed load is not retried until forceReload.
     */
    private static boolean configLoaded = false;

    private static void loadProgress() {
        // Cleared first so that entries removed from the file do not survive a reload.
        MISSION_PROGRESS.clear();
        
        if (!Files.exists(PROGRESS_PATH)) {
            return;
        }

        try {
            String jsonContent = Files.readString(PROGRESS_PATH);
            
            JsonObject json = GSON.fromJson(jsonContent, JsonObject.class);
            
            // Gson yields null for an empty file, which leaves progress empty.
            if (json == null) {
                return;
            }
            
            for (Map.Entry<String, JsonElement> runaEntry : json.entrySet()) {
                // Errors are caught per runa, so one bad player key or count drops that runa's
                // whole player map but keeps the other runas.
                try {
                    UUID runaId = UUID.fromString(runaEntry.getKey());
                    Map<UUID, Integer> playerProgress = new HashMap<>();
                    
                    JsonObject progressObject = runaEntry.getValue().getAsJsonObject();
                    
                    for (Map.Entry<String, JsonElement> playerEntry : progressObject.entrySet()) {
                        UUID playerId = UUID.fromString(playerEntry.getKey());
                        int count = playerEntry.getValue().getAsInt();
                        playerProgress.put(playerId, count);
                    }
                    
                    MISSION_PROGRESS.put(runaId, playerProgress);
                    
                } catch (Exception e) {
                    // Malformed entries are skipped
                }
            }

        } catch (Exception e) {
            e.printStackTrace(); 
        }
    }

    private static void saveProgress() {
        try {
            // Rebuilds the whole file from memory each time; e.g. one player with two claims on
            // one runa is written as that runa's UUID mapping to an object of that player's UUID
            // to 2.
            Files.createDirectories(PROGRESS_PATH.getParent());
            
            JsonObject json = new JsonObject();
            
            for (Map.Entry<UUID, Map<UUID, Integer>> runaEntry : MISSION_PROGRESS.entrySet()) {
                JsonObject progressObject = new JsonObject();

                for (Map.Entry<UUID, Integer> playerEntry : runaEntry.getValue().entrySet()) {
                    progressObject.addProperty(
                        playerEntry.getKey().toString(), 
                        playerEntry.getValue()
                    );
                }

                json.add(runaEntry.getKey().toString(), progressObject);
            }

            Files.writeString(PROGRESS_PATH, GSON.toJson(json));

        } catch (Exception e) {
            e.printStackTrace(); 
        }
    }

    public static int getPlayerClaimCount(UUID runaId, UUID playerId) {
        if (!configLoaded) {
            loadConfig();
        }
        // An unknown runa or player gives 0; the empty map only supplies the default and adds
        // nothing to MISSION_PROGRESS.
        return MISSION_PROGRESS.getOrDefault(runaId, Collections.emptyMap())
                               .getOrDefault(playerId, 0);
    }

    public static void incrementPlayerClaimCount(UUID runaId, UUID playerId) {
        Map<UUID, Integer> playerProgress = MISSION_PROGRESS.computeIfAbsent(runaId, k -> new HashMap<>());
        // Counting starts from 0, so a first claim stores 1 and a second stores 2, each followed
        // by a full save.
        int newCount = playerProgress.getOrDefault(playerId, 0) + 1;
        playerProgress.put(playerId, newCount);
        
        saveProgress();
    }

    public static void loadConfig() {
        // Settings are cleared before reading, so a reload with the file gone leaves no missions
        // configured.
        MISSION_CONFIGS.clear();
        
        if (!Files.exists(CONFIG_PATH)) {
            configLoaded = true;
            loadProgress(); 
            return;
        }
        
        try {
            String jsonContent = Files.readString(CONFIG_PATH);
            
            JsonObject json = GSON.fromJson(jsonContent, JsonObject.class);
            
            if (json == null) {
                // An empty settings file returns here, but the finally block still loads progress
                // and marks the config loaded.
                return;
            }
            
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                try {
                    // A key that is not a UUID throws IllegalArgumentException and is skipped;
                    // values that are not objects are skipped without an error.
                    UUID runaId = UUID.fromString(entry.getKey());
                    
                    if (entry.getValue().isJsonObject()) {
                        // A value of the wrong type, such as "reward" not being an array, skips
                        // only this entry.
                        MissionConfig config = parseMissionConfig(entry.getValue().getAsJsonObject());
                        MISSION_CONFIGS.put(runaId, config);
                    }
                } catch (IllegalArgumentException | ClassCastException e) {
                    // Keys that are not UUIDs and values of the wrong type are skipped
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace(); 
        } finally {
            // finally also runs after a read error, so progress is loaded however the settings
            // load ends.
            loadProgress(); 
            configLoaded = true;
        }
    }

    public static void saveConfig() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            
            JsonObject json = new JsonObject();
            
            for (Map.Entry<UUID, MissionConfig> entry : MISSION_CONFIGS.entrySet()) {
                // Disabled entries, such as those parsed without a usable interact item, are
                // dropped from the file on the next save.
                if (entry.getValue().isEnabled()) {
                    json.add(entry.getKey().toString(), serializeMissionConfig(entry.getValue()));
                }
            }
            
            Files.writeString(CONFIG_PATH, GSON.toJson(json));
            
        } catch (Exception e) {
            e.printStackTrace(); 
        }
    }

    public static void resetMissionProgress(UUID runaId) {
        if (!configLoaded) {
            loadConfig();
        }

        // Removes every player's count for this runa at once, so all of them start again from 0.
        MISSION_PROGRESS.remove(runaId);

        saveProgress();
    }
    
    private static void updateMission(
        UUID runaId, 
        @Nullable ItemStack interactItem, 
        @Nullable List<ItemStack> rewards, 
        @Nullable Integer maxRewards
    ) {
        if (!configLoaded) {
            loadConfig();
        }
        MissionConfig currentConfig = MISSION_CONFIGS.get(runaId);
        
        // A missing or disabled entry starts from a fresh enabled config with the same interact
        // value DISABLED uses, no rewards and a cap of 1, so one setter call enables the mission.
        if (currentConfig == null || !currentConfig.isEnabled()) {
            currentConfig = new MissionConfig(
                true,
                ItemStack.f_41583_,
                new ArrayList<>(),
                1
            );
        }
        
        // Each null argument keeps the current value; e.g. setMissionMaxRewards(id, 3) on a runa
        // with no entry gives an enabled mission with no rewards and maxRewards 3.
        MissionConfig newConfig = new MissionConfig(
            true,
            interactItem != null ? interactItem : currentConfig.getInteractItem(),
            rewards != null ? rewards : currentConfig.getRewards(),
            maxRewards != null ? maxRewards : currentConfig.getMaxRewards()
        );

        MISSION_CONFIGS.put(runaId, newConfig);

        saveConfig();
    }


    public static void setMissionInteractItem(UUID runaId, ItemStack item) {
        updateMission(runaId, item, null, null);
    }


    public static void setMissionMaxRewards(UUID runaId, int count) {
        updateMission(runaId, null, null, count);
    }


    public static void addMissionReward(UUID runaId, ItemStack item) {
        MissionConfig currentConfig = getMissionConfig(runaId);
        
        // The copy is needed: for a runa with no entry the rewards are DISABLED's immutable empty
        // list, and adding to it directly would throw.
        List<ItemStack> newRewards = new ArrayList<>(currentConfig.getRewards());
        newRewards.add(item);
        
        updateMission(runaId, null, newRewards, null);
    }
    

    public static void removeMissionReward(UUID runaId, int index) {
        MissionConfig currentConfig = getMissionConfig(runaId);
        
        List<ItemStack> newRewards = new ArrayList<>(currentConfig.getRewards());
        // index is zero-based; with two rewards, 0 and 1 are removed and 2 throws with the total
        // in the message.
        if (index >= 0 && index < newRewards.size()) {
            newRewards.remove(index);
            updateMission(runaId, null, newRewards, null);
        } else {
            throw new IndexOutOfBoundsException("Índice de recompensa fuera de rango: " + index + ". (Total: " + newRewards.size() + ")");
        }
    }


    private static MissionConfig parseMissionConfig(JsonObject missionJson) {
        // Both keys must be present or the entry loads as DISABLED; maxRewards is optional.
        if (!missionJson.has("interact") || !missionJson.has("reward")) {
            return MissionConfig.DISABLED;
        }
        ItemStack interactItem = parseItemStack(missionJson.getAsJsonObject("interact"));
        
        // An interact item that does not resolve disables the whole mission, while rewards that do
        // not resolve are only dropped below.
        if (interactItem.m_41619_()) {
            return MissionConfig.DISABLED;
        }

        List<ItemStack> rewards = new ArrayList<>();
        JsonArray rewardsArray = missionJson.getAsJsonArray("reward");
        
        for (JsonElement element : rewardsArray) {
            if (element.isJsonObject()) {
                ItemStack rewardStack = parseItemStack(element.getAsJsonObject());
                if (!rewardStack.m_41619_()) {
                    rewards.add(rewardStack);
                }
            }
        }
        
        // A missing, non-primitive or non-numeric maxRewards falls back to 1.
        int maxRewards = getIntFromJson(missionJson, "maxRewards", 1);
        return new MissionConfig(
            true,
            interactItem,
            rewards,
            maxRewards
        );
    }
    
    private static JsonObject serializeMissionConfig(MissionConfig missionConfig) {
        JsonObject missionJson = new JsonObject();
        // Writes the same three keys parseMissionConfig reads back.
        missionJson.add("interact", serializeItemStack(missionConfig.getInteractItem()));
        
        JsonArray rewardsArray = new JsonArray();
        for (ItemStack stack : missionConfig.getRewards()) {
            rewardsArray.add(serializeItemStack(stack));
        }
        missionJson.add("reward", rewardsArray);
        missionJson.addProperty("maxRewards", missionConfig.getMaxRewards());
        
        return missionJson;
    }
    
    static ItemStack parseItemStack(JsonObject json) {
        // A missing key, the air id, a count of 0 or less, an unknown id or any exception all
        // yield ItemStack.f_41583_, which callers test with m_41619_ instead of catching.
        if (json == null || !json.has("item") || !json.has("count")) {
            return ItemStack.f_41583_;
        }

        try {
            String itemId = json.get("item").getAsString();
            int count = json.get("count").getAsInt();

            if (itemId.equals("minecraft:air") || count <= 0) {
                return ItemStack.f_41583_;
            }

            // The id string is turned into a ResourceLocation and looked up in the Forge item
            // registry; a null result is handled like an unknown id.
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(itemId));
            if (item == null) {
                return ItemStack.f_41583_;
            }
            
            return new ItemStack(item, count);
        } catch (Exception e) {
            return ItemStack.f_41583_;
        }
    }
    
    static JsonObject serializeItemStack(ItemStack stack) {
        JsonObject json = new JsonObject();
        // Null stacks and stacks for which m_41619_ is true are written as minecraft:air with
        // count 0, which parseItemStack reads back as f_41583_.
        if (stack == null || stack.m_41619_()) {
            json.addProperty("item", "minecraft:air");
            json.addProperty("count", 0);
        } else {
            json.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
            json.addProperty("count", stack.m_41613_());
        }
        return json;
    }
    
    public static MissionConfig getMissionConfig(UUID runaId) {
        if (!configLoaded) {
            loadConfig();
        }
        // Unknown runas get the shared DISABLED instance, and no entry is added.
        return MISSION_CONFIGS.getOrDefault(runaId, MissionConfig.DISABLED);
    }
    
    private static int getIntFromJson(JsonObject obj, String key, int defaultValue) {
        // Only a primitive is read; a non-numeric string such as "abc" makes getAsInt throw
        // NumberFormatException, which maps to the default.
        if (obj.has(key) && obj.get(key).isJsonPrimitive()) {
            try {
                return obj.get(key).getAsInt();
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static void forceReload() {
        // loadConfig clears both maps and rereads both files, so any state held only in memory is
        // replaced by the file contents.
        configLoaded = false;
        
        loadConfig();
    }
}
