/*
 * Builds one command tree rooted at "casino" and links each branch to a handler. Most handlers
 * read typed arguments, write the matching static field of CasinoConfig, persist it with
 * saveConfig and echo Spanish feedback to the command source. Handlers return 1 on success and 0
 * when they reject input, which is the usual Brigadier result count. Each setter assigns its field
 * before calling saveConfig, so the saved state includes the change. The spawn branch is the only
 * one that touches the world: it creates a CasinoEntity at a block position, turned to a yaw
 * chosen from a direction word.
 */
package com.solronor.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.solronor.config.CasinoConfig;
import com.solronor.entities.CasinoEntity;
import com.solronor.init.EntityInit;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.commands.synchronization.SuggestionProviders;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CasinoCommands {
    /**
     * Offers the four direction words as tab completions. They are only hints, because the
     * argument is a plain word and spawnCasino must handle anything else that is typed.
     */
    private static final SuggestionProvider<CommandSourceStack> DIRECTION_SUGGESTION_PROVIDER = (context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"north", "south", "east", "west"}, builder);
    /**
     * Reads the PRIZE_MAP key set each time completions are requested, so names changed by a
     * reload show up without registering the command again.
     */
    private static final SuggestionProvider<CommandSourceStack> ANIMATION_NAME_SUGGESTION_PROVIDER = (context, builder) -> SharedSuggestionProvider.m_82970_(CasinoConfig.PRIZE_MAP.keySet(), builder);

    /**
     * Called with the dispatcher. Because of the nested then() chain, a handler runs only when
     * every word and argument before it is present; for example, "casino config cooldown 30"
     * reaches setCooldown.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate on the root passes 2 to the source check and guards every
        // subcommand below it, so no branch can skip it.
        dispatcher.register(Commands.m_82127_("casino")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("status")
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                .executes(CasinoCommands::toggleCasino)))
                .then(Commands.m_82127_("reload")
                        .executes(CasinoCommands::reloadConfig))
                .then(Commands.m_82127_("spawn")
                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                .then(Commands.m_82129_("direction", StringArgumentType.word())
                                        .suggests(DIRECTION_SUGGESTION_PROVIDER)
                                        .executes(context -> spawnCasino(context, BlockPosArgument.m_264582_(context, "pos"))))))
                .then(Commands.m_82127_("effects")
                        .then(Commands.m_82127_("spin")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // Inline handler for "casino effects spin <enabled>".
                                            // It writes the flag directly, without a setter, and
                                            // then saves.
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                            CasinoConfig.EFFECT_SPIN_ENABLED = enabled;
                                            CasinoConfig.saveConfig();
                                            context.getSource().m_288197_(() -> Component.m_237113_("Efecto de probabilidades de giro " + (enabled ? "habilitado." : "deshabilitado.")), true);
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("multiplier")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // Mirrors the spin toggle above but writes
                                            // EFFECT_MULTIPLIER_ENABLED. The two flags are
                                            // independent, and neither handler reads the other.
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                            CasinoConfig.EFFECT_MULTIPLIER_ENABLED = enabled;
                                            CasinoConfig.saveConfig();
                                            context.getSource().m_288197_(() -> Component.m_237113_("Efecto de multiplicador de premios " + (enabled ? "habilitado." : "deshabilitado.")), true);
                                            return 1;
                                        }))))
                .then(Commands.m_82127_("config")
                        .then(Commands.m_82127_("probability")
                                .then(Commands.m_82129_("winning", IntegerArgumentType.integer(0, 100))
                                        .then(Commands.m_82129_("semi_winning", IntegerArgumentType.integer(0, 100))
                                                .then(Commands.m_82129_("losing", IntegerArgumentType.integer(0, 100))
                                                        .executes(CasinoCommands::setProbability)))))
                        .then(Commands.m_82127_("cooldown")
                                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0))
                                        .executes(CasinoCommands::setCooldown)))
                        .then(Commands.m_82127_("interact")
                                .then(Commands.m_82129_("item", ResourceLocationArgument.m_106984_())
                                        .suggests(SuggestionProviders.f_121642_)
                                        .executes(CasinoCommands::setInteractionItem)))
                        .then(Commands.m_82127_("spins")
                                .then(Commands.m_82129_("animation_name", StringArgumentType.word())
                                        .suggests(ANIMATION_NAME_SUGGESTION_PROVIDER)
                                        .then(Commands.m_82129_("prize_string", StringArgumentType.greedyString())
                                                .executes(CasinoCommands::setSpinPrize))))
                        .then(Commands.m_82127_("effects")
                                .then(Commands.m_82127_("multiplier")
                                        .then(Commands.m_82127_("luck")
                                                .then(Commands.m_82127_("probability")
                                                        .then(Commands.m_82129_("chance", IntegerArgumentType.integer(0, 100))
                                                                .executes(context -> {
                                                                    // The argument type already bounds the chance to 0
                                                                    // to 100, so it is stored without a further range
                                                                    // check. The message is built after the assignment,
                                                                    // so it reports the stored value.
                                                                    CasinoConfig.LUCK_PROBABILITY_CHANCE = IntegerArgumentType.getInteger(context, "chance");
                                                                    CasinoConfig.saveConfig();
                                                                    context.getSource().m_288197_(() -> Component.m_237113_("Probabilidad de multiplicador con Suerte establecida en " + CasinoConfig.LUCK_PROBABILITY_CHANCE + "%."), true);
                                                                    return 1;
                                                                })))
                                                .then(Commands.m_82127_("multiplier")
                                                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.1, 5.0))
                                                                .executes(context -> {
                                                                    // The 1.1 to 5.0 bound keeps the luck multiplier
                                                                    // above 1, and the unluck branch below is bounded
                                                                    // 0.1 to 0.9, which keeps it below 1. The parser
                                                                    // rejects values outside these bounds before this
                                                                    // lambda runs.
                                                                    CasinoConfig.LUCK_MULTIPLIER = DoubleArgumentType.getDouble(context, "value");
                                                                    CasinoConfig.saveConfig();
                                                                    context.getSource().m_288197_(() -> Component.m_237113_("Multiplicador de premio con Suerte establecido en " + CasinoConfig.LUCK_MULTIPLIER + "x."), true);
                                                                    return 1;
                                                                }))))
                                        .then(Commands.m_82127_("unluck")
                                                .then(Commands.m_82127_("probability")
                                                        .then(Commands.m_82129_("chance", IntegerArgumentType.integer(0, 100))
                                                                .executes(context -> {
                                                                    // Follows the same pattern as the luck chance but
                                                                    // stores into UNLUCK_PROBABILITY_CHANCE. Nothing
                                                                    // here ties the luck and unluck chances together, so
                                                                    // their sum can exceed 100.
                                                                    CasinoConfig.UNLUCK_PROBABILITY_CHANCE = IntegerArgumentType.getInteger(context, "chance");
                                                                    CasinoConfig.saveConfig();
                                                                    context.getSource().m_288197_(() -> Component.m_237113_("Probabilidad de multiplicador con Mala Suerte establecida en " + CasinoConfig.UNLUCK_PROBABILITY_CHANCE + "%."), true);
                                                                    return 1;
                                                                })))
                                                .then(Commands.m_82127_("multiplier")
                                                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.1, 0.9))
                                                                .executes(context -> {
                                                                    CasinoConfig.UNLUCK_MULTIPLIER = DoubleArgumentType.getDouble(context, "value");
                                                                    CasinoConfig.saveConfig();
                                                                    context.getSource().m_288197_(() -> Component.m_237113_("Multiplicador de premio con Mala Suerte establecido en " + CasinoConfig.UNLUCK_MULTIPLIER + "x."), true);
                                                                    return 1;
                                                                })))))
                                .then(Commands.m_82127_("spin")
                                        .then(Commands.m_82127_("luck")
                                                .then(Commands.m_82129_("winning", IntegerArgumentType.integer(0, 100))
                                                        .then(Commands.m_82129_("semi_winning", IntegerArgumentType.integer(0, 100))
                                                                .then(Commands.m_82129_("losing", IntegerArgumentType.integer(0, 100))
                                                                        .executes(context -> setEffectProbability(context, "luck"))))))
                                        .then(Commands.m_82127_("unluck")
                                                .then(Commands.m_82129_("winning", IntegerArgumentType.integer(0, 100))
                                                        .then(Commands.m_82129_("semi_winning", IntegerArgumentType.integer(0, 100))
                                                                .then(Commands.m_82129_("losing", IntegerArgumentType.integer(0, 100))
                                                                        .executes(context -> setEffectProbability(context, "unluck"))))))))
                        )
        );
    }

    /**
     * Sets the base outcome split from three percentages that must total exactly 100. Each
     * argument is limited to 0 to 100 by its type, so the sum is at most 300.
     */
    private static int setProbability(CommandContext<CommandSourceStack> context) {
        int winning = IntegerArgumentType.getInteger(context, "winning");
        int semi = IntegerArgumentType.getInteger(context, "semi_winning");
        int losing = IntegerArgumentType.getInteger(context, "losing");
        // For example, 50, 30 and 20 pass and are stored. The values 50, 30 and 30 sum to 110, so
        // they get the error and return 0. The config stays untouched because this check runs
        // before any assignment.
        if (winning + semi + losing != 100) {
            context.getSource().m_81352_(Component.m_237113_("Error: Las probabilidades deben sumar 100."));
            return 0;
        }
        CasinoConfig.WINNING_CHANCE = winning;
        CasinoConfig.SEMI_WINNING_CHANCE = semi;
        CasinoConfig.LOSING_CHANCE = losing;
        CasinoConfig.saveConfig();
        context.getSource().m_288197_(() -> Component.m_237113_("Probabilidades del casino actualizadas."), true);
        return 1;
    }

    /**
     * Shared by the "luck" and "unluck" spin branches, which pass their own literal as type. It
     * applies the same sum-to-100 rule as setProbability before writing either set of three
     * fields.
     */
    private static int setEffectProbability(CommandContext<CommandSourceStack> context, String type) {
    int win = IntegerArgumentType.getInteger(context, "winning");
    int semi = IntegerArgumentType.getInteger(context, "semi_winning");
    int lose = IntegerArgumentType.getInteger(context, "losing");
    if (win + semi + lose != 100) {
        context.getSource().m_81352_(Component.m_237113_("Error: Las probabilidades deben sumar 100."));
        return 0;
    }
    // Only the exact string "luck" selects the luck fields. Any other value, including "unluck",
    // falls into the else branch.
    if (type.equals("luck")) {
        CasinoConfig.LUCK_WINNING_CHANCE = win;
        CasinoConfig.LUCK_SEMI_WINNING_CHANCE = semi;
        CasinoConfig.LUCK_LOSING_CHANCE = lose;
        context.getSource().m_288197_(() -> Component.m_237113_("Probabilidades de giro con Suerte actualizadas."), true);
    } else {
        CasinoConfig.UNLUCK_WINNING_CHANCE = win;
        CasinoConfig.UNLUCK_SEMI_WINNING_CHANCE = semi;
        CasinoConfig.UNLUCK_LOSING_CHANCE = lose;
        context.getSource().m_288197_(() -> Component.m_237113_("Probabilidades de giro con Mala Suerte actualizadas."), true);
    }
    // One save after the if/else covers both branches. The feedback message above is sent before
    // this save runs.
    CasinoConfig.saveConfig();
    return 1;
}

    /**
     * Seconds arrive as a non-negative integer, because the argument has a lower bound of 0 and no
     * upper bound.
     */
    private static int setCooldown(CommandContext<CommandSourceStack> context) {
        int seconds = IntegerArgumentType.getInteger(context, "seconds");
        // Converts seconds to ticks at 20 per second, so 30 seconds becomes 600 ticks. The message
        // afterwards still reports the seconds the user typed.
        CasinoConfig.PRIZE_COOLDOWN_TICKS = seconds * 20;
        CasinoConfig.saveConfig();
        context.getSource().m_288197_(() -> Component.m_237113_("Cooldown del premio del casino establecido en " + seconds + " segundos."), true);
        return 1;
    }

    /**
     * CasinoConfig.setInteractionItem decides whether the id is accepted. This method only reports
     * its boolean result as success or error.
     */
    private static int setInteractionItem(CommandContext<CommandSourceStack> context) {
        // The resource location becomes its namespace:path text, such as "minecraft:diamond". That
        // text is passed to setInteractionItem and echoed in both messages.
        String itemId = ResourceLocationArgument.m_107011_(context, "item").toString();
        if (CasinoConfig.setInteractionItem(itemId)) {
            context.getSource().m_288197_(() -> Component.m_237113_("Item de interacci\u00f3n del casino establecido en: " + itemId), true);
            return 1;
        }
        context.getSource().m_81352_(Component.m_237113_("Error: Item '" + itemId + "' no encontrado."));
        return 0;
    }

    /**
     * Replaces the prize for an animation name that already exists. It never adds keys, because
     * unknown names are rejected before any parsing.
     */
    private static int setSpinPrize(CommandContext<CommandSourceStack> context) {
        String animationName = StringArgumentType.getString(context, "animation_name");
        String prizeString = StringArgumentType.getString(context, "prize_string");
        // Checking the key first keeps the PRIZE_MAP key set, and so the completion list above,
        // limited to the names it already holds.
        if (!CasinoConfig.PRIZE_MAP.containsKey(animationName)) {
            context.getSource().m_81352_(Component.m_237113_("Error: El nombre de la animaci\u00f3n '" + animationName + "' no existe."));
            return 0;
        }
        // prize_string is greedy, so it takes the rest of the command line, spaces included. Each
        // ';' becomes '*' before parsing, so "a;b" reaches parsePrizeEntry as "a*b".
        String formattedPrizeString = prizeString.replace(";", "*");
        CasinoConfig.PrizeEntry newPrize = CasinoConfig.parsePrizeEntry(formattedPrizeString);
        // put overwrites the old entry for this name with whatever parsePrizeEntry returned, and
        // saveConfig then persists the map.
        CasinoConfig.PRIZE_MAP.put(animationName, newPrize);
        CasinoConfig.saveConfig();
        context.getSource().m_288197_(() -> Component.m_237113_("Premio para la animaci\u00f3n '" + animationName + "' actualizado."), true);
        return 1;
    }

    /**
     * pos is the block position resolved in the register lambda. level is the source's server
     * level, so the entity appears in the level the command was run from.
     */
    private static int spawnCasino(CommandContext<CommandSourceStack> context, BlockPos pos) {
        ServerLevel level = context.getSource().m_81372_();
        // Lowercasing lets inputs such as "North" or "EAST" match the cases below.
        String direction = StringArgumentType.getString(context, "direction").toLowerCase();
        float yaw;
        switch (direction) {
            case "north" -> yaw = 180.0F;
            case "south" -> yaw = 0.0F;
            case "east" -> yaw = -90.0F;
            case "west" -> yaw = 90.0F;
            // An unrecognized word reports an error but does not return. The yaw falls back to 0,
            // the same as south, and the casino is still spawned.
            default -> {
                context.getSource().m_81352_(Component.m_237113_("Direcci\u00f3n inv\u00e1lida. Usa north, south, east, or west."));
                yaw = 0.0F;
            }
        }
        CasinoEntity casino = new CasinoEntity(EntityInit.CASINO.get(), level);
        // Centers the entity on the block and places it one block higher. For example, block (10,
        // 64, -5) gives 10.5, 65.0, -4.5; with a negative coordinate, adding 0.5 still lands in
        // the middle of that block.
        casino.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
        // Applies the yaw chosen above: south gives 0, north 180, east -90 and west 90.
        casino.m_146922_(yaw);
        // The entity is added to the level only after its position and yaw are set, so it enters
        // the world already placed and turned.
        level.m_7967_(casino);
        // Echoes the lowercased direction word as typed, even when it was not one of the four
        // valid words.
        context.getSource().m_288197_(() -> Component.m_237113_("Casino generado en " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " mirando al " + direction), true);
        return 1;
    }

    /**
     * Delegates to setCasinoEnabled and makes no saveConfig call here, so any saving of this flag
     * happens inside that method.
     */
    private static int toggleCasino(CommandContext<CommandSourceStack> context) {
        boolean enabled = BoolArgumentType.getBool(context, "enabled");
        CasinoConfig.setCasinoEnabled(enabled);
        String status = enabled ? "habilitado" : "deshabilitado";
        // Chooses one of two color values by state and applies it to the message style, so the
        // enabled and disabled messages differ in color.
        int color = enabled ? 0x55FF55 : 0xFF5555;
        Component message = Component.m_237113_("Casino " + status + " en todo el servidor.").m_130938_(style -> style.m_178520_(color));
        context.getSource().m_288197_(() -> message, true);
        return 1;
    }

    /**
     * Re-reads the configuration through loadConfig and makes no save. Changes made by the setters
     * above were already saved when they ran.
     */
    private static int reloadConfig(CommandContext<CommandSourceStack> context) {
        CasinoConfig.loadConfig();
        context.getSource().m_288197_(() -> Component.m_237113_("Configuraci\u00f3n del casino recargada."), true);
        return 1;
    }
}
