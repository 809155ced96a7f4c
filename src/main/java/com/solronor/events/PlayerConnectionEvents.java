/*
 * Finishes pending revivals for server players as they log in, and gives them starting lives and
 * souls. When the config flag is on and DEATH_REGISTRY holds a pending record, a record under ten
 * minutes old with a fire position hands the revive to the FogataEntity found there. Otherwise the
 * player is revived directly: every online player hears the sound and sees a gradient chat line,
 * and the player gets SURVIVAL, is teleported and is reset. The pending record is removed only on
 * the direct path.
 */
package com.solronor.events;

import com.solronor.SolroNor;
import com.solronor.config.DeathRegistry;
import com.solronor.config.FogataConfig;
import com.solronor.entities.FogataEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlayerConnectionEvents {

    /**
     * 10 × 60 × 1000 = 600,000 ms.
     */
    private static final long TEN_MINUTES_MS = 10 * 60 * 1000L;

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return; // Si no es un jugador, no hace nada
        }

        // This return also skips ensureInitialData, so such a player gets no starting lives or
        // souls here.
        if (player.f_8906_ == null) return;

        String playerUUID = player.m_20148_().toString();

        // Lógica de resurrección
        if (FogataConfig.COMMON.mecanicasFogataActivas.get()) {
            DeathRegistry.PendingRevivalRecord reviveData = SolroNor.DEATH_REGISTRY.getPendingRevival(playerUUID);

            if (reviveData != null) {
                long timeSinceRevive = System.currentTimeMillis() - reviveData.getTimestamp();
                BlockPos fogataPos = reviveData.getFogataPos();
                // A record from 9 minutes ago gives 540,000 < 600,000 and plays the animation,
                // while one from 11 minutes ago revives directly. A timestamp in the future gives
                // a negative difference, which also counts as recent.
                boolean playAnimation = fogataPos != null && timeSinceRevive < TEN_MINUTES_MS;
                BlockPos spawnPos = reviveData.getSpawnPos();
                String playerName = reviveData.getPlayerName();

                if (playAnimation) {
                    // Animación de resurrección simplificada
                    FogataEntity fogata = null;
                    // The box starts as the block's unit box and is passed through m_82400_(1.0).
                    // If several entities match, the first one in the list is used.
                    AABB searchBox = new AABB(fogataPos).m_82400_(1.0);
                    List<FogataEntity> entities = player.m_9236_().m_45976_(FogataEntity.class, searchBox);
                    if (!entities.isEmpty()) {
                        fogata = entities.get(0);
                    }

                    // On this path the pending record stays in DEATH_REGISTRY, and the entity's
                    // startReviveAnimation takes over the revive.
                    if (fogata != null) {
                        // Mover al espectador a la vista de la fogata
                        double viewX = fogataPos.m_123341_() + 0.5;
                        double viewY = fogataPos.m_123342_() + 3.0; // un poco más alto para ver el diálogo
                        double viewZ = fogataPos.m_123343_() + 0.5;
                        // The view point is centred on the block and raised by 3, so a fire at
                        // (100, 64, -20) gives (100.5, 67.0, -19.5), with both angles at 0.
                        player.m_8999_(player.m_284548_(), viewX, viewY, viewZ, 0, 0);

                        // ¡DIRECTO A LA ENTIDAD! Iniciamos la animación
                        fogata.startReviveAnimation(player.m_20148_(), playerName, reviveData.getSkinTexture());
                    } else {
                        // Si hubo un error y no hay fogata, resucitamos directo
                        teleportAndFinalizeRevive(player, spawnPos, playerName);
                        SolroNor.DEATH_REGISTRY.removePendingRevival(playerUUID);
                    }
                } else {
                    // Resucitamos directo
                    teleportAndFinalizeRevive(player, spawnPos, playerName);
                    SolroNor.DEATH_REGISTRY.removePendingRevival(playerUUID);
                }
            }
        }
        // Runs for every player who got past the early returns, whether the mechanics are on or
        // not.
        ensureInitialData(playerUUID);

    }
    /**
     * Colours each character on its own, blending linearly from startColor to endColor. Text of
     * length 0 or 1 gets startColor only, so the closing "✦" is always 0x4169E1.
     */
    private static MutableComponent createGradientText(String text, int startColor, int endColor) {
        if (text.length() <= 1) {
            return Component.m_237113_(text).m_130938_(style -> style.m_131148_(TextColor.m_131266_(startColor)));
        }

        MutableComponent result = Component.m_237113_("");
        int length = text.length();

        for (int i = 0; i < length; i++) {
            // The guard above keeps length - 1 at 1 or more, so there is no division by zero. For
            // "✦ " the ratios are 0 and 1, giving exactly the start and end colours.
            float ratio = (float) i / (length - 1);

            // Each channel is blended on its own byte. At ratio 0.5 the red of 0x4169E1 (65) and
            // of 0x00FFFF (0) give 32.5, which truncates to 32.
            int r = (int) ((startColor >> 16 & 0xFF) * (1 - ratio) + (endColor >> 16 & 0xFF) * ratio);
            int g = (int) ((startColor >> 8 & 0xFF) * (1 - ratio) + (endColor >> 8 & 0xFF) * ratio);
            int b = (int) ((startColor & 0xFF) * (1 - ratio) + (endColor & 0xFF) * ratio);

            // Each channel stays within 0–255, so this rebuilds a valid 0xRRGGBB value.
            int color = (r << 16) | (g << 8) | b;

            result.m_7220_(Component.m_237113_(String.valueOf(text.charAt(i)))
                    .m_130938_(style -> style.m_131148_(TextColor.m_131266_(color))));
        }

        return result;
    }

    private static MutableComponent createRevivalMessage(String playerName) {
        // Colores para el gradiente (tonos azules/cian)
        int blueStart = 0x4169E1; // Azul real
        int cyanEnd = 0x00FFFF;   // Cyan

        return Component.m_237113_("")
                .m_7220_(createGradientText("✦ ", blueStart, cyanEnd))
                .m_7220_(Component.m_237113_(playerName).m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD))
                .m_7220_(createGradientText(" ha resucitado! ", blueStart, cyanEnd))
                .m_7220_(createGradientText("✦", blueStart, cyanEnd));
    }
    /**
     * The announcement is skipped when m_20194_() is null, but the mode change, teleport and reset
     * below still run.
     */
    private void teleportAndFinalizeRevive(ServerPlayer player, BlockPos revivePos, String playerName) {
        // Anunciamos a TODOS y cantamos la canción.
        if (player.m_20194_() != null) {
            SoundEvent reviveSound = SoundEvents.REVIVIR_SONG.get();

            // Iteramos sobre todos los jugadores en el servidor (incluido el que revivió)
            for (ServerPlayer sp : player.m_20194_().m_6846_().m_11314_()) {
                // Reproducimos la canción para cada uno
                sp.m_6330_(reviveSound, SoundSource.PLAYERS, 1.0F, 1.0F);
                // Enviamos el mensaje al chat
                sp.m_213846_(createRevivalMessage(playerName));
            }
        }

        player.m_143403_(GameType.SURVIVAL);
        // A record with no spawn position falls back to the configured revive coordinates.
        if (revivePos == null) {
            revivePos = FogataConfig.getReviveCoords();
        }

        // x and z are shifted by 0.5 to centre the player on the block, and y is used as stored.
        player.m_8999_(player.m_284548_(), revivePos.m_123341_() + 0.5, revivePos.m_123342_(),
                revivePos.m_123343_() + 0.5, 0.0F, 0.0F);
        player.m_9158_(player.m_9236_().m_46472_(), revivePos, 0.0f, true, false);

        player.m_20256_(Vec3.f_82478_);
        player.m_183634_();
        player.m_21153_(player.m_21233_());
        player.m_36324_().m_38717_(5.0F);
        player.m_36324_().m_38705_(20);
    }

    /**
     * Fills in only keys that are missing, so existing lives and souls are never overwritten.
     * Lives come from vidasIniciales and souls start at 0.
     */
    private void ensureInitialData(String playerUUID) {
        if (!SolroNor.DEATH_REGISTRY.getPlayerLivesMap().containsKey(playerUUID)) {
            int initialLives = FogataConfig.COMMON.vidasIniciales.get();
            SolroNor.DEATH_REGISTRY.setPlayerLives(playerUUID, initialLives);
        }

        if (!SolroNor.DEATH_REGISTRY.getPlayerSoulsMap().containsKey(playerUUID)) {
            SolroNor.DEATH_REGISTRY.setPlayerSouls(playerUUID, 0);
        }
    }
}
