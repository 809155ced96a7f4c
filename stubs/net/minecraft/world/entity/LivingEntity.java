// Stand-in for Minecraft 1.20.1 (not obtainable here): an entity with health and effects.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health = 20;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    /**
     * Fixed here; the game reads the max health attribute.
     */
    public float m_21233_() { return 20; }
    public boolean m_21224_() { return health <= 0; }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public boolean m_7292_(MobEffectInstance instance) {
        // Always stored over any old one; the game may refuse or merge it.
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    public abstract ItemStack m_21120_(InteractionHand hand);

    public abstract void m_21008_(InteractionHand hand, ItemStack stack);
}
