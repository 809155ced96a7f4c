/*
 * Registers the /runa command tree and sends each subcommand to RunaTradesConfig, RunaMisionConfig
 * or the live world. Subcommands under config take a runa UUID and write one setting for it. The
 * UUID is suggested from runas within 15 blocks of the caller. Title, trading and render edits
 * then call reloadRunaEntity, so a loaded runa in the caller's level picks up the new data. spawn
 * turns a direction word into a yaw and a color word into an entity type, and list gathers runas
 * from every server level into clickable teleport lines.
 */
package com.solronor.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.solronor.config.RunaMisionConfig;
import com.solronor.config.RunaTradesConfig;
import com.solronor.entities.RunaEntity;
import com.solronor.init.EntityInit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static members; register is the single entry point, and the private helpers are
 * reached only from its lambdas.
 */
public class RunaCommands {

    // Sugiere los UUID de las runas cercanas al jugador
    private static final SuggestionProvider<CommandSourceStack> RUNA_UUID_SUGGESTION_PROVIDER =
            (context, builder) -> {
                // Suggestions need a player's position. A console or command block source has no
                // player and gets null here, so an empty suggestion list is returned instead.
                ServerPlayer player = context.getSource().m_230896_();
                if (player == null) return builder.buildFuture();

                // The search box is the player's bounding box grown by 15 blocks on every side. A
                // player about 0.6 wide centred at x=100 spans 99.7 to 100.3, so the box covers x
                // 84.7 to 115.3.
                AABB box = player.m_20191_().m_82400_(15.0D);
                List<RunaEntity> runas = context.getSource().m_81372_().m_45976_(RunaEntity.class, box);
                for (RunaEntity runa : runas) {
                    // Each suggestion is the runa's UUID in text form, the same form the uuid
                    // argument parses back.
                    builder.suggest(runa.m_20149_());
                }
                return builder.buildFuture();
            };

