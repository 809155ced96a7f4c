/*
 * Shows one button for each dead player in the received death data. Pressing a button sends a
 * ReviveRequestPacket with that player's UUID and closes the screen.
 */
package com.solronor.client.gui;

import com.solronor.network.NetworkHandler;
import com.solronor.network.fogata.DeathDataPacket;
import com.solronor.network.fogata.ReviveRequestPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Menú de la fogata: un botón por cada muerte registrada; al pulsarlo se pide al servidor revivir a ese jugador.
 */
public class ReviveMenuScreen extends Screen {
    private final List<DeathDataPacket.DeathPlayerData> deadPlayers;

    public ReviveMenuScreen(List<DeathDataPacket.DeathPlayerData> deadPlayers) {
        super(Component.m_237113_("Revivir jugador"));
        this.deadPlayers = deadPlayers;
    }

    @Override
    protected void m_7856_() {
        // Buttons start at y 40 and step 24 pixels, 20 for the button and 4 of gap, so the third
        // button sits at y 88.
        int y = 40;
        for (DeathDataPacket.DeathPlayerData data : deadPlayers) {
            this.m_142416_(Button.m_253074_(Component.m_237113_(data.playerName), button -> {
                // data is captured separately in each iteration, so each button asks for its own
                // player.
                NetworkHandler.INSTANCE.sendToServer(new ReviveRequestPacket(data.playerUUID));
                this.m_7379_();
            }).m_252987_(this.f_96543_ / 2 - 75, y, 150, 20).m_253136_());
            y += 24;
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // The title is drawn centred at y 15, above the first button.
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
