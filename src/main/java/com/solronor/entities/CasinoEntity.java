/*
 * A slot machine entity. A main-hand use with the configured item consumes one item, picks an
 * outcome from CasinoConfig chances that the player's luck or unluck effect can change, and stores
 * the outcome name in synced entity data so clients play its animation. It then gives the matching
 * prize items and a chat summary. cooldownEnd blocks new spins until the level time reaches it,
 * and the repeated update override then resets the animation to idle. Both CompoundTag overrides
 * are empty, so neither field is saved.
 */
package com.solronor.entities;

import com.solronor.config.CasinoConfig;
import com.solronor.network.NetworkHandler;
import com.solronor.network.casino.CasinoSoundSyncPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Máquina del casino: al usarla con el item de interacción gira, reproduce la animación del
 * resultado y entrega su premio. No acepta otro giro hasta que pasa el cooldown.
 */
public class CasinoEntity extends Entity implements GeoEntity {
    // Animación del giro en curso; vacía en reposo
    public static final EntityDataAccessor<String> SPIN_ANIMATION = SynchedEntityData.m_135353_(CasinoEntity.class, EntityDataSerializers.f_135030_);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * Sent by id to every player in the level on each spin.
     */
    private static final String SPIN_SOUND = "minecraft:entity.player.levelup";

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Level time at which the current spin ends. It starts at 0 for each new instance, so the
     * first use is never blocked by the cooldown.
     */
    private long cooldownEnd;

    public CasinoEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
        // An empty string means idle, which both registerControllers and the reset below rely on.
        this.f_19804_.m_135372_(SPIN_ANIMATION, "");
    }

    @Override protected void m_7378_(CompoundTag compound) {}
    @Override protected void m_7380_(CompoundTag compound) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Pasado el cooldown vuelve al reposo
        if (!this.m_9236_().f_46443_ && this.m_9236_().m_46467_() >= cooldownEnd) {
            this.f_19804_.m_135381_(SPIN_ANIMATION, "");
        }
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // The off-hand call and the f_46443_ side both pass, so a spin runs once per click.
        if (hand != InteractionHand.MAIN_HAND || this.m_9236_().f_46443_) return InteractionResult.PASS;

        if (!CasinoConfig.CASINO_ENABLED) {
            player.m_213846_(Component.m_237113_("El casino está deshabilitado.").m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }
        ItemStack held = player.m_21120_(hand);
        // The item check comes before the cooldown check, so using the wrong item during a spin
        // fails without the waiting message.
        if (held.m_41619_() || held.m_41720_() != CasinoConfig.getInteractionItem()) return InteractionResult.FAIL;
        if (this.m_9236_().m_46467_() < cooldownEnd) {
            player.m_213846_(Component.m_237113_("El casino está girando, espera un momento.").m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }
        // The item is consumed only after every check has passed, so a refused use costs nothing.
        held.m_41774_(1);

        // Suerte tiene prioridad sobre Mala Suerte
        boolean luck = player.m_21023_(MobEffects.f_19621_);
        // unluck is false whenever luck is true, so at most one effect branch applies, both here
        // and for the multiplier.
        boolean unluck = !luck && player.m_21023_(MobEffects.f_19590_);
        int win = CasinoConfig.WINNING_CHANCE;
        int semi = CasinoConfig.SEMI_WINNING_CHANCE;
        if (CasinoConfig.EFFECT_SPIN_ENABLED && luck) {
            win = CasinoConfig.LUCK_WINNING_CHANCE;
            semi = CasinoConfig.LUCK_SEMI_WINNING_CHANCE;
        } else if (CasinoConfig.EFFECT_SPIN_ENABLED && unluck) {
            win = CasinoConfig.UNLUCK_WINNING_CHANCE;
            semi = CasinoConfig.UNLUCK_SEMI_WINNING_CHANCE;
        }
        // roll is compared against cumulative thresholds. With win 10 and semi 20, a roll below 10
        // gives WIN, 10 to 29 gives SEMI_WIN, and 30 or more gives LOSE.
        int roll = this.f_19796_.m_188503_(100);
        String animation = roll < win ? CasinoConfig.WIN : roll < win + semi ? CasinoConfig.SEMI_WIN : CasinoConfig.LOSE;

        this.f_19804_.m_135381_(SPIN_ANIMATION, animation);
        // With level time 1000 and PRIZE_COOLDOWN_TICKS 60, uses fail until time 1060, and the
        // update override then clears the animation.
        this.cooldownEnd = this.m_9236_().m_46467_() + CasinoConfig.PRIZE_COOLDOWN_TICKS;
        // The sound packet carries the entity's block position and goes to every ServerPlayer in
        // the level, not only the spinner.
        for (Player levelPlayer : this.m_9236_().m_6907_()) {
            if (levelPlayer instanceof ServerPlayer serverPlayer) {
                NetworkHandler.sendToPlayer(new CasinoSoundSyncPacket(this.m_20183_(), SPIN_SOUND, 1.0F, 1.0F), serverPlayer);
            }
        }

        // El multiplicador se aplica si su efecto está activo y sale la tirada
        double multiplier = 1.0;
        // A second, separate roll decides the multiplier. EFFECT_MULTIPLIER_ENABLED is independent
        // of EFFECT_SPIN_ENABLED, so an effect can change the odds, the payout, both or neither.
        if (CasinoConfig.EFFECT_MULTIPLIER_ENABLED && luck && this.f_19796_.m_188503_(100) < CasinoConfig.LUCK_PROBABILITY_CHANCE) {
            multiplier = CasinoConfig.LUCK_MULTIPLIER;
        } else if (CasinoConfig.EFFECT_MULTIPLIER_ENABLED && unluck && this.f_19796_.m_188503_(100) < CasinoConfig.UNLUCK_PROBABILITY_CHANCE) {
            multiplier = CasinoConfig.UNLUCK_MULTIPLIER;
        }
        List<String> given = new ArrayList<>();
        // The outcome name is the prize key. An outcome with no entry gives nothing, and the
        // message then shows only the outcome.
        CasinoConfig.PrizeEntry prize = CasinoConfig.PRIZE_MAP.get(animation);
        for (ItemStack stack : prize == null ? List.<ItemStack>of() : prize.getItems(multiplier)) {
            if (stack.m_41619_()) continue;
            given.add(stack.toString());
            player.m_150109_().m_36054_(stack);
        }
        // A multiplier of 2.0 appends " (x2.0)". The suffix is left out when the multiplier stayed
        // 1.0.
        player.m_213846_(Component.m_237113_("Casino: " + animation + (given.isEmpty() ? "" : " - premio: " + String.join(", ", given))
                + (multiplier != 1.0 ? " (x" + multiplier + ")" : "")).m_130940_(ChatFormatting.GOLD));
        return InteractionResult.SUCCESS;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Reads the synced string each time the controller runs. Empty plays IDLE; otherwise the
        // outcome animation plays once, followed by the idle loop, until the reset empties the
        // string.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            String animation = this.f_19804_.m_135370_(SPIN_ANIMATION);
            state.getController().setAnimation(animation.isEmpty() ? IDLE : RawAnimation.begin().thenPlay(animation).thenLoop("idle"));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @Override
    public boolean m_6087_() { return true; }
}
