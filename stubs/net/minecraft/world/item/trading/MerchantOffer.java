// Stand-in for Minecraft 1.20.1 (not obtainable here): one trade of a merchant.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private final int maxUses;
    private int uses;

    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        // The xp and priceMultiplier arguments are dropped; the game keeps them for rewards and
        // pricing.
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
    }

    public ItemStack m_45352_() { return baseCostA; }
    public ItemStack m_45364_() { return costB; }
    public ItemStack m_45368_() { return result; }
    public boolean m_45380_() { return uses >= maxUses; }
    public void m_45374_() { uses++; }
}
