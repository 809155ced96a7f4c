/*
 * Handles right-clicks on blocks of type Blocks.f_50683_ when the config flag is on and
 * level.f_46443_ is false, for server players only. On such a click the player's current GameType
 * is stored, the player is switched to SPECTATOR and moved above the block, a PlayerAnimatable
 * carrying the player's skin is spawned there, a sound plays and a 123-tick timer starts.
 * onServerTick counts every timer down once per tick. When a timer runs out, finishRevive restores
 * the stored mode and moves the player back to the clicked block. The three static maps share the
 * player UUID as key, and finishRevive clears them together.
 */
package com.solronor.events;

import com.mojang.authlib.GameProfile;
import com.solronor.client.SkinHelper;
import com.solronor.client.animation.PlayerAnimatable;
import com.solronor.config.FogataConfig;
import com.solronor.init.EntityInit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class CampfireReviveHandler {
    // Almacenar el estado original de cada jugador
    private static final Map<UUID, GameType> savedGameModes = new HashMap<>();
    /**
     * Ticks left per player. Each click sets it back to 123, so a repeat click restarts the
     * countdown.
     */
    private static final Map<UUID, Integer> reviveTimers = new HashMap<>();
    /**
     * The most recent clicked block per player. finishRevive removes it and returns the player
     * there, raised 0.5 on y.
     */
    private static final Map<UUID, BlockPos> anchorPos = new HashMap<>();

    @SubscribeEvent
    public static void onCampfireInteract(PlayerInteractEvent.RightClickBlock event) {
        if (!FogataConfig.COMMON.mecanicasFogataActivas.get()) return;
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        Player player = event.getEntity();   // devuelve Player

        // Any other block, or a call with level.f_46443_ true, falls through with the event left
        // untouched.
        if (level.m_8055_(pos).m_60713_(Blocks.f_50683_) && !level.f_46443_) {
            if (player instanceof ServerPlayer serverPlayer) {
                UUID playerId = serverPlayer.m_20148_();
                anchorPos.put(playerId, pos); // base blanco
                // A repeat click keeps the mode saved by the first one. finishRevive restores it.
                savedGameModes.putIfAbsent(playerId, serverPlayer.f_8941_.m_9290_());
                serverPlayer.m_143403_(GameType.SPECTATOR);
                // The spectator spot is offset by (5, 5, 5) from the Vec3 built from pos, so a
                // block at (10, 64, -3) gives an offset of +5 on each of those axes.
                Vec3 spectatorPos = Vec3.m_82512_(pos).m_82520_(5, 5, 5);
                serverPlayer.m_6021_(spectatorPos.f_82479_, spectatorPos.f_82480_, spectatorPos.f_82481_);

                // The entity stands at the clicked block and gets the slim flag, skin location and
                // UUID string, so it can show this player's look.
                PlayerAnimatable animEntity = new PlayerAnimatable(EntityInit.PLAYER_ANIMATION_ENTITY.get(), level);
                animEntity.m_146884_(Vec3.m_82512_(pos));
                GameProfile profile = serverPlayer.m_36316_();
                boolean isSlim = SkinHelper.isSlimSkin(profile);
                ResourceLocation skinLocation = SkinHelper.getPlayerSkinLocation(
                        serverPlayer.m_7755_().getString(),
                        serverPlayer.m_20148_().toString());
                animEntity.setSlim(isSlim);
                animEntity.setSkinTexture(skinLocation.toString());
                animEntity.setPlayerUUID(serverPlayer.m_20148_().toString());
                level.m_7967_(animEntity);

                // sonido
                level.m_5594_(null, pos, SoundEvents.REVIVIR_SONG.get(), SoundSource.PLAYERS, 1f, 1f);

                // temporizador de la animación (123 ticks)
                reviveTimers.put(playerId, 123);

                // Canceling with SUCCESS keeps Forge from passing the click on to the block's and
                // item's own handling.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Running in the END phase only means each timer drops by exactly one per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Iterating over a copied array lets entries be removed inside the loop without a
        // ConcurrentModificationException.
        for (UUID playerId : reviveTimers.keySet().toArray(new UUID[0])) {
            int t = reviveTimers.get(playerId) - 1;
            // A timer set to 123 reads 122 after the first tick and reaches 0 on the 123rd tick,
            // which is when finishRevive runs. While the player is offline, the stored value stays
            // at 1, so every later tick retries.
            if (t <= 0) {
                finishRevive(playerId);
                // If finishRevive found no online player, the timer stays with the player's
                // anchorPos and savedGameModes entries, so the revive finishes once he is back.
                if (!savedGameModes.containsKey(playerId)) reviveTimers.remove(playerId);
            } else {
                reviveTimers.put(playerId, t);
            }
        }
    }

    /**
     * Scans the online players for a matching UUID. Only when one is found are the mode and anchor
     * entries consumed.
     */
    private static void finishRevive(UUID playerId) {
        ServerPlayer player = null;
        for (ServerPlayer sp : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            if (sp.m_20148_().equals(playerId)) {
                player = sp;
                break;
            }
        }
        if (player == null) return;

        GameType originalMode = savedGameModes.remove(playerId);
        // SURVIVAL is used when no mode was stored.
        player.m_143403_(originalMode != null ? originalMode : GameType.SURVIVAL);

        BlockPos base = anchorPos.remove(playerId);
        if (base != null) {
            Vec3 returnPos = Vec3.m_82512_(base).m_82520_(0, 0.5, 0);
            player.m_6021_(returnPos.f_82479_, returnPos.f_82480_, returnPos.f_82481_);
        }
    }
}
