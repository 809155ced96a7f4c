/*
 * Keeps the casino settings as public static fields and saves them to config/solronor/casino.json
 * by reflection. Every public non-final field is written and read back under its own name, so
 * adding such a field adds it to the file. PRIZE_MAP maps an outcome name to a PrizeEntry and is
 * stored as one text string per key, which parsePrizeEntry reads back. The setters save at once,
 * and loadConfig writes the current values when the file is missing.
 */
package com.solronor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Configuración del casino, guardada como JSON en config/solronor/casino.json. Cada campo público
 * no final se guarda con su nombre; PRIZE_MAP guarda el premio de cada animación como texto.
 */
public class CasinoConfig {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Animación (y premio) de cada resultado
    public static final String WIN = "win";
    public static final String SEMI_WIN = "semi_win";
    public static final String LOSE = "lose";

    public static boolean CASINO_ENABLED = true;
    public static String INTERACTION_ITEM = "minecraft:gold_ingot";
    public static int PRIZE_COOLDOWN_TICKS = 100;

    /**
     * The default chances 20, 30 and 50 add up to 100.
     */
    public static int WINNING_CHANCE = 20;
    public static int SEMI_WINNING_CHANCE = 30;
    public static int LOSING_CHANCE = 50;

    // Probabilidades con los efectos Suerte y Mala Suerte
    public static boolean EFFECT_SPIN_ENABLED = true;
    /**
     * The luck defaults add up to 100 (35+35+30), and so do the unluck defaults (10+20+70).
     */
    public static int LUCK_WINNING_CHANCE = 35;
    public static int LUCK_SEMI_WINNING_CHANCE = 35;
    public static int LUCK_LOSING_CHANCE = 30;
    public static int UNLUCK_WINNING_CHANCE = 10;
    public static int UNLUCK_SEMI_WINNING_CHANCE = 20;
    public static int UNLUCK_LOSING_CHANCE = 70;

    // Multiplicador del premio con los efectos
    public static boolean EFFECT_MULTIPLIER_ENABLED = true;
    public static int LUCK_PROBABILITY_CHANCE = 50;
    public static double LUCK_MULTIPLIER = 2.0;
    public static int UNLUCK_PROBABILITY_CHANCE = 50;
    public static double UNLUCK_MULTIPLIER = 0.5;

    /**
     * Insertion-ordered, so the file lists win, semi_win and lose in that order. Because the field
     * is final, the reflection loop skips it and it is saved separately.
     */
    public static final Map<String, PrizeEntry> PRIZE_MAP = new LinkedHashMap<>();

    static {
        PRIZE_MAP.put(WIN, parsePrizeEntry("minecraft:diamond*3"));
        PRIZE_MAP.put(SEMI_WIN, parsePrizeEntry("minecraft:gold_ingot*2"));
        // "" becomes an entry with no items, so the lose outcome gives nothing.
        PRIZE_MAP.put(LOSE, parsePrizeEntry(""));
    }

    /**
     * Premio de una animación: una o más entradas "item*cantidad".
     */
    public static class PrizeEntry {
        /**
         * Parallel lists: counts.get(i) belongs to itemIds.get(i).
         */
        public final List<String> itemIds = new ArrayList<>();
        public final List<Integer> counts = new ArrayList<>();

        // Las cantidades se multiplican y redondean; un item desconocido da una pila vacía
        public List<ItemStack> getItems(double multiplier) {
            List<ItemStack> stacks = new ArrayList<>();
            for (int i = 0; i < itemIds.size(); i++) {
                // Math.round rounds half up, so with a multiplier of 0.5 a count of 1 gives 1 (0.5
                // rounds up) and a count of 3 gives 2 (1.5 rounds up); with 2.0 a count of 3 gives
                // 6.
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(itemIds.get(i)));
                stacks.add(new ItemStack(item, (int) Math.round(counts.get(i) * multiplier)));
            }
            return stacks;
        }

