/*
 * Shows an orb's title and text. For an admin it also adds two edit boxes filled with the current
 * values and a save button. The button sends an UpdateOrbConfigPacket with the entity id and the
 * edited config, then closes the screen. Other players get only the drawn text.
 */
package com.solronor.client.gui;

import com.solronor.config.OrbConfig;
import com.solronor.network.NetworkHandler;
import com.solronor.network.orb.UpdateOrbConfigPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Pantalla del orbe: muestra su título y texto; a un admin le da campos para editarlos y un botón
 * que envía la nueva configuración al servidor.
 */
public class OrbMenuScreen extends Screen {
    private final int entityId;
    private final OrbConfig config;
    private final boolean isAdmin;
    private EditBox titleBox;
    private EditBox textBox;

    public OrbMenuScreen(int entityId, OrbConfig config, boolean isAdmin) {
        // The screen title is fixed to the config title when the screen is built; editing the
        // boxes does not change it.
        super(Component.m_237113_(config.title));
        this.entityId = entityId;
        this.config = config;
        this.isAdmin = isAdmin;
    }

    @Override
    protected void m_7856_() {
        // Non-admins get no widgets, so titleBox and textBox stay null.
        if (!this.isAdmin) return;
        this.titleBox = this.m_142416_(new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, 80, 200, 20, Component.m_237113_("Título")));
        // The title is limited to 64 characters and the text to 256.
        this.titleBox.m_94199_(64);
        this.titleBox.m_94144_(this.config.title);
        this.textBox = this.m_142416_(new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, 110, 200, 20, Component.m_237113_("Texto")));
        this.textBox.m_94199_(256);
        this.textBox.m_94144_(this.config.text);
        this.m_142416_(Button.m_253074_(Component.m_237113_("Guardar"), button -> {
            // Sends a new OrbConfig built from the boxes; this screen's own config is left
            // unchanged.
            NetworkHandler.INSTANCE.sendToServer(new UpdateOrbConfigPacket(this.entityId,
                    new OrbConfig(this.titleBox.m_94155_(), this.textBox.m_94155_())));
            this.m_7379_();
        }).m_252987_(this.f_96543_ / 2 - 50, 140, 100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first, then the two centred lines, then super draws the widgets
        // on top of them.
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, Component.m_237113_(this.config.title), this.f_96543_ / 2, 20, 0xFFFFFF);
        graphics.m_280653_(this.f_96547_, Component.m_237113_(this.config.text), this.f_96543_ / 2, 45, 0xAAAAAA);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
