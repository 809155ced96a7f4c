// Stand-in for Minecraft 1.20.1 (not obtainable here): the trading screen; it draws one line per offer.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantScreen extends Screen {
    private final MerchantMenu menu;

    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int i = 0;
        for (MerchantOffer offer : menu.m_40075_()) {
            // Writes each offer as one line of text; Minecraft's trading screen draws item icons
            // and trade buttons instead.
            graphics.m_280488_(f_96547_, i++ + ": " + offer.m_45352_() + (offer.m_45364_().m_41619_() ? "" : " + " + offer.m_45364_())
                    + " -> " + offer.m_45368_(), 5, 20 * i, 0xFFFFFF);
        }
    }
}