        @Override
        public String toString() {
            List<String> entries = new ArrayList<>();
            // The inverse of parsePrizeEntry: every count is written out, including 1, so
            // "minecraft:emerald" comes back as "minecraft:emerald*1".
            for (int i = 0; i < itemIds.size(); i++) entries.add(itemIds.get(i) + "*" + counts.get(i));
            return String.join(" ", entries);
        }
    }

    // "minecraft:diamond*2 minecraft:emerald" -> diamante x2 y esmeralda x1; las entradas mal escritas se ignoran
    public static PrizeEntry parsePrizeEntry(String prize) {
        PrizeEntry entry = new PrizeEntry();
        // Splits on whitespace; a blank string yields a single empty token, which the isEmpty
        // check skips.
        for (String token : prize.trim().split("\\s+")) {
            // Only the first two parts are used: "a:b*2*5" keeps a count of 2.
            String[] parts = token.split("\\*");
            try {
                // A count that is not a number throws; the token is logged and skipped, and the
                // loop continues.
                int count = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
                // Ids for which ResourceLocation.m_135820_ returns null are dropped without any
                // warning.
                if (!parts[0].isEmpty() && ResourceLocation.m_135820_(parts[0]) != null) {
                    entry.itemIds.add(parts[0]);
                    entry.counts.add(count);
                }
            } catch (NumberFormatException e) {
                LOGGER.warn("Entrada de premio inválida: " + token);
            }
        }
        return entry;
    }

    public static Item getInteractionItem() {
        return ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(INTERACTION_ITEM));
    }

    public static boolean setInteractionItem(String itemId) {
        ResourceLocation id = ResourceLocation.m_135820_(itemId);
        // An id that does not parse or is not in the item registry returns false and leaves the
        // field and the file unchanged; a valid one is stored as id.toString() and saved.
        if (id == null || !ForgeRegistries.ITEMS.containsKey(id)) return false;
        INTERACTION_ITEM = id.toString();
        saveConfig();
        return true;
    }

    public static void setCasinoEnabled(boolean enabled) {
        CASINO_ENABLED = enabled;
        saveConfig();
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("solronor").resolve("casino.json");
    }

    private static boolean saved(Field field) {
        // getFields returns only public fields, and the final ones (WIN, SEMI_WIN, LOSE,
        // PRIZE_MAP) are excluded, so only the settings are saved.
        return !Modifier.isFinal(field.getModifiers());
    }

    // Sin archivo se escriben los valores por defecto
    public static void loadConfig() {
        // A missing file is created from the current values, and nothing is read.
        if (!Files.exists(file())) {
            saveConfig();
            return;
        }
        try {
            JsonObject json = GSON.fromJson(Files.readString(file()), JsonObject.class);
            // Only keys present in the file overwrite fields: missing keys keep their current
            // values, and unknown keys are ignored.
            for (Field field : CasinoConfig.class.getFields()) {
                if (saved(field) && json.has(field.getName())) field.set(null, GSON.fromJson(json.get(field.getName()), field.getType()));
            }
            if (json.has("PRIZE_MAP")) {
                // A PRIZE_MAP in the file replaces the whole map, so default outcomes it does not
                // list are dropped.
                PRIZE_MAP.clear();
                for (Map.Entry<String, JsonElement> prize : json.getAsJsonObject("PRIZE_MAP").entrySet()) {
                    PRIZE_MAP.put(prize.getKey(), parsePrizeEntry(prize.getValue().getAsString()));
                }
            }
        } catch (Exception e) {
            // Bad JSON or a wrong value type is only logged, and fields already set earlier in the
            // loop keep their new values.
            LOGGER.error("Error loading casino config: " + e.getMessage());
        }
    }

    public static void saveConfig() {
        try {
            JsonObject json = new JsonObject();
            for (Field field : CasinoConfig.class.getFields()) {
                // Each value goes through Gson, so numbers, booleans and strings are stored as
                // JSON values under the field's name.
                if (saved(field)) json.add(field.getName(), GSON.toJsonTree(field.get(null)));
            }
            JsonObject prizes = new JsonObject();
            // Each prize is stored as its toString text, e.g. "minecraft:diamond*3"; the empty
            // lose prize is stored as "".
            PRIZE_MAP.forEach((animation, prize) -> prizes.addProperty(animation, prize.toString()));
            json.add("PRIZE_MAP", prizes);
            // Creates config/solronor if needed, then rewrites the whole file.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(json));
        } catch (Exception e) {
            LOGGER.error("Error saving casino config: " + e.getMessage());
        }
    }
}
