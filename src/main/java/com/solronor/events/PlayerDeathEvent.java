package com.solronor.events;

import com.solronor.SolroNor;
import com.solronor.config.FogataConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.IpBanListEntry;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Configuración de eventos para mecánicas de fogatas
@Mod.EventBusSubscriber(modid = "solronor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerDeathEvent {

    // Executor para tareas programadas relacionadas con la expulsión de jugadores
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    // Almacén de posiciones de muerte de jugadores
    private static final Map<UUID, Vec3> deathLocations = new HashMap<>();
    // Y el nivel (dimensión) donde murieron
    private static final Map<UUID, ServerLevel> deathLevels = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // With the mechanics off no lives are spent and no death position is stored for the
        // respawn handler.
        if (!FogataConfig.COMMON.mecanicasFogataActivas.get()) return;
        // Ensure the event isn't canceled
        if (event.isCanceled()) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            String playerUUID = player.m_20148_().toString();

            // Check if the player is in the ignored list.
            if (SolroNor.DEATH_REGISTRY.getIgnoredPlayers().contains(playerUUID)) {
                return; // Player is ignored, do nothing.
            }

            // Players without an entry start from vidasIniciales. With 3, the first death stores
            // 2. Lives are not clamped, so a death at 0 stores -1.
            int currentLives = SolroNor.DEATH_REGISTRY.getPlayerLivesMap().getOrDefault(playerUUID, FogataConfig.COMMON.vidasIniciales.get());
            int newLives = currentLives - 1;
            SolroNor.DEATH_REGISTRY.setPlayerLives(playerUUID, newLives);

            // If the player is out of lives, register the definitive death
            if (newLives <= 0) {
                // Guardamos la posición de muerte
                deathLocations.put(player.m_20148_(), player.m_20182_());
                deathLevels.put(player.m_20148_(), player.m_284548_());
                // The position is stored first so the next respawn of this UUID can return the
                // player there.
                SolroNor.DEATH_REGISTRY.registerDeath(player);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID uuid = player.m_20148_();

            // Solo si fue muerte definitiva
            if (!deathLocations.containsKey(uuid)) return;

            // Removing the entry means the teleport, game mode change and expulsion run only on
            // the first respawn after a definitive death.
            Vec3 deathPos = deathLocations.remove(uuid);
            ServerLevel deathLevel = deathLevels.remove(uuid);

            // Sin servidor no se puede continuar
            MinecraftServer server = player.m_20194_();
            if (server == null) return;

            // Con esto puedo teletransportar el player a su punto de muerte
            player.m_8999_(
                    deathLevel,
                    deathPos.f_82479_,
                    deathPos.f_82480_,
                    deathPos.f_82481_,
                    player.m_146908_(),
                    player.m_146909_()
            );
            // Cambio modo de juego
            GameType gamemode = FogataConfig.COMMON.gamemodeBeforeExpulsion.get();
            // The game mode is applied even when expulsion is disabled, because the NA check comes
            // after it.
            player.m_143403_(gamemode);

            FogataConfig.MetodoExpulsion metodo = FogataConfig.COMMON.metodoExpulsion.get();
            if (metodo == FogataConfig.MetodoExpulsion.NA) return; // No hacer nada si está desactivado

            // The method, delay and message are read now, so config changes made during the
            // cooldown do not affect this pending expulsion.
            int cooldownSeconds = FogataConfig.COMMON.cooldownExpulsion.get();
            String mensaje = FogataConfig.COMMON.mensajeExpulsion.get();

            // Con esto progamamos la expulsión después del cooldown
            scheduler.schedule(() -> {
                // The scheduler runs on its own thread, so the list changes and the kick are
                // handed back to the server thread.
                server.execute(() -> {
                    // Obtenemos el jugador usando su UUID en lugar de guardar referencia directa

                    ServerPlayer playerToExpel = server.m_6846_().m_11259_(uuid);

                    // Si el jugador ya se desconectó o no existe, no hacemos nada
                    if (playerToExpel == null) return;

                    //Opciones de expulsión configurables
                    switch(metodo){
                        // After any case the player is kicked with the same message. BANIP without
                        // a usable address kicks without banning.
                        case WHITELIST:
                            server.m_6846_().m_11305_().m_11393_(playerToExpel.m_36316_());
                            break;
                        case BAN:
                            server.m_6846_().m_11295_().m_11381_(new UserBanListEntry(
                                    playerToExpel.m_36316_(), null, "SolroNor", null, mensaje
                            ));
                            break;
                        case BANIP:
                            String ip = playerToExpel.m_9239_();
                            if (ip != null && !ip.isBlank()) {
                                server.m_6846_().m_11299_().m_11381_(
                                        new IpBanListEntry(
                                                ip, null, "SolroNor", null, mensaje
                                        )
                                );
                            }
                            break;
                    }

                    // Expulsamos con mensaje configurable
                    playerToExpel.f_8906_.m_9942_(Component.m_237113_(mensaje));
                });
            }, cooldownSeconds, TimeUnit.SECONDS);
        }
    }
}
