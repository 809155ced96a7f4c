/*
 * An entity that carries a player's slim flag, skin texture path and UUID string and plays a
 * one-shot GeckoLib "revive" animation. The three values live in the entity's synced data under
 * static accessor keys and are read and written only through the getters and setters. m_8097_
 * gives them start values, and m_7380_ and m_7378_ save and restore them as NBT. On the server,
 * m_8119_ removes the entity once f_19797_ reaches 123.
 */
package com.solronor.client.animation;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PlayerAnimatable extends Entity implements GeoEntity {
    /**
     * The two string keys use the same serializer but are separate slots; each value type must
     * match its key's serializer.
     */
    private static final EntityDataAccessor<Boolean> IS_SLIM = SynchedEntityData.m_135353_(PlayerAnimatable.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<String> SKIN_TEXTURE = SynchedEntityData.m_135353_(PlayerAnimatable.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> PLAYER_UUID = SynchedEntityData.m_135353_(PlayerAnimatable.class, EntityDataSerializers.f_135030_);

    /**
     * Created once per instance from this entity and handed back unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PlayerAnimatable(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
        // Start values hold until a setter replaces them: not slim, the wide default texture path,
        // and an empty UUID string.
        this.f_19804_.m_135372_(IS_SLIM, false);
        this.f_19804_.m_135372_(SKIN_TEXTURE, "minecraft:textures/entity/player/wide/steve.png");
        this.f_19804_.m_135372_(PLAYER_UUID, "");
    }

    public void setSlim(boolean slim) {
        this.f_19804_.m_135381_(IS_SLIM, slim);
    }

    public boolean isSlim() {
        return this.f_19804_.m_135370_(IS_SLIM);
    }

    public void setSkinTexture(String texture) {
        this.f_19804_.m_135381_(SKIN_TEXTURE, texture);
    }

    public String getSkinTexture() {
        return this.f_19804_.m_135370_(SKIN_TEXTURE);
    }

    public void setPlayerUUID(String uuid) {
        this.f_19804_.m_135381_(PLAYER_UUID, uuid);
    }

    public String getPlayerUUID() {
        return this.f_19804_.m_135370_(PLAYER_UUID);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Server side: remove the entity once the revive animation has had time to play
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= 123) {
            this.m_146870_();
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 0 starts the clip at once. The handler sets the same PLAY_ONCE
        // "revive" animation on each evaluation and continues, so the clip plays through once and
        // is not restarted.
        controllers.add(new AnimationController<>(this, "revive", 0, state ->
                state.setAndContinue(RawAnimation.begin().then("revive", Animation.LoopType.PLAY_ONCE))
        ));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Reads the same three keys m_7380_ writes; the key strings in both methods must stay
        // identical or saved values are lost on reload.
        this.setSlim(tag.m_128471_("IsSlim"));
        this.setSkinTexture(tag.m_128461_("SkinTexture"));
        this.setPlayerUUID(tag.m_128461_("PlayerUUID"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128379_("IsSlim", this.isSlim());
        tag.m_128359_("SkinTexture", this.getSkinTexture());
        tag.m_128359_("PlayerUUID", this.getPlayerUUID());
    }
}
