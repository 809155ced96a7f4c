/*
 * Defines the campfire mechanic settings as a Forge common config spec and exposes them through
 * static value holders. It also provides helpers that turn the stored strings into a BlockPos or
 * registry items. The Common constructor must fill BUILDER before BUILDER.build() creates SPEC, so
 * the three static fields depend on their declaration order. Callers read values later through
 * each holder's get().
 */
package com.solronor.config;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Configuración de la fogata (config/solronor-common.toml).
 */
public class FogataConfig {
    /**
     * Shared by the Common constructor and SPEC. Static initializers run top to bottom, so placing
     * SPEC above COMMON would build a spec with none of these keys.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final Common COMMON = new Common(BUILDER);
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public enum MetodoExpulsion { WHITELIST, BAN, BANIP, NA }

    public static class Common {
        public final ForgeConfigSpec.BooleanValue mecanicasFogataActivas;
        public final ForgeConfigSpec.ConfigValue<String> itemCuchara;
        public final ForgeConfigSpec.ConfigValue<String> itemTenedor;
        public final ForgeConfigSpec.IntValue almasRequeridas;
        public final ForgeConfigSpec.IntValue vidasIniciales;
        public final ForgeConfigSpec.ConfigValue<String> mensajeExpulsion;
        public final ForgeConfigSpec.EnumValue<MetodoExpulsion> metodoExpulsion;
        public final ForgeConfigSpec.IntValue cooldownExpulsion;
        public final ForgeConfigSpec.EnumValue<GameType> gamemodeBeforeExpulsion;
        public final ForgeConfigSpec.ConfigValue<String> coorsPosRevive;

        Common(ForgeConfigSpec.Builder builder) {
            mecanicasFogataActivas = builder.comment("Activa las mecánicas de la fogata").define("mecanicasFogataActivas", true);
            itemCuchara = builder.comment("Item que revive a cambio de almas").define("itemCuchara", "minecraft:wooden_shovel");
            itemTenedor = builder.comment("Item que revive sin coste").define("itemTenedor", "minecraft:trident");
            // defineInRange declares bounds for each key. almasRequeridas accepts 0 and up,
            // vidasIniciales accepts 1 to 10, and cooldownExpulsion accepts 1 to 10 seconds.
            almasRequeridas = builder.defineInRange("almasRequeridas", 3, 0, Integer.MAX_VALUE);
            vidasIniciales = builder.defineInRange("vidasIniciales", 3, 1, 10);
            mensajeExpulsion = builder.define("mensajeExpulsion", "Has perdido todas tus vidas.");
            metodoExpulsion = builder.defineEnum("metodoExpulsion", MetodoExpulsion.BAN);
            cooldownExpulsion = builder.comment("Segundos hasta la expulsión").defineInRange("cooldownExpulsion", 5, 1, 10);
            gamemodeBeforeExpulsion = builder.defineEnum("gamemodeBeforeExpulsion", GameType.SPECTATOR);
            coorsPosRevive = builder.comment("Coordenadas \"x y z\" donde reaparece el resucitado").define("coorsPosRevive", "0 64 0");
        }
    }

    public static void save() {
        // Writes the values currently held by SPEC back to its file. Without this call, changes
        // made in memory are not written out.
        SPEC.save();
    }

    // Lee coorsPosRevive ("x y z"); si no se puede leer, 0 64 0
    public static BlockPos getReviveCoords() {
        // Trimming and splitting on runs of whitespace lets "10   70 -5" parse as 10, 70, -5, and
        // parts after the third are ignored. Fewer than three parts or a non-number throws a
        // RuntimeException, which the catch below handles.
        String[] parts = COMMON.coorsPosRevive.get().trim().split("\\s+");
        try {
            return new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return new BlockPos(0, 64, 0);
        }
    }

    /**
     * These are instance methods even though they read only the static COMMON. The configured id
     * string goes through ResourceLocation.m_135820_ and then the item registry, and what comes
     * back for an id that names no item is up to those calls.
     */
    public Item getItemCuchara() {
        return ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(COMMON.itemCuchara.get()));
    }

    public Item getItemTenedor() {
        return ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(COMMON.itemTenedor.get()));
    }
}
