/*
 * Runs a timed revive preview for the player who executes /testrevive. The command anchors the
 * player's block position, saves their game mode once and switches them to spectator 5 blocks up
 * and 5 south of the anchor. It then spawns a PlayerAnimatable wearing the named skin, plays the
 * revive sound and starts a 123-tick countdown. onServerTick lowers every running countdown once
 * per tick and calls finishTest at zero, which restores the saved mode and returns the player over
 * the anchor. The three static maps are shared by the command and the tick handler and are cleared
 * for a player only when finishTest finds that player online.
 */
package com.solronor.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.solronor.client.animation.PlayerAnimatable;
import com.solronor.events.SoundEvents;
import com.solronor.init.EntityInit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The annotation registers the static onServerTick on the Forge event bus, which is how the
 * countdowns advance without any other wiring.
 */
@Mod.EventBusSubscriber
public class TestReviveCommand {

    /**
     * All three maps are keyed by player UUID, so each player can have only one test running.
     * Rerunning keeps the saved mode, overwrites the anchor and restarts the timer.
     */
    private static final Map<UUID, GameType> savedTestModes = new HashMap<>();
    /**
     * Remaining ticks until finishTest; each run sets 123, which at 20 ticks per second is about
     * 6.15 seconds.
     */
    private static final Map<UUID, Integer> testTimers = new HashMap<>();
    /**
     * The block the runner stood on at the start. The spectator view, the animation entity and the
     * return point are all placed relative to its centre.
     */
    private static final Map<UUID, BlockPos> anchorPos = new HashMap<>();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("testrevive")
                        .requires(source -> source.m_6761_(2))
                        .executes(TestReviveCommand::execute)
                        .then(Commands.m_82129_("player", StringArgumentType.string())
                                .executes(TestReviveCommand::executeWithPlayer))
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        return executeRevive(context, null);
    }

    /**
     * The optional player string only chooses the skin. The test is always applied to the runner,
     * who is the one switched to spectator and teleported.
     */
    private static int executeWithPlayer(CommandContext<CommandSourceStack> context) {
        String targetPlayer = StringArgumentType.getString(context, "player");
        return executeRevive(context, targetPlayer);
    }

    private static int executeRevive(CommandContext<CommandSourceStack> context, String targetPlayer) {
        // Only a ServerPlayer source can run the test, because the test changes that player's game
        // mode and position. Other sources get the failure message below.
        if (context.getSource().m_81373_() instanceof ServerPlayer player) {

            Level level = player.m_9236_();
            BlockPos basePos = player.m_20183_();
            UUID playerId = player.m_20148_();

            // ANCLAJE POSICIÓN BASE
            anchorPos.put(playerId, basePos);

            // OBSERVADOR
            savedTestModes.putIfAbsent(playerId, player.f_8941_.m_9290_());
            // The current game mode is saved before switching to spectator so finishTest can
            // restore it. A rerun keeps the mode saved by the running test.
            player.m_143403_(GameType.SPECTATOR);

            // Anchor 100 64 200 has its centre at 100.5, 64.5, 200.5, so the view point is 100.5,
            // 69.5, 205.5.
            Vec3 spectatorPos = Vec3.m_82512_(basePos).m_82520_(0, 5, 5);
            player.m_6021_(spectatorPos.f_82479_, spectatorPos.f_82480_, spectatorPos.f_82481_);

            // ANIMACIÓN
            PlayerAnimatable testEntity = new PlayerAnimatable(
                    EntityInit.PLAYER_ANIMATION_ENTITY.get(),
                    level
            );

            // The animation entity stands one block above the anchor centre, for example at 100.5,
            // 65.5, 200.5. finishTest later returns the player to this same spot.
            testEntity.m_146884_(Vec3.m_82512_(basePos).m_82520_(0, 1, 0));

            // Without an argument the runner's display name is the skin. The UUID set below is
            // always the runner's, even when another name is given.
            String skinName = targetPlayer != null ? targetPlayer : player.m_7755_().getString();
            testEntity.setSlim(false);
            testEntity.setSkinTexture(skinName);
            testEntity.setPlayerUUID(player.m_20148_().toString());

            level.m_7967_(testEntity);

            // With a null player, the sound is played to everyone nearby, the runner included.
            level.m_5594_(null, basePos, SoundEvents.REVIVIR_SONG.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

            // TEMPORIZADOR
            testTimers.put(playerId, 123);

            context.getSource().m_288197_(() ->
                    Component.m_237113_("Test iniciado con " + skinName), false);

            return 1;
        }

        context.getSource().m_81352_(Component.m_237113_("Solo jugadores"));
        return 0;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Counting only in the END phase makes each server tick lower a timer exactly once, not
        // once per phase.
        if (event.phase != TickEvent.Phase.END) return;

        // The keys are copied to an array because the loop may remove entries, and removing them
        // while iterating the live key set would throw.
        UUID[] keys = testTimers.keySet().toArray(new UUID[0]);

        for (UUID playerId : keys) {
            // Starting from 123, a stored 1 becomes 0 here, so finishTest is first tried on the
            // 123rd tick after the command.
            int remaining = testTimers.get(playerId) - 1;

            if (remaining <= 0) {
                finishTest(playerId);
                // When finishTest returns early the saved mode stays, and so does the timer, so the
                // test finishes once the player is back.
                if (!savedTestModes.containsKey(playerId)) testTimers.remove(playerId);
            } else {
                testTimers.put(playerId, remaining);
            }
        }
    }

    private static void finishTest(UUID playerId) {

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Without a running server, this returns before any map is touched, so the test stays
        // pending.
        if (server == null) {
            return;
        }

        ServerPlayer player = server.m_6846_().m_11259_(playerId);
        // An offline player is handled the same way. The stored timer is never rewritten and stays
        // at 1, so every later tick tries again until the player is back.
        if (player == null) {
            return;
        }

        GameType originalMode = savedTestModes.remove(playerId);
        // SURVIVAL is used only if no mode is stored. A normal run always stores one through
        // putIfAbsent before its timer starts.
        player.m_143403_(originalMode != null ? originalMode : GameType.SURVIVAL);

        BlockPos base = anchorPos.remove(playerId);
        if (base != null) {
            // The player is returned to the point one block above the anchor centre, where the
            // animation entity was placed.
            Vec3 returnPos = Vec3.m_82512_(base).m_82520_(0, 1, 0);
            player.m_6021_(returnPos.f_82479_, returnPos.f_82480_, returnPos.f_82481_);
        }

        player.m_213846_(Component.m_237113_("Test completado"));
    }
}
