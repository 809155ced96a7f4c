/*
 * Holds per-rune trade data in a static map keyed by UUID, filled lazily from a JSON file and
 * rewritten in full after every setter. Reads go through get, which loads the file while version
 * is still 0 and otherwise hands back a fresh default for unknown runes without storing it. Writes
 * go through edit, which inserts the entry so that saveConfig sees it. Item stacks are converted
 * with RunaMisionConfig's parseItemStack and serializeItemStack. Each load increments version,
 * which RunaEntity compares against its own copy to notice reloads.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

/**
 * Título, intercambios e item flotante de cada runa, por UUID, en config/solronor/runa_trades.json.
 * Los items se guardan como en RunaMisionConfig.
 */
public class RunaTradesConfig {

    /**
     * Every slot starts as ItemStack.f_41583_ until a setter or the JSON file fills it.
     */
    public static class Trade {
        public ItemStack input1 = ItemStack.f_41583_;
        public ItemStack input2 = ItemStack.f_41583_;
        public ItemStack result = ItemStack.f_41583_;

        // Un intercambio necesita al menos el primer item y el resultado
        public boolean isComplete() {
            return !input1.m_41619_() && !result.m_41619_();
        }
    }

    /**
     * An empty title, an empty list and ItemStack.f_41583_ are what a rune with no stored entry
     * reports.
     */
    private static class RunaTrades {
        String title = "";
        List<Trade> trades = new ArrayList<>();
        ItemStack renderItem = ItemStack.f_41583_;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = Path.of("config/solronor/runa_trades.json");
    /**
     * loadConfig clears and refills this map, and saveConfig writes from it alone, so only runes
     * present here reach the file.
     */
    private static final Map<UUID, RunaTrades> RUNAS = new HashMap<>();
    // Cuenta las lecturas del archivo (0: aún no leído), para que las runas cargadas noten un /runa reload
    private static int version = 0;

    private static RunaTrades get(UUID runaId) {
        if (version == 0) {
            loadConfig();
        }
        // getOrDefault does not store the new RunaTrades. For a rune with no entry, changes made
        // to the returned object or its list are therefore lost.
        return RUNAS.getOrDefault(runaId, new RunaTrades());
    }

    private static RunaTrades edit(UUID runaId) {
        get(runaId);
        return RUNAS.computeIfAbsent(runaId, k -> new RunaTrades());
    }

    public static String getCustomTitle(UUID runaId) { return get(runaId).title; }
    /**
     * Returns the stored list itself, not a copy, so callers see the live trades.
     */
    public static List<Trade> getTrades(UUID runaId) { return get(runaId).trades; }
    public static ItemStack getRenderItem(UUID runaId) { return get(runaId).renderItem; }
    public static int getVersion() { return version; }

    public static void setCustomTitle(UUID runaId, String title) {
        edit(runaId).title = title;
        saveConfig();
    }

    public static void setRenderItem(UUID runaId, ItemStack item) {
        edit(runaId).renderItem = item;
        saveConfig();
    }

    // Un índice más allá del final añade un intercambio nuevo
    private static Trade trade(UUID runaId, int index) {
        List<Trade> trades = edit(runaId).trades;
        // Any index at or past the end appends exactly one trade and returns it. For example,
        // index 7 on a two-trade list creates the third trade, not an eighth.
        if (index >= trades.size()) {
            trades.add(new Trade());
            return trades.get(trades.size() - 1);
        }
        return trades.get(index);
    }

    public static void setTradeInput1(UUID runaId, int index, ItemStack item) {
        // Each setter changes one field of one trade and then rewrites the whole file. Setting
        // input1 at index 2 on an empty list adds a trade at position 0.
        trade(runaId, index).input1 = item;
        saveConfig();
    }

    public static void setTradeInput2(UUID runaId, int index, ItemStack item) {
        trade(runaId, index).input2 = item;
        saveConfig();
    }

    public static void setTradeResult(UUID runaId, int index, ItemStack item) {
        trade(runaId, index).result = item;
        saveConfig();
    }

    // Un índice fuera de rango no cambia nada
    public static void removeTrade(UUID runaId, int index) {
        List<Trade> trades = edit(runaId).trades;
        if (index < trades.size()) {
            trades.remove(index);
            saveConfig();
        }
    }

    public static void loadConfig() {
        // The clear and the increment happen before the file check, so a missing file still counts
        // as a load and leaves no runes. After the first call, version is never 0 again.
        RUNAS.clear();
        version++;
        if (!Files.exists(CONFIG_PATH)) {
            return;
        }
        try {
            // Gson returns null for a blank file, which the check below handles. Malformed JSON
            // throws and is caught, keeping any runes already put before the failure.
            JsonObject json = GSON.fromJson(Files.readString(CONFIG_PATH), JsonObject.class);
            if (json == null) {
                return;
            }
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonObject runaJson = entry.getValue().getAsJsonObject();
                RunaTrades runa = new RunaTrades();
                runa.title = runaJson.has("title") ? runaJson.get("title").getAsString() : "";
                runa.renderItem = RunaMisionConfig.parseItemStack(runaJson.getAsJsonObject("render"));
                if (runaJson.has("trades")) {
                    for (JsonElement element : runaJson.getAsJsonArray("trades")) {
                        JsonObject tradeJson = element.getAsJsonObject();
                        Trade trade = new Trade();
                        trade.input1 = RunaMisionConfig.parseItemStack(tradeJson.getAsJsonObject("input1"));
                        trade.input2 = RunaMisionConfig.parseItemStack(tradeJson.getAsJsonObject("input2"));
                        trade.result = RunaMisionConfig.parseItemStack(tradeJson.getAsJsonObject("result"));
                        runa.trades.add(trade);
                    }
                }
                // Each key must be a UUID string. A bad key throws IllegalArgumentException, which
                // the catch below handles, and no further runes are read. A rune is put only after
                // all of its trades parsed.
                RUNAS.put(UUID.fromString(entry.getKey()), runa);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveConfig() {
        try {
            // Creates the parent directory first so the write works when no config folder exists
            // yet.
            Files.createDirectories(CONFIG_PATH.getParent());
            JsonObject json = new JsonObject();
            for (Map.Entry<UUID, RunaTrades> entry : RUNAS.entrySet()) {
                JsonObject runaJson = new JsonObject();
                // Every rune is written with title, trades and render even when they are empty,
                // giving loadConfig the same shape back.
                runaJson.addProperty("title", entry.getValue().title);
                JsonArray trades = new JsonArray();
                for (Trade trade : entry.getValue().trades) {
                    JsonObject tradeJson = new JsonObject();
                    tradeJson.add("input1", RunaMisionConfig.serializeItemStack(trade.input1));
                    tradeJson.add("input2", RunaMisionConfig.serializeItemStack(trade.input2));
                    tradeJson.add("result", RunaMisionConfig.serializeItemStack(trade.result));
                    trades.add(tradeJson);
                }
                runaJson.add("trades", trades);
                runaJson.add("render", RunaMisionConfig.serializeItemStack(entry.getValue().renderItem));
                json.add(entry.getKey().toString(), runaJson);
            }
            // Replaces the whole file. Runes seen only through get's default object are not in
            // RUNAS and so are not written.
            Files.writeString(CONFIG_PATH, GSON.toJson(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void forceReload() {
        // Increments version like any load, so each RunaEntity whose recorded version differs
        // rebuilds its offers.
        loadConfig();
    }
}
