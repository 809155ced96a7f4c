/*
 * A rune entity that acts as a Merchant. When its level's f_46443_ flag is clear, it copies
 * complete trades, the title and the floating item for its UUID from RunaTradesConfig, and reads
 * them again whenever that config's version differs from the one recorded at the last read. A
 * main-hand use first checks this UUID's RunaMisionConfig mission and pays out rewards when the
 * held stack qualifies; otherwise it opens trading with the cached offers. Only the floating item
 * is synced, and nothing is saved in NBT.
 */
package com.solronor.entities;

import com.solronor.config.RunaMisionConfig;
import com.solronor.config.RunaTradesConfig;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Runa comerciante: sus intercambios, título e item flotante vienen de RunaTradesConfig y su
 * misión de RunaMisionConfig, ambos por el UUID de la runa.
 */
public class RunaEntity extends Entity implements GeoEntity, Merchant {
    /**
     * Synced so clients can draw the floating item without access to the config.
     */
    private static final EntityDataAccessor<ItemStack> RENDER_ITEM = SynchedEntityData.m_135353_(RunaEntity.class, EntityDataSerializers.f_135033_);
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Rebuilt by reloadTrades. m_6255_ can replace it until the next rebuild.
     */
    private MerchantOffers offers = new MerchantOffers();
    private String title = "";
    private Player tradingPlayer;
    /**
     * -1 never matches a reported version, which is 0 before the first load and 1 or more after.
     * The first update therefore always rebuilds.
     */
    private int configVersion = -1;

    public RunaEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RENDER_ITEM, ItemStack.f_41583_);
    }

    @Override protected void m_7378_(CompoundTag compound) {}
    @Override protected void m_7380_(CompoundTag compound) {}

    public ItemStack getRenderItem() {
        return this.f_19804_.m_135370_(RENDER_ITEM);
    }

    // Vuelve a leer intercambios completos, título e item flotante de la configuración
    public void reloadTrades() {
        UUID id = this.m_20148_();
        MerchantOffers newOffers = new MerchantOffers();
        for (RunaTradesConfig.Trade trade : RunaTradesConfig.getTrades(id)) {
            // Trades missing input1 or result are skipped, so offer positions can differ from
            // config indices.
            if (trade.isComplete()) {
                // Each stack goes through m_41777_ before entering the offer, and the offer allows
                // Integer.MAX_VALUE uses.
                newOffers.add(new MerchantOffer(trade.input1.m_41777_(), trade.input2.m_41777_(), trade.result.m_41777_(), Integer.MAX_VALUE, 0, 0.0F));
            }
        }
        this.offers = newOffers;
        this.title = RunaTradesConfig.getCustomTitle(id);
        this.f_19804_.m_135381_(RENDER_ITEM, RunaTradesConfig.getRenderItem(id));
        // Read last, after getTrades has triggered any first load, so the recorded value matches
        // the loaded data instead of the pre-load 0.
        this.configVersion = RunaTradesConfig.getVersion();
    }

    @Override
    public void m_8119_() {
        // La configuración se lee en el primer tick, cuando el UUID ya es el definitivo, y de nuevo tras /runa reload
        if (this.configVersion != RunaTradesConfig.getVersion() && !this.m_9236_().f_46443_) this.reloadTrades();
        super.m_8119_();
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // The f_46443_ side reports SUCCESS without acting and leaves all logic to the other side.
        if (this.m_9236_().f_46443_) return InteractionResult.SUCCESS;

        UUID id = this.m_20148_();
        RunaMisionConfig.MissionConfig mission = RunaMisionConfig.getMissionConfig(id);
        ItemStack held = player.m_21120_(hand);
        ItemStack required = mission.getInteractItem();

        // Misión: con suficientes items de interacción se cobran y se dan las recompensas
        if (mission.isEnabled() && !required.m_41619_() && ItemStack.m_41656_(held, required) && held.m_41613_() >= required.m_41613_()) {
            // The cap is checked only after the held item qualifies. A capped player holding that
            // item gets this refusal instead of the trade screen.
            if (RunaMisionConfig.getPlayerClaimCount(id, player.m_20148_()) >= mission.getMaxRewards()) {
                player.m_213846_(Component.m_237113_("Ya has reclamado todas las recompensas de esta runa.").m_130940_(ChatFormatting.RED));
                return InteractionResult.FAIL;
            }
            held.m_41774_(required.m_41613_());
            for (ItemStack reward : mission.getRewards()) {
                // Each reward goes through m_41777_ before it is added to the inventory.
                player.m_150109_().m_36054_(reward.m_41777_());
            }
            // The counter rises after the rewards are given. With getMaxRewards 3, the fourth
            // qualifying use is refused above.
            RunaMisionConfig.incrementPlayerClaimCount(id, player.m_20148_());
            player.m_213846_(Component.m_237113_("¡Recompensa reclamada!").m_130940_(ChatFormatting.GREEN));
            return InteractionResult.SUCCESS;
        }

        // Cualquier otro uso abre los intercambios
        this.m_7189_(player);
        this.m_45301_(player, this.title.isEmpty() ? this.m_7755_() : Component.m_237113_(this.title), 0);
        return InteractionResult.SUCCESS;
    }

    @Override public void m_7189_(Player player) { this.tradingPlayer = player; }
    @Override public Player m_7962_() { return this.tradingPlayer; }
    @Override public MerchantOffers m_6616_() { return this.offers; }
    @Override public void m_6255_(MerchantOffers offers) { this.offers = offers; }
    @Override public void m_6996_(MerchantOffer offer) {}
    @Override public void m_7713_(ItemStack stack) {}
    // Una runa no tiene experiencia ni barra de progreso
    @Override public int m_7809_() { return 0; }
    @Override public void m_6621_(int xp) {}
    @Override public boolean m_7826_() { return false; }
    @Override public SoundEvent m_7596_() { return SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("minecraft", "entity.villager.yes")); }
    /**
     * Returns the level's flag, so the same class answers differently on each side.
     */
    @Override public boolean m_183595_() { return this.m_9236_().f_46443_; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, state -> state.setAndContinue(IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @Override
    public boolean m_6087_() { return true; }
}
