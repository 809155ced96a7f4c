/*
 * An informational orb that keeps an OrbConfig in its NBT as a JSON string. On a main-hand use it
 * sends that config, the entity id and the player's admin status to the client in an
 * OpenOrbScreenPacket. setConfig replaces the held object, and the next NBT write stores it.
 */
package com.solronor.entities;

import com.solronor.config.OrbAdminConfig;
import com.solronor.config.OrbConfig;
import com.solronor.network.NetworkHandler;
import com.solronor.network.orb.OpenOrbScreenPacket;
import com.solronor.utils.OrbConfigManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Orbe informativo: al usarlo abre OrbMenuScreen con su configuración, editable por los admins.
 */
public class OrbEntity extends Entity implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Holds empty title and text until NBT or setConfig supplies another config.
     */
    private OrbConfig config = new OrbConfig();

    public OrbEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {}

    // La configuración se guarda con la entidad
    @Override
    protected void m_7378_(CompoundTag compound) {
        // The m_128441_ check on the "OrbConfig" key means a tag without it leaves the current
        // config untouched.
        if (compound.m_128441_("OrbConfig")) this.config = OrbConfigManager.jsonToConfig(compound.m_128461_("OrbConfig"));
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // Stored in the same string form that jsonToConfig reads back above.
        compound.m_128359_("OrbConfig", OrbConfigManager.configToJson(this.config));
    }

    public OrbConfig getConfig() { return this.config; }

    public void setConfig(OrbConfig config) { this.config = config; }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // The packet goes out only when the level's f_46443_ flag is clear and the user is a
        // ServerPlayer. Both sides still return SUCCESS below.
        if (!this.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendToPlayer(new OpenOrbScreenPacket(this.m_19879_(), this.config,
                    OrbAdminConfig.isPlayerAdmin(serverPlayer.m_36316_().getName())), serverPlayer);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Plays only the idle loop, whatever the config holds.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> state.setAndContinue(IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @Override
    public boolean m_6087_() { return true; }
}
