/*
 * Registers the admin-only fogata command tree and runs its subcommands. Player subcommands take a
 * typed name, resolve it to a cached GameProfile in executeOnPlayer, and hand the canonical name
 * and UUID string to a small action that edits souls, lives or the ignore list in the shared death
 * registry. Config subcommands validate their argument, write one FogataConfig.COMMON value and
 * then call FogataConfig.save() so the change persists. List subcommands read registry maps and
 * lists and print one clickable line per entry through createClickablePlayerInfo. Spawn places a
 * new fogata entity in the source's level.
 */
package com.solronor.commands;

import static net.minecraft.network.chat.Component.m_237113_;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.solronor.SolroNor;
import com.solronor.config.DeathRegistry;
import com.solronor.config.FogataConfig;
import com.solronor.entities.FogataEntity;
import com.solronor.init.EntityInit;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.commands.synchronization.SuggestionProviders;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Admin command tree for the fogata mechanics. Player data goes through
 * SolroNor.DEATH_REGISTRY, keyed by UUID strings, and settings go through FogataConfig.COMMON.
 */
public class FogataCommands {

    /**
     * Suggests names for give, remove and set. It only suggests, so any string can still be typed,
     * and executeOnPlayer decides whether that name resolves to a player.
     */
    private static final SuggestionProvider<CommandSourceStack> PLAYER_NAME_SUGGESTION_PROVIDER =
            (context, builder) -> SharedSuggestionProvider.m_82967_(context.getSource().m_81377_().m_7641_(), builder);
    /**
     * These are lowercase, but setExpulsionMethod upper-cases its input before matching the enum,
     * so "banip" is accepted as BANIP.
     */
    private static final SuggestionProvider<CommandSourceStack> EXPULSION_METHOD_SUGGESTION_PROVIDER =
            (context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"whitelist", "ban", "banip", "na"}, builder);
    /**
     * Suggests only these four words. setGamemode still rejects any typed word its GameType lookup
     * cannot match, because that lookup returns the null default here.
     */
    private static final SuggestionProvider<CommandSourceStack> GAMEMODE_SUGGESTION_PROVIDER =
            (context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"survival", "creative", "spectator", "adventure"}, builder);

    /**
     * Builds the same list as PLAYER_NAME_SUGGESTION_PROVIDER and is used only by "player ignore".
     */
    private static final SuggestionProvider<CommandSourceStack> ONLINE_PLAYER_SUGGESTION_PROVIDER =
            (context, builder) -> SharedSuggestionProvider.m_82967_(context.getSource().m_81377_().m_7641_(), builder);

    /**
     * Turns the ignored-player UUID strings back into names for "player unignore", so the admin
     * can pick from names instead of raw UUIDs.
     */
    private static final SuggestionProvider<CommandSourceStack> IGNORED_PLAYER_SUGGESTION_PROVIDER =
            (context, builder) -> {
                List<String> ignoredUuids = SolroNor.DEATH_REGISTRY.getIgnoredPlayers();
                GameProfileCache profileCache = context.getSource().m_81377_().m_129927_();

                // An entry yields a name only when its string parses as a UUID and the profile
                // cache has a profile for it. Every other entry becomes null and is filtered out,
                // so such players are left out of the suggestions, not shown as blank.
                List<String> ignoredNames = ignoredUuids.stream()
                        .map(uuidStr -> {
                            try {
                                return profileCache.m_11002_(UUID.fromString(uuidStr))
                                        .map(GameProfile::getName)
                                        .orElse(null);
                            } catch (IllegalArgumentException e) {
                                return null;
                            }
                        })
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());

                return SharedSuggestionProvider.m_82970_(ignoredNames, builder);
            };


    /**
     * Builds the whole "fogata" literal tree in one dispatcher.register call. The requires
     * predicate on the root node, with level 2, gates every subcommand below it. Arguments named
     * "player", "cantidad", "item" and "pos" are read back by those exact names in the handlers,
     * so renaming a node here means renaming it there too.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext contextRegistry) {
        dispatcher.register(Commands.m_82127_("fogata")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("give")
                        .then(Commands.m_82129_("player", StringArgumentType.string())
                                .suggests(PLAYER_NAME_SUGGESTION_PROVIDER)
                                .then(Commands.m_82127_("soul")
                                        .then(Commands.m_82129_("cantidad", IntegerArgumentType.integer(1))
                                                .executes(context -> executeOnPlayer(context, (name, uuid) -> {
                                                    // The argument type already rejects values below 1,
                                                    // so this is always at least 1. It is added through
                                                    // the registry with no upper cap.
                                                    int amount = IntegerArgumentType.getInteger(context, "cantidad");
                                                    SolroNor.DEATH_REGISTRY.addPlayerSouls(uuid, amount);
                                                    context.getSource().m_288197_(() -> m_237113_("Se dieron " + amount + " almas a " + name), true);
                                                }))
                                        )
                                )
                                .then(Commands.m_82127_("live")
                                        .then(Commands.m_82129_("cantidad", IntegerArgumentType.integer(1))
                                                .executes(context -> executeOnPlayer(context, (name, uuid) -> {
                                                    int amount = IntegerArgumentType.getInteger(context, "cantidad");
                                                    // Read-then-write: a player with no lives entry
                                                    // counts as 0, so "give Steve live 3" on an unknown
                                                    // UUID stores 3. This command applies no upper cap,
                                                    // unlike "set live".
                                                    int currentLives = SolroNor.DEATH_REGISTRY.getPlayerLivesMap().getOrDefault(uuid, 0);
                                                    SolroNor.DEATH_REGISTRY.setPlayerLives(uuid, currentLives + amount);
                                                    context.getSource().m_288197_(() -> m_237113_("Se dio " + amount + " vida a " + name), true);
                                                }))
                                        )
                                )
                        )
                )
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("player", StringArgumentType.string())
                                .suggests(PLAYER_NAME_SUGGESTION_PROVIDER)
                                .then(Commands.m_82127_("soul")
                                        .then(Commands.m_82129_("cantidad", IntegerArgumentType.integer(1))
                                                .executes(context -> executeOnPlayer(context, (name, uuid) -> {
                                                    // Subtraction is left to the registry's
                                                    // removePlayerSouls. Unlike "remove live", no floor
                                                    // is applied here.
                                                    int amount = IntegerArgumentType.getInteger(context, "cantidad");
                                                    SolroNor.DEATH_REGISTRY.removePlayerSouls(uuid, amount);
                                                    context.getSource().m_288197_(() -> m_237113_("Se quitaron " + amount + " almas a " + name), true);
                                                }))
                                        )
                                )
                                .then(Commands.m_82127_("live")
                                        .then(Commands.m_82129_("cantidad", IntegerArgumentType.integer(1))
                                                .executes(context -> executeOnPlayer(context, (name, uuid) -> {
                                                    int amount = IntegerArgumentType.getInteger(context, "cantidad");
                                                    // Lives are floored at zero here: with 2 lives,
                                                    // "remove live 5" gives max(0, 2 - 5) = 0 instead of
                                                    // -3. A missing entry reads as 0 and stays 0.
                                                    int currentLives = SolroNor.DEATH_REGISTRY.getPlayerLivesMap().getOrDefault(uuid, 0);
                                                    SolroNor.DEATH_REGISTRY.setPlayerLives(uuid, Math.max(0, currentLives - amount));
                                                    context.getSource().m_288197_(() -> m_237113_("Se quitó " + amount + " vida a " + name), true);
                                                }))
                                        )
                                )
                        )
                )
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("player", StringArgumentType.string())
                                .suggests(PLAYER_NAME_SUGGESTION_PROVIDER)
                                .then(Commands.m_82127_("soul")
                                        .then(Commands.m_82129_("cantidad", IntegerArgumentType.integer(0))
                                                .executes(context -> executeOnPlayer(context, (name, uuid) -> {
                                                    // Unlike give and remove, set accepts 0, and its
                                                    // value replaces the stored souls count rather than
                                                    // being added to it.
                                                    int amount = IntegerArgumentType.getInteger(context, "cantidad");
                                                    SolroNor.DEATH_REGISTRY.setPlayerSouls(uuid, amount);
                                                    context.getSource().m_288197_(() -> m_237113_("Las almas de " + name + " se establecieron en " + amount), true);
                                                }))
                                        )
                                )
                                .then(Commands.m_82127_("live")
                                        .then(Commands.m_82129_("cantidad", IntegerArgumentType.integer(0, 10))
                                                .executes(context -> executeOnPlayer(context, (name, uuid) -> {
                                                    // The argument node limits this to 0..10, so set can
                                                    // never store more than 10 lives. Give can still
                                                    // push the count past 10 because it adds without a
                                                    // limit.
                                                    int amount = IntegerArgumentType.getInteger(context, "cantidad");
                                                    SolroNor.DEATH_REGISTRY.setPlayerLives(uuid, amount);
                                                    context.getSource().m_288197_(() -> m_237113_("Las vidas de " + name + " se establecieron en " + amount), true);
                                                }))
                                        )
                                )
                        )
                )
                .then(Commands.m_82127_("list")
                        .then(Commands.m_82127_("soul").executes(FogataCommands::listSouls))
                        .then(Commands.m_82127_("live").executes(FogataCommands::listLives))
                        .then(Commands.m_82127_("ignore").executes(FogataCommands::listIgnored))
                        .then(Commands.m_82127_("death").executes(FogataCommands::listDeaths))
                )
                .then(Commands.m_82127_("player")
                        .then(Commands.m_82127_("ignore")
                                .then(Commands.m_82129_("player", StringArgumentType.string())
                                        .suggests(ONLINE_PLAYER_SUGGESTION_PROVIDER)
                                        .executes(context -> executeOnPlayer(context, (name, uuid) -> {
                                            // The ignore list stores the UUID string from the
                                            // resolved profile, not the typed name, so the entry
                                            // still matches after a name change. A name that the
                                            // profile cache cannot resolve is reported as not
                                            // found, and nothing is stored.
                                            SolroNor.DEATH_REGISTRY.addIgnoredPlayer(uuid);
                                            context.getSource().m_288197_(() -> m_237113_(name + " ahora es ignorado por la fogata."), true);
                                        }))
                                )
                        )
                        .then(Commands.m_82127_("unignore")
                                .then(Commands.m_82129_("player", StringArgumentType.string())
                                        .suggests(IGNORED_PLAYER_SUGGESTION_PROVIDER)
                                        .executes(context -> executeOnPlayer(context, (name, uuid) -> {
                                            // Resolves the name through the profile cache just
                                            // like ignore. An ignored UUID whose name cannot be
                                            // resolved therefore cannot be removed with this
                                            // subcommand.
                                            SolroNor.DEATH_REGISTRY.removeIgnoredPlayer(uuid);
                                            context.getSource().m_288197_(() -> m_237113_(name + " ya no es ignorado por la fogata."), true);
                                        }))
                                )
                        )
                )
                .then(Commands.m_82127_("toggle")
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                .executes(FogataCommands::toggleMechanics)
                        )
                )
                .then(Commands.m_82127_("reload")
                        .executes(context -> {
                            // Reloading goes through the death registry rather than FogataConfig.
                            // The command returns 1 without checking the outcome of the load.
                            SolroNor.DEATH_REGISTRY.loadConfig();
                            context.getSource().m_288197_(() -> m_237113_("Configuración de la Fogata recargada."), true);
                            return 1;
                        })
                )
                .then(Commands.m_82127_("spawn")
                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                .executes(FogataCommands::spawnFogata)))
                .then(Commands.m_82127_("config")
                        .then(Commands.m_82127_("message")
                                .then(Commands.m_82129_("text", StringArgumentType.greedyString())
                                        .executes(FogataCommands::setExpulsionMessage)
                                )
                        )
                        .then(Commands.m_82127_("interact")
                                .then(Commands.m_82127_("cuchara")
                                        .then(Commands.m_82129_("item", ResourceLocationArgument.m_106984_())
                                                .suggests(SuggestionProviders.f_121642_)
                                                .executes(context -> setInteractItem(context, "cuchara"))
                                        )
                                )
                                .then(Commands.m_82127_("tenedor")
                                        .then(Commands.m_82129_("item", ResourceLocationArgument.m_106984_())
                                                .suggests(SuggestionProviders.f_121642_)
                                                .executes(context -> setInteractItem(context, "tenedor"))
                                        )
                                )
                        )
                        .then(Commands.m_82127_("expulsion")
                                .then(Commands.m_82129_("metodo", StringArgumentType.word())
                                        .suggests(EXPULSION_METHOD_SUGGESTION_PROVIDER)
                                        .executes(FogataCommands::setExpulsionMethod)
                                )
                        )
                        .then(Commands.m_82127_("cooldown")
                                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 10)) // Clamp entre 1 y 10
                                        .executes(FogataCommands::setCooldown)
                                )
                        )
                        .then(Commands.m_82127_("coors")
                                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                        .executes(FogataCommands::setReviveCoords)
                                )
                        )
                        .then(Commands.m_82127_("gamemode")
                                .then(Commands.m_82129_("mode", StringArgumentType.word())
                                        .suggests(GAMEMODE_SUGGESTION_PROVIDER)
                                        .executes(FogataCommands::setGamemode)
                                )
                        )
                )
        );
    }

    /**
     * Reads the "text" argument, which is a greedyString, so it takes the rest of the input,
     * spaces included (for example "config message Vuelve pronto"). The value is stored first and
     * then save() runs, so the new message is written out as well as held in memory.
     */
    private static int setExpulsionMessage(CommandContext<CommandSourceStack> context) {
        String text = StringArgumentType.getString(context, "text");
        FogataConfig.COMMON.mensajeExpulsion.set(text);
        FogataConfig.save();
        context.getSource().m_288197_(() -> m_237113_("Mensaje de expulsión actualizado a: " + text), true);
        return 1;
    }

    /**
     * Creates the entity only when the FOGATA registry entry is present. Otherwise it reports an
     * error and returns 0, so callers can tell that nothing spawned.
     */
    private static int spawnFogata(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BlockPos pos = BlockPosArgument.m_264582_(context, "pos");
        Level level = context.getSource().m_81372_();

        if (EntityInit.FOGATA.isPresent()) {
            FogataEntity fogata = new FogataEntity(EntityInit.FOGATA.get(), level);
            // Centres the entity on the block's X and Z and puts it on top of the block. For pos
            // 10 64 -3 it lands at 10.5, 65.0, -2.5.
            fogata.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
            level.m_7967_(fogata);
            context.getSource().m_288197_(() -> m_237113_("¡FogataEntity generada en: " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + "!"), true);
            return 1;
        } else {
            context.getSource().m_81352_(m_237113_("Error: El tipo de entidad Fogata no está registrado."));
            return 0;
        }
    }

    /**
     * Switches the mechanics flag in the config and saves at once. The text reports the value just
     * set, not the previous state.
     */
    private static int toggleMechanics(CommandContext<CommandSourceStack> context) {
        boolean enabled = BoolArgumentType.getBool(context, "enabled");
        FogataConfig.COMMON.mecanicasFogataActivas.set(enabled);
        FogataConfig.save();
        context.getSource().m_288197_(() -> m_237113_("Fogata " + (enabled ? "Habilitada." : "Deshabilitada.")), true);
        return 1;
    }

    /**
     * ResourceLocationArgument accepts any id that is well-formed, so the registry lookup is what
     * keeps unknown items out of the config. On failure it returns 0 and changes neither item. Any
     * type other than "cuchara" goes to the tenedor branch, and the tree only ever passes those
     * two literals.
     */
    private static int setInteractItem(CommandContext<CommandSourceStack> context, String type) {
        // Obtenemos el ResourceLocation del argumento
        ResourceLocation itemId = ResourceLocationArgument.m_107011_(context, "item");

        // Ahora, verificamos si el ID corresponde a un ítem registrado
        if (!ForgeRegistries.ITEMS.containsKey(itemId)) {
            context.getSource().m_81352_(m_237113_("Error: El item '" + itemId + "' no existe."));
            return 0;
        }

        if (type.equals("cuchara")) {
            FogataConfig.COMMON.itemCuchara.set(itemId.toString());
            context.getSource().m_288197_(() -> m_237113_("Item 'cuchara' actualizado a: " + itemId), true);
        } else { // tenedor
            FogataConfig.COMMON.itemTenedor.set(itemId.toString());
            context.getSource().m_288197_(() -> m_237113_("Item 'tenedor' actualizado a: " + itemId), true);
        }
        // A single save() covers both branches, and it runs only after a successful set.
        FogataConfig.save();
        return 1;
    }

    private static int setExpulsionMethod(CommandContext<CommandSourceStack> context) {
        // Upper-casing maps the lowercase suggestions to enum constant names. valueOf throws
        // IllegalArgumentException for anything else, for example "kick", and the catch block then
        // returns 0 with the config untouched.
        String metodoStr = StringArgumentType.getString(context, "metodo").toUpperCase();
        try {
            FogataConfig.MetodoExpulsion metodo = FogataConfig.MetodoExpulsion.valueOf(metodoStr);
            FogataConfig.COMMON.metodoExpulsion.set(metodo);
            FogataConfig.save();
            // The message echoes the upper-cased string, so "ban" is reported as "BAN".
            context.getSource().m_288197_(() -> m_237113_("Método de expulsión actualizado a: " + metodoStr), true);
            return 1;
        } catch (IllegalArgumentException e) {
            context.getSource().m_81352_(m_237113_("Método de expulsión inválido. Usa: WHITELIST, BAN, BANIP o NA."));
            return 0;
        }
    }

    /**
     * Stores the value that the 1..10 argument node has already limited, so no further range check
     * is needed here.
     */
    private static int setCooldown(CommandContext<CommandSourceStack> context) {
        int seconds = IntegerArgumentType.getInteger(context, "seconds");
        FogataConfig.COMMON.cooldownExpulsion.set(seconds);
        FogataConfig.save();
        context.getSource().m_288197_(() -> m_237113_("Cooldown de expulsión establecido en " + seconds + " segundos."), true);
        return 1;
    }

    /**
     * Stores the GameType only when the lookup finds one; a null result means an unknown word. The
     * success message echoes the text as typed, not the GameType's own name.
     */
    private static int setGamemode(CommandContext<CommandSourceStack> context) {
        String modeStr = StringArgumentType.getString(context, "mode");
        GameType gameType = GameType.m_46402_(modeStr, null);

        if (gameType == null) {
            context.getSource().m_81352_(m_237113_("Modo de juego inválido. Usa: survival, creative, spectator, o adventure."));
            return 0;
        }

        FogataConfig.COMMON.gamemodeBeforeExpulsion.set(gameType);
        FogataConfig.save();
        context.getSource().m_288197_(() -> m_237113_("Modo de juego antes de la expulsión actualizado a: " + modeStr), true);
        return 1;
    }
    /**
     * Saves the revive position as one string, "x y z", with single spaces and integer block
     * coordinates. For example, a pos of 100 70 -20 is stored as "100 70 -20". Code that reads
     * coorsPosRevive must split it the same way.
     */
    private static int setReviveCoords(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BlockPos pos = BlockPosArgument.m_264582_(context, "pos");
        String posString = pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
        FogataConfig.COMMON.coorsPosRevive.set(posString);
        FogataConfig.save();
        context.getSource().m_288197_(() -> m_237113_("Coordenadas de reaparición actualizadas a: " + posString), true);
        return 1;
    }

    /**
     * The one resolver behind every name-based player subcommand. It reads the "player" argument,
     * looks it up in the server's GameProfileCache, and runs the action only when a profile is
     * found. The action gets the profile's own name, which may be cased differently from what was
     * typed, and its UUID as a string, which the registry uses as its key.
     */
    private static int executeOnPlayer(CommandContext<CommandSourceStack> context, BiConsumer<String, String> action) {
        String playerName = StringArgumentType.getString(context, "player");
        GameProfileCache profileCache = context.getSource().m_81377_().m_129927_();

        Optional<GameProfile> cached = profileCache.m_10996_(playerName);
        cached.ifPresentOrElse(
                profile -> action.accept(profile.getName(), profile.getId().toString()),
                () -> context.getSource().m_81352_(m_237113_("Jugador '" + playerName + "' no encontrado."))
        );
        // Returns 1 when the action ran and 0 after the "not found" error, so a failed lookup is
        // seen as an unsuccessful command.
        return cached.isPresent() ? 1 : 0;
    }

    /**
     * Builds one list line from a stored UUID string. The name comes from the profile cache, with
     * "Jugador Desconocido" used when the cache has no entry. The name and the UUID each get their
     * own style, so a click copies just that part and hovering shows which part will be copied.
     */
    private static MutableComponent createClickablePlayerInfo(CommandContext<CommandSourceStack> context, String uuid) {
        GameProfileCache profileCache = context.getSource().m_81377_().m_129927_();
        String name = profileCache.m_11002_(UUID.fromString(uuid))
                .map(GameProfile::getName)
                .orElse("Jugador Desconocido");

        Style nameStyle = Style.f_131099_
                .m_131140_(ChatFormatting.GREEN)
                .m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, name))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, m_237113_("Copiar nombre")));

        Style uuidStyle = Style.f_131099_
                .m_131140_(ChatFormatting.GRAY)
                .m_131142_(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, uuid))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, m_237113_("Copiar UUID")));

        // The name part is green and the UUID part is gray and in parentheses, for example "Steve
        // (uuid)", and the caller appends its own suffix after it.
        return m_237113_(name).m_130948_(nameStyle)
                .m_7220_(m_237113_(" (" + uuid + ")").m_130948_(uuidStyle));
    }

    /**
     * Prints a header and then one line per map entry, or one italic line when the map is empty.
     * It returns 1 in both cases. Lines come in the map's own iteration order.
     */
    private static int listSouls(CommandContext<CommandSourceStack> context) {
        Map<String, Integer> map = SolroNor.DEATH_REGISTRY.getPlayerSoulsMap();
        context.getSource().m_288197_(() -> Component.m_237113_("--- Lista de Almas ---").m_130940_(ChatFormatting.YELLOW), false);
        if (map.isEmpty()) {
            context.getSource().m_288197_(() -> Component.m_237113_("No hay datos de almas.").m_130940_(ChatFormatting.ITALIC), false);
        } else {
            // The line is built inside the supplier, so the cache lookup in
            // createClickablePlayerInfo happens when the supplier is called, and it runs once per
            // entry.
            map.forEach((uuid, souls) -> context.getSource().m_288197_(
                    () -> createClickablePlayerInfo(context, uuid)
                            .m_7220_(m_237113_(" - " + souls + " almas").m_130940_(ChatFormatting.AQUA)),
                    false
            ));
        }
        return 1;
    }

    /**
     * Same layout as listSouls, but it reads the lives map, so a player can show up here and not
     * in the souls list, or the other way around.
     */
    private static int listLives(CommandContext<CommandSourceStack> context) {
        Map<String, Integer> map = SolroNor.DEATH_REGISTRY.getPlayerLivesMap();
        context.getSource().m_288197_(() -> Component.m_237113_("--- Lista de Vidas ---").m_130940_(ChatFormatting.YELLOW), false);
        if (map.isEmpty()) {
            context.getSource().m_288197_(() -> m_237113_("No hay datos de vidas.").m_130940_(ChatFormatting.ITALIC), false);
        } else {
            map.forEach((uuid, lives) -> context.getSource().m_288197_(
                    () -> createClickablePlayerInfo(context, uuid)
                            .m_7220_(m_237113_(" - " + lives + " vidas").m_130940_(ChatFormatting.AQUA)),
                    false
            ));
        }
        return 1;
    }

    /**
     * Prints the stored ignore list in its stored order. Each entry is resolved through the cache
     * only for display, so an uncached UUID shows the unknown-player fallback rather than being
     * skipped.
     */
    private static int listIgnored(CommandContext<CommandSourceStack> context) {
        List<String> set = SolroNor.DEATH_REGISTRY.getIgnoredPlayers();
        context.getSource().m_288197_(() -> Component.m_237113_("--- Jugadores Ignorados ---").m_130940_(ChatFormatting.YELLOW), false);
        if (set.isEmpty()) {
            context.getSource().m_288197_(() -> Component.m_237113_("Nadie está siendo ignorado.").m_130940_(ChatFormatting.ITALIC), false);
        } else {
            set.forEach(uuid -> context.getSource().m_288197_(
                    () -> createClickablePlayerInfo(context, uuid)
                            .m_7220_(m_237113_(" - Ignorado").m_130940_(ChatFormatting.RED)),
                    false
            ));
        }
        return 1;
    }

    /**
     * Prints one line per DeathRecord, so a player who has several records appears once for each.
     * Only the record's player UUID is shown.
     */
    private static int listDeaths(CommandContext<CommandSourceStack> context) {
        List<DeathRegistry.DeathRecord> deathRecordsList = SolroNor.DEATH_REGISTRY.getDeathRecords();
        context.getSource().m_288197_(() -> Component.m_237113_("--- Registro de Muertes (Fogata) ---").m_130940_(ChatFormatting.YELLOW), false);
        if (deathRecordsList.isEmpty()) {
            context.getSource().m_288197_(() -> m_237113_("No hay muertes registradas.").m_130940_(ChatFormatting.ITALIC), false);
        } else {
            for (DeathRegistry.DeathRecord record : deathRecordsList) {
                // Only playerUUID is read from the record, and it feeds the same clickable name
                // and UUID line that the other lists use.
                String uuid = record.playerUUID;
                context.getSource().m_288197_(
                        () -> createClickablePlayerInfo(context, uuid)
                                .m_7220_(m_237113_(" - Murió en la fogata").m_130940_(ChatFormatting.RED)),
                        false
                );
            }
        }
        return 1;
    }
}
