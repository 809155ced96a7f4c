/*
 * A campfire entity that brings a dead player back through a timed revival sequence and opens a
 * death list for players who use it with configured items. Using it with the main hand sends the
 * list of recorded deaths to that player. A revival is started from elsewhere through
 * startReviveAnimation: it spawns a player-shaped GeckoLib animation entity, announces the revival
 * to everyone, turns the fire blue and starts a countdown in the synced data. Each server tick
 * lowers that countdown, and when it reaches zero stopReviveAnimation puts the player back in
 * survival at the revive position and resets every synced field. Clients learn the state both
 * through the synced fields and through ReviveAnimationSyncPacket, which is sent at the start and
 * at the end.
 */
package com.solronor.entities;

import com.solronor.SolroNor;
import com.solronor.client.SkinHelper;
import com.solronor.client.animation.PlayerAnimatable;
import com.solronor.config.DeathRegistry;
import com.solronor.config.FogataConfig;
import com.solronor.events.SoundEvents;
import com.solronor.init.EntityInit;
import com.solronor.network.NetworkHandler;
import com.solronor.network.fogata.DeathDataPacket;
import com.solronor.network.fogata.ReviveAnimationSyncPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FogataEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // ======= DATA ACCESSORS =======
    public static final EntityDataAccessor<String>  REVIVING_PLAYER_UUID = SynchedEntityData.m_135353_(FogataEntity.class,  EntityDataSerializers.f_135030_);
    /**
     * The revival state lives in these synced slots, and an empty UUID string means no revival is
     * running. They are written only by the server-side start and stop methods and by the tick
     * countdown.
     */
    public static final EntityDataAccessor<Boolean> IS_REVIVING           = SynchedEntityData.m_135353_(FogataEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Boolean> PLAYER_IS_ONLINE      = SynchedEntityData.m_135353_(FogataEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Integer> REVIVE_TIMER          = SynchedEntityData.m_135353_(FogataEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> FIRE_STATE            = SynchedEntityData.m_135353_(FogataEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Boolean> IS_SLIM               = SynchedEntityData.m_135353_(FogataEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String>  REVIVING_PLAYER_NAME  = SynchedEntityData.m_135353_(FogataEntity.class,  EntityDataSerializers.f_135030_);

    // ======= ANIMACIONES =======
    private static final RawAnimation IDLE   = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation REVIVE = RawAnimation.begin().thenPlay("revive").thenLoop("idle");

    /**
     * Server-side handle to the target, set only when that player was found in this level when the
     * revival started. It is not synced or saved, so an offline target is never teleported or
     * healed by stopReviveAnimation.
     */
    private Player revivingPlayer;

    // Referencia a la entidad de animación (GeckoLib)
    private PlayerAnimatable reviveAnimationEntity;

    /**
     * Fire colour, stored in FIRE_STATE as its integer id so it can go through the synced data.
     */
    public enum FireState {
        NO_FIRE   (0),
        RED_FIRE  (1),
        BLUE_FIRE (2);
        private final int id;
        FireState(int id) { this.id = id; }
        public int getId() { return id; }
        public static FireState fromId(int id) {
            for (FireState s : values()) if (s.id == id) return s;
            // Any unknown id falls back to RED_FIRE, which is also the default defined in the
            // synced data.
            return RED_FIRE;
        }
    }

    public FogataEntity(EntityType<?> type, Level world) {
        super(type, world);
        this.f_19811_ = true;
    }

    /**
     * Registers every synced slot with its resting value: no target, not reviving, timer 0, red
     * fire. stopReviveAnimation restores these same values.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(REVIVING_PLAYER_UUID, "");
        this.f_19804_.m_135372_(IS_REVIVING,           false);
        this.f_19804_.m_135372_(PLAYER_IS_ONLINE,      false);
        this.f_19804_.m_135372_(REVIVE_TIMER,          0);
        this.f_19804_.m_135372_(FIRE_STATE,            FireState.RED_FIRE.getId());
        this.f_19804_.m_135372_(IS_SLIM,               false);
        this.f_19804_.m_135372_(REVIVING_PLAYER_NAME,  "");
    }

    /**
     * Both save hooks ignore the compound tag, so none of the synced revival fields is written to
     * or read from it here.
     */
    @Override protected void m_7378_(CompoundTag compound) {}
    @Override protected void m_7380_(CompoundTag compound) {}

    // ======= GETTERS =======
    public String    getRevivingPlayerUUID() { return this.f_19804_.m_135370_(REVIVING_PLAYER_UUID); }
    public boolean   isReviving()            { return this.f_19804_.m_135370_(IS_REVIVING); }
    public boolean   isPlayerOnline()        { return this.f_19804_.m_135370_(PLAYER_IS_ONLINE); }
    public int       getReviveTimer()        { return this.f_19804_.m_135370_(REVIVE_TIMER); }
    public FireState getFireState()          { return FireState.fromId(this.f_19804_.m_135370_(FIRE_STATE)); }

    public void setFireState(FireState state) {
        this.f_19804_.m_135381_(FIRE_STATE, state.getId());
    }

    /**
     * Colours each character separately, interpolating each RGB channel linearly from startColor
     * at the first character to endColor at the last.
     */
    private static MutableComponent createGradientText(String text, int startColor, int endColor) {
        // Text of zero or one character gets startColor as a whole, which also avoids dividing by
        // length - 1 = 0 below.
        if (text.length() <= 1) {
            return Component.m_237113_(text).m_130938_(style -> style.m_131148_(TextColor.m_131266_(startColor)));
        }
        
        MutableComponent result = Component.m_237113_("");
        int length = text.length();
        
        for (int i = 0; i < length; i++) {
            // For "abc" the ratios are 0, 0.5 and 1. With 0x4169E1 to 0x00FFFF, the middle
            // character gets r=(65*0.5+0)=32, g=(105*0.5+255*0.5)=180 and b=(225*0.5+255*0.5)=240,
            // so its colour is 0x20B4F0.
            float ratio = (float) i / (length - 1);
            
            int r = (int) (((startColor >> 16) & 0xFF) * (1 - ratio) + ((endColor >> 16) & 0xFF) * ratio);
            int g = (int) (((startColor >> 8) & 0xFF) * (1 - ratio) + ((endColor >> 8) & 0xFF) * ratio);
            int b = (int) ((startColor & 0xFF) * (1 - ratio) + (endColor & 0xFF) * ratio);
            
            // Channels are truncated to int and stay within 0–255, so packing them back into
            // 0xRRGGBB cannot overflow.
            int color = (r << 16) | (g << 8) | b;
            
            result.m_7220_(Component.m_237113_(String.valueOf(text.charAt(i)))
                .m_130938_(style -> style.m_131148_(TextColor.m_131266_(color))));
        }
        
        return result;
    }

    /**
     * Each decorative piece runs its own full blue-to-cyan gradient, so the colour restarts at
     * each segment. The player name itself is plain aqua and bold.
     */
    private static MutableComponent createRevivalMessage(String playerName) {
        return Component.m_237113_("")
            .m_7220_(createGradientText("✦ ", 0x4169E1, 0x00FFFF))
            .m_7220_(Component.m_237113_(playerName).m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD))
            .m_7220_(createGradientText(" ha resucitado! ", 0x4169E1, 0x00FFFF))
            .m_7220_(createGradientText("✦", 0x4169E1, 0x00FFFF));
    }

    // ======= INICIAR REVIVE ANIMATION =======
    public void startReviveAnimation(UUID targetUUID, String playerName, String skinTexture) {
        // Only the server runs a revival; on a client the call does nothing.
        if (this.m_9236_().f_46443_) return;

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            MinecraftServer server = serverLevel.m_7654_();
            if (server == null) return;

            // Solo necesitamos que el animation entity esté registrado.
            // El jugador es opcional: si está offline se usa la textura recibida.
            if (!EntityInit.PLAYER_ANIMATION_ENTITY.isPresent()) return;

            // The target may be offline. In that case revivingPlayer keeps its previous value and
            // PLAYER_IS_ONLINE is set to false below.
            Player player = serverLevel.m_46003_(targetUUID);
            if (player != null) this.revivingPlayer = player;

            // Crear y spawnear la entidad de animación GeckoLib,
            // aunque el jugador esté offline.
            this.reviveAnimationEntity = new PlayerAnimatable(
                EntityInit.PLAYER_ANIMATION_ENTITY.get(), this.m_9236_()
            );
            // The animation entity is placed exactly on the campfire's current position.
            this.reviveAnimationEntity.m_146884_(new Vec3(
                this.m_20185_(), this.m_20186_(), this.m_20189_()
            ));

            // Resolver isSlim en el servidor y sincronizarlo
            boolean playerIsSlim   = SkinHelper.isSlimSkin(playerName, targetUUID.toString());
            boolean playerIsOnline = (player != null);

            // Textura recibida o, si falta, el nombre del jugador
            String resolvedSkin = (skinTexture != null && !skinTexture.isBlank())
                ? skinTexture : playerName;

            // A blank or null texture falls back to the player name, which is passed to
            // setSkinTexture in its place.
            this.reviveAnimationEntity.setSlim(playerIsSlim);
            this.reviveAnimationEntity.setSkinTexture(resolvedSkin);
            this.reviveAnimationEntity.setPlayerUUID(targetUUID.toString());

            // The animation entity is added to the world before any state is set. If the method
            // returns early above, nothing is spawned and no synced field changes.
            this.m_9236_().m_7967_(this.reviveAnimationEntity);

            // Sonido de revivir
            SoundEvent reviveSound =
                SoundEvents.REVIVIR_SONG.isPresent()
                    ? SoundEvents.REVIVIR_SONG.get()
                    : null;

            // Sonido y mensaje de resurrección para todos los jugadores
            for (ServerPlayer serverPlayer : server.m_6846_().m_11314_()) {
                // The sound is skipped for everyone when REVIVIR_SONG is not present, but the chat
                // message is still sent to every online player.
                if (reviveSound != null) {
                    serverPlayer.m_6330_(reviveSound, SoundSource.PLAYERS, 1.0f, 1.0f);
                }
                
                serverPlayer.m_213846_(createRevivalMessage(playerName));
            }

            // The synced fields are written together so that the tick countdown and the client
            // animation see one consistent revival.
            this.setFireState(FireState.BLUE_FIRE);
            this.f_19804_.m_135381_(REVIVING_PLAYER_UUID, targetUUID.toString());
            this.f_19804_.m_135381_(IS_REVIVING,          true);
            // The countdown is in server ticks. At 20 ticks per second, 123 ticks is about 6
            // seconds before stopReviveAnimation runs.
            this.f_19804_.m_135381_(REVIVE_TIMER,         123);
            this.f_19804_.m_135381_(PLAYER_IS_ONLINE,     playerIsOnline);
            this.f_19804_.m_135381_(IS_SLIM,              playerIsSlim);
            this.f_19804_.m_135381_(REVIVING_PLAYER_NAME, playerName);

            // Enviar el estado a todos los clientes conectados
            NetworkHandler.sendToAllPlayers(new ReviveAnimationSyncPacket(
                this.m_19879_(),
                targetUUID.toString(),
                playerName,
                playerIsSlim,
                true
            ));
        }
    }

    // ======= DETENER REVIVE ANIMATION =======
    public void stopReviveAnimation() {
        // Read before the synced fields are cleared below, since the pending revival and the end
        // packet are keyed by this UUID.
        String playerUUID = this.getRevivingPlayerUUID();
        // The position stays null unless a pending revival record for the UUID exists and supplies
        // one.
        BlockPos revivePos = null;
        
        // Posición guardada en la resurrección pendiente
        if (!playerUUID.isEmpty()) {
            DeathRegistry.PendingRevivalRecord reviveData = 
                SolroNor.DEATH_REGISTRY.getPendingRevival(playerUUID);
                
            if (reviveData != null) {
                revivePos = reviveData.getSpawnPos();
            }
            
            // The pending revival is removed whenever a UUID was set, even when no record was
            // found.
            SolroNor.DEATH_REGISTRY.removePendingRevival(playerUUID);
        }

        // Teleport, respawn point and healing apply only when the target was online at the start.
        // The registry cleanup above and the reset below happen in every case.
        if (this.revivingPlayer instanceof ServerPlayer sp) {
            sp.m_143403_(GameType.SURVIVAL);
            
            // Without a stored spawn position, the configured revive coordinates are used instead.
            if (revivePos == null) {
                revivePos = FogataConfig.getReviveCoords();
            }
            
            // Adding 0.5 to x and z centres the player on the block, and both rotation angles are
            // set to zero.
            sp.m_8999_(sp.m_284548_(),
                revivePos.m_123341_() + 0.5,
                revivePos.m_123342_(),
                revivePos.m_123343_() + 0.5,
                0.0f, 0.0f);
                
            // The revive block in the player's current dimension becomes their respawn position,
            // so a later death returns them there.
            sp.m_9158_(
                sp.m_9236_().m_46472_(),
                revivePos,
                0.0f,
                true,
                false
            );

            sp.m_183634_();
            // Health is set to its maximum so the revived player does not come back partly
            // damaged.
            sp.m_21153_(sp.m_21233_());
        }

        // The fire goes back to red whether or not a player was actually restored.
        this.setFireState(FireState.RED_FIRE);

        // Limpiamos las referencias locales sin eliminar la entidad
        this.revivingPlayer = null;
        this.reviveAnimationEntity = null;
        
        // These are the same resting values that the synced-data definition registers, so a
        // campfire that has finished reviving looks the same as a new one.
        this.f_19804_.m_135381_(IS_REVIVING,          false);
        this.f_19804_.m_135381_(REVIVING_PLAYER_UUID, "");
        this.f_19804_.m_135381_(PLAYER_IS_ONLINE,     false);
        this.f_19804_.m_135381_(REVIVE_TIMER,         0);
        this.f_19804_.m_135381_(IS_SLIM,              false);
        this.f_19804_.m_135381_(REVIVING_PLAYER_NAME, "");
        
        // The end packet carries the UUID read before the reset, so clients can tell which revival
        // ended.
        if (!this.m_9236_().f_46443_) {
            // Fin de la animación: detener estado en clientes
            NetworkHandler.sendToAllPlayers(new ReviveAnimationSyncPacket(
                this.m_19879_(),
                playerUUID,
                "",
                false,
                false // isReviving = false
            ));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server counts down, and only while a revival is running. Clients just receive
        // the new timer value.
        if (this.isReviving() && !this.m_9236_().f_46443_) {
            int timer = this.getReviveTimer() - 1;
            this.f_19804_.m_135381_(REVIVE_TIMER, timer);
            // Starting from 123, the 123rd tick brings the timer to 0 and ends the revival. The
            // `<=` also ends it if the timer was already at or below zero.
            if (timer <= 0) this.stopReviveAnimation();
        }
    }

    @Override
    public InteractionResult m_7111_(Player player, Vec3 vec, InteractionHand hand) {
        // The off-hand is passed so that a single click is handled only once.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        
        // When the campfire mechanics are disabled in the config, every main-hand use fails, even
        // on the client.
        if (!FogataConfig.COMMON.mecanicasFogataActivas.get()) return InteractionResult.FAIL;

        // On the client this check fails and the method falls through to PASS; the server decides
        // the outcome.
        if (!this.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            ItemStack heldItem = player.m_21120_(hand);

            boolean hasCuchara  = SolroNor.FOGATA_CONFIG != null &&
                heldItem.m_41720_() == SolroNor.FOGATA_CONFIG.getItemCuchara();
            boolean hasTenedor  = SolroNor.FOGATA_CONFIG != null &&
                heldItem.m_41720_() == SolroNor.FOGATA_CONFIG.getItemTenedor();

            // Only the two configured items open the death list; any other item, or a missing
            // config, fails.
            if (!hasCuchara && !hasTenedor) return InteractionResult.FAIL;

            // Para la Cuchara, verificar que el jugador tenga suficientes almas.
            // Para el Tenedor no se verifica.
            if (hasCuchara) {
                String playerUUID    = serverPlayer.m_20148_().toString();
                int    currentSouls  = SolroNor.DEATH_REGISTRY.getPlayerSouls(playerUUID);
                int    requiredSouls = FogataConfig.COMMON.almasRequeridas.get();
                // A spoon holder with fewer souls than required fails silently and gets no screen.
                // For example, with 3 souls and 5 required, nothing is sent.
                if (currentSouls < requiredSouls) {
                    // Silencioso: no abrir la pantalla si no hay requisito
                    return InteractionResult.FAIL;
                }
            }

            // With no recorded deaths there is nothing to show, so the click passes instead of
            // opening an empty list.
            if (SolroNor.DEATH_REGISTRY == null ||
                SolroNor.DEATH_REGISTRY.getDeathRecords().isEmpty()) {
                return InteractionResult.PASS;
            }

            // Each death record is copied field by field into a packet entry, including its skin
            // texture data and signature.
            List<DeathDataPacket.DeathPlayerData> deadPlayers = new ArrayList<>();
            for (DeathRegistry.DeathRecord record :
                    SolroNor.DEATH_REGISTRY.getDeathRecords()) {
                deadPlayers.add(new DeathDataPacket.DeathPlayerData(
                    record.playerName,
                    record.playerUUID,
                    record.deathTime,
                    record.dimension,
                    record.skinTextureData,
                    record.skinSignature,
                    record.hasSkinData
                ));
            }

            // The list goes only to the interacting player's connection.
            NetworkHandler.INSTANCE.sendTo(
                new DeathDataPacket(deadPlayers, true),
                serverPlayer.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
            );
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The animation is chosen again each time the controller updates, so it follows the synced
        // flags with no transition ticks.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            // The revive clip plays only when the target was online. An offline revival keeps the
            // campfire on idle, and REVIVE returns to looping idle after playing once.
            if (this.isReviving() && this.isPlayerOnline())
                state.getController().setAnimation(REVIVE);
            else
                state.getController().setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    /**
     * The culling box is the entity's own bounding box, and each of the following hooks answers
     * true unconditionally.
     */
    @Override public AABB  m_6921_()              { return this.m_20191_(); }
    @Override public boolean m_6087_()            { return true; }
    @Override public boolean m_7337_(Entity entity){ return true; }
    @Override public boolean m_5829_()            { return true; }
    @Override public boolean m_6094_()            { return true; }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // A plain interaction is handled like a positioned one at the zero vector, so both paths
        // share the same checks.
        return this.m_7111_(player, Vec3.f_82478_, hand);
    }
}
