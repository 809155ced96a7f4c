// Stand-in for Minecraft 1.20.1 (not obtainable here): the trading menu of a merchant. trade(i) does
// what picking offer i and taking its result does in the game.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Inventory inventory;
    private final Merchant trader;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(containerId);
        this.inventory = inventory;
        this.trader = trader;
    }

    public MerchantOffers m_40075_() { return trader.m_6616_(); }

    public boolean trade(int index) {
        if (index < 0 || index >= m_40075_().size()) return false;
        MerchantOffer offer = m_40075_().get(index);
        ItemStack a = offer.m_45352_();
        ItemStack b = offer.m_45364_();
        boolean sameItem = !b.m_41619_() && ItemStack.m_41656_(a, b);
        if (offer.m_45380_() || inventory.m_18947_(a.m_41720_()) < a.m_41613_() + (sameItem ? b.m_41613_() : 0)
                || !b.m_41619_() && inventory.m_18947_(b.m_41720_()) < b.m_41613_()) {
            return false;
        }
        // Costs are paid at their base counts here; the game charges the first cost adjusted by
        // demand and special prices.
        take(a);
        take(b);
        inventory.m_36054_(offer.m_45368_().m_41777_());
        offer.m_45374_();
        trader.m_6996_(offer);
        return true;
    }

    private void take(ItemStack cost) {
        int left = cost.m_41613_();
        for (ItemStack stack : inventory.f_35974_) {
            if (left > 0 && ItemStack.m_41656_(stack, cost)) {
                int taken = Math.min(left, stack.m_41613_());
                stack.m_41774_(taken);
                left -= taken;
            }
        }
    }
}