    /**
     * The build context is passed on to ItemArgument so that item ids can be resolved in the
     * trade, mission and render branches.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        // The permission check sits on the root, so a caller below permission level 2 can neither
        // see nor run any /runa subcommand.
        dispatcher.register(Commands.m_82127_("runa")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("reload")
                        .executes(ctx -> {
                            // Only the two config holders reload here. No runa entity has
                            // reloadTrades called by this branch.
                            RunaTradesConfig.forceReload();
                            RunaMisionConfig.forceReload();
                            // The true flag also echoes the message to other operators, while list
                            // below passes false so that only the caller sees its output.
                            ctx.getSource().m_288197_(() -> Component.m_237113_("§aConfiguración recargada."), true);
                            return 1;
                        }))
                .then(Commands.m_82127_("list")
                        .executes(ctx -> listRunas(ctx.getSource())))

                // /runa spawn <pos> <rotation> <color>
                .then(Commands.m_82127_("spawn")
                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                .then(Commands.m_82129_("rotation", StringArgumentType.word())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of("north", "south", "east", "west"), builder))
                                        .then(Commands.m_82129_("color", StringArgumentType.word())
                                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(List.of("amarilla", "azul_claro", "magenta", "morada", "roja", "verde"), builder))
                                                .executes(ctx -> spawnRuna(
                                                        ctx.getSource(),
                                                        BlockPosArgument.m_118242_(ctx, "pos").m_252807_(),
                                                        getRotationFloat(StringArgumentType.getString(ctx, "rotation")),
                                                        StringArgumentType.getString(ctx, "color")
                                                )))))
                )

                .then(Commands.m_82127_("config")
                        .then(Commands.m_82129_("uuid", UuidArgument.m_113850_())
                                .suggests(RUNA_UUID_SUGGESTION_PROVIDER)

                                // ===== TÍTULO =====
                                .then(Commands.m_82127_("title")
                                        .then(Commands.m_82129_("name", StringArgumentType.string())
                                                .executes(ctx -> {
                                                    // The name argument uses
                                                    // StringArgumentType.string(), so a title with
                                                    // spaces must be quoted. The UUID is read once and
                                                    // reused for both the config write and the entity
                                                    // refresh.
                                                    UUID id = UuidArgument.m_113853_(ctx, "uuid");
                                                    RunaTradesConfig.setCustomTitle(id, StringArgumentType.getString(ctx, "name"));
                                                    reloadRunaEntity(ctx.getSource().m_81372_(), id);
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("Título actualizado."), true);
                                                    return 1;
                                                })))

                                .then(Commands.m_82127_("trading")
                                        .then(Commands.m_82127_("remove")
                                                .then(Commands.m_82129_("index", IntegerArgumentType.integer(0))
                                                        .executes(ctx -> {
                                                            // index is only bounded below by 0 at parse time.
                                                            // What happens for an index past the end of the list
                                                            // is decided inside RunaTradesConfig.removeTrade.
                                                            RunaTradesConfig.removeTrade(
                                                                    UuidArgument.m_113853_(ctx, "uuid"),
                                                                    IntegerArgumentType.getInteger(ctx, "index")
                                                            );
                                                            // The live runa is refreshed after the config change
                                                            // so that its offers follow the edited list. A runa
                                                            // in another dimension or unloaded is not found by
                                                            // the caller's level, so only the config changes.
                                                            reloadRunaEntity(ctx.getSource().m_81372_(), UuidArgument.m_113853_(ctx, "uuid"));
                                                            return 1;
                                                        })))

                                        // ===== TRADE =====
                                        .then(Commands.m_82127_("trade")
                                                .then(Commands.m_82129_("index", IntegerArgumentType.integer(0))

                                                        .then(Commands.m_82127_("input1")
                                                                .then(Commands.m_82129_("item", ItemArgument.m_235279_(context))
                                                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                                                                                .executes(ctx -> {
                                                                                    // count must be at least 1, and createItemStack with
                                                                                    // false rejects a count above the item's maximum
                                                                                    // stack size. For example, 17 ender pearls (maximum
                                                                                    // 16) makes the command fail before setTradeInput1
                                                                                    // runs.
                                                                                    RunaTradesConfig.setTradeInput1(
                                                                                            UuidArgument.m_113853_(ctx, "uuid"),
                                                                                            IntegerArgumentType.getInteger(ctx, "index"),
                                                                                            ItemArgument.m_120963_(ctx, "item")
                                                                                                    .m_120980_(IntegerArgumentType.getInteger(ctx, "count"), false)
                                                                                    );
                                                                                    // The refresh follows the write, so the runa reads
                                                                                    // the input just stored.
                                                                                    reloadRunaEntity(ctx.getSource().m_81372_(), UuidArgument.m_113853_(ctx, "uuid"));
                                                                                    return 1;
                                                                                }))))

                                                        .then(Commands.m_82127_("input2")
                                                                .then(Commands.m_82129_("item", ItemArgument.m_235279_(context))
                                                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                                                                                .executes(ctx -> {
                                                                                    // Same path as input1, with the same index and count
                                                                                    // rules, but the stack goes through setTradeInput2.
                                                                                    RunaTradesConfig.setTradeInput2(
                                                                                            UuidArgument.m_113853_(ctx, "uuid"),
                                                                                            IntegerArgumentType.getInteger(ctx, "index"),
                                                                                            ItemArgument.m_120963_(ctx, "item")
                                                                                                    .m_120980_(IntegerArgumentType.getInteger(ctx, "count"), false)
                                                                                    );
                                                                                    reloadRunaEntity(ctx.getSource().m_81372_(), UuidArgument.m_113853_(ctx, "uuid"));
                                                                                    return 1;
                                                                                }))))))

                                        .then(Commands.m_82127_("result")
                                                .then(Commands.m_82129_("index", IntegerArgumentType.integer(0))
                                                        .then(Commands.m_82129_("item", ItemArgument.m_235279_(context))
                                                                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                                                                        .executes(ctx -> {
                                                                            // result is a sibling of trade rather than a child,
                                                                            // so its path is trading result <index> <item>
                                                                            // <count>. The stack is built under the same count
                                                                            // rules as the inputs.
                                                                            RunaTradesConfig.setTradeResult(
                                                                                    UuidArgument.m_113853_(ctx, "uuid"),
                                                                                    IntegerArgumentType.getInteger(ctx, "index"),
                                                                                    ItemArgument.m_120963_(ctx, "item")
                                                                                            .m_120980_(IntegerArgumentType.getInteger(ctx, "count"), false)
                                                                            );
                                                                            reloadRunaEntity(ctx.getSource().m_81372_(), UuidArgument.m_113853_(ctx, "uuid"));
                                                                            return 1;
                                                                        }))))))

                                .then(Commands.m_82127_("mission")
                                        .then(Commands.m_82127_("interact")
                                                .then(Commands.m_82129_("item", ItemArgument.m_235279_(context))
                                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                                                                .executes(ctx -> {
                                                                    // Every mission handler writes to RunaMisionConfig
                                                                    // alone, and none of them calls reloadRunaEntity.
                                                                    RunaMisionConfig.setMissionInteractItem(
                                                                            UuidArgument.m_113853_(ctx, "uuid"),
                                                                            ItemArgument.m_120963_(ctx, "item")
                                                                                    .m_120980_(IntegerArgumentType.getInteger(ctx, "count"), false)
                                                                    );
                                                                    return 1;
                                                                }))))
                                        .then(Commands.m_82127_("reward")
                                                .then(Commands.m_82127_("add")
                                                        .then(Commands.m_82129_("item", ItemArgument.m_235279_(context))
                                                                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                                                                        .executes(ctx -> {
                                                                            // Reward stacks follow the same count rules as trade
                                                                            // stacks: at least 1, and within the item's maximum
                                                                            // stack size.
                                                                            RunaMisionConfig.addMissionReward(
                                                                                    UuidArgument.m_113853_(ctx, "uuid"),
                                                                                    ItemArgument.m_120963_(ctx, "item")
                                                                                            .m_120980_(IntegerArgumentType.getInteger(ctx, "count"), false)
                                                                            );
                                                                            return 1;
                                                                        }))))
                                                .then(Commands.m_82127_("remove")
                                                        .then(Commands.m_82129_("index", IntegerArgumentType.integer(0))
                                                                .executes(ctx -> {
                                                                    // Rewards are removed by position, starting at 0.
                                                                    // Bounds past the end are left to
                                                                    // removeMissionReward.
                                                                    RunaMisionConfig.removeMissionReward(
                                                                            UuidArgument.m_113853_(ctx, "uuid"),
                                                                            IntegerArgumentType.getInteger(ctx, "index")
                                                                    );
                                                                    return 1;
                                                                })))
                                                .then(Commands.m_82127_("maxrewards")
                                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(0))
                                                                .executes(ctx -> {
                                                                    // maxrewards accepts 0 as its lowest value, unlike
                                                                    // the item counts, which start at 1.
                                                                    RunaMisionConfig.setMissionMaxRewards(
                                                                            UuidArgument.m_113853_(ctx, "uuid"),
                                                                            IntegerArgumentType.getInteger(ctx, "count")
                                                                    );
                                                                    return 1;
                                                                })))
                                                .then(Commands.m_82127_("reset")
                                                        .executes(ctx -> {
                                                            // reset takes no further argument and passes only
                                                            // this runa's UUID.
                                                            RunaMisionConfig.resetMissionProgress(UuidArgument.m_113853_(ctx, "uuid"));
                                                            return 1;
                                                        }))))

                                .then(Commands.m_82127_("render")
                                        .then(Commands.m_82129_("item", ItemArgument.m_235279_(context))
                                                .executes(ctx -> {
                                                    // The render item is always built as a single item.
                                                    // This branch has no count argument, and the stack
                                                    // size is fixed at 1.
                                                    RunaTradesConfig.setRenderItem(
                                                            UuidArgument.m_113853_(ctx, "uuid"),
                                                            ItemArgument.m_120963_(ctx, "item").m_120980_(1, false)
                                                    );
                                                    reloadRunaEntity(ctx.getSource().m_81372_(), UuidArgument.m_113853_(ctx, "uuid"));
                                                    return 1;
                                                }))))
                ));
    }

    /**
     * Searches every level the server holds, so runas in all dimensions are listed. The number
     * found becomes the command result.
     */
    private static int listRunas(CommandSourceStack source) {
        List<RunaEntity> runas = new ArrayList<>();
        for (ServerLevel level : source.m_81377_().m_129785_()) {
            // A zero-size box at the origin grown by 500000 reaches from -500000 to 500000 on each
            // axis and is used to cover the level. A runa beyond that range on any axis would not
            // be listed.
            runas.addAll(level.m_45976_(RunaEntity.class, new AABB(BlockPos.f_121853_, BlockPos.f_121853_).m_82400_(500000.0D)));
        }
        // Returning 0 on an empty search makes the command count as failed, for example for
        // execute store success.
        if (runas.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("No hay runas."), false);
            return 0;
        }
        // The header and every entry use false, so only the caller receives them.
        source.m_288197_(() -> Component.m_237113_("--- Runas ---").m_130940_(ChatFormatting.GOLD), false);
        for (RunaEntity runa : runas) {
            // The UUID is in yellow. The gray bracket shows the short block position, and clicking
            // it runs /tp @s to the runa's exact coordinates, in the runa's dimension.
            MutableComponent msg = Component.m_237113_(runa.m_20149_())
                    .m_130940_(ChatFormatting.YELLOW)
                    .m_7220_(Component.m_237113_(" [" + runa.m_20183_().m_123344_() + "]")
                            .m_130938_(style -> style.m_131140_(ChatFormatting.GRAY)
                                    .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                            "/execute in " + runa.m_9236_().m_46472_().m_135782_() + " run tp @s " + runa.m_20185_() + " " + runa.m_20186_() + " " + runa.m_20189_()))));
            // msg is built fresh for each runa, so each chat line keeps its own click event and
            // coordinates.
            source.m_288197_(() -> msg, false);
        }
        // For example, two runas in the overworld and one in the nether make the command return 3.
        return runas.size();
    }

    /**
     * Uses Minecraft's yaw convention, where 0 faces south and 180 faces north. The input is
     * lowercased first, so "West" gives 90.
     */
    private static float getRotationFloat(String r) {
        return switch (r.toLowerCase()) {
            case "north" -> 180.0F;
            case "south" -> 0.0F;
            case "east" -> -90.0F;
            case "west" -> 90.0F;
            // The rotation argument is a free word whose suggestions do not restrict input. Any
            // unknown word, such as "up", falls back to 0 and faces the same way as south.
            default -> 0.0F;
        };
    }

    /**
     * Spawns one runa of the chosen color at pos with the given yaw. Returns 1, or 0 when the
     * created entity is not a RunaEntity.
     */
    private static int spawnRuna(CommandSourceStack source, Vec3 pos, float rot, String color) {
        EntityType<?> entityType = switch (color.toLowerCase()) {
            case "azul_claro" -> EntityInit.RUNA_AZUL_CLARO.get();
            case "magenta" -> EntityInit.RUNA_MAGENTA.get();
            case "morada" -> EntityInit.RUNA_MORADA.get();
            case "roja" -> EntityInit.RUNA_ROJA.get();
            case "verde" -> EntityInit.RUNA_VERDE.get();
            // amarilla and any unmatched word, such as a misspelling like "amarila", both map to
            // RUNA_AMARILLA.
            default -> EntityInit.RUNA_AMARILLA.get();
        };
        // If create yields null, the instanceof check below is false as well, and the method
        // returns 0 without spawning anything.
        var entity = entityType.m_20615_(source.m_81372_());
        if (entity instanceof RunaEntity runa) {
            // pos is already the block centre from BlockPos.getCenter, so the extra 0.5 lifts the
            // runa to the top of that block. Block 10 64 -3 gives 10.5, 65.0, -2.5, with pitch
            // fixed at 0.
            runa.m_7678_(pos.f_82479_, pos.f_82480_ + 0.5D, pos.f_82481_, rot, 0.0F);
            // The runa is added to the same caller's level it was created for, so the entity and
            // the world match.
            source.m_81372_().m_7967_(runa);
            return 1;
        }
        return 0;
    }

    /**
     * Refreshes a runa's trade data from config after an edit. It looks only in the given level,
     * so the command source's dimension decides whether the runa is found.
     */
    private static void reloadRunaEntity(ServerLevel level, UUID id) {
        var entity = level.m_8791_(id);
        // No entity, or a non-runa entity with that UUID, is silently skipped, and the calling
        // command still returns 1.
        if (entity instanceof RunaEntity runa) {
            runa.reloadTrades();
        }
    }
}
