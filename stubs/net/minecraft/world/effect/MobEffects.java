// Stand-in for Minecraft 1.20.1 (not obtainable here): the effects the code checks.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19621_ = new MobEffect();
    public static final MobEffect f_19590_ = new MobEffect();
}
