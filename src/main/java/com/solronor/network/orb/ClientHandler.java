package com.solronor.network.orb;

import com.solronor.client.gui.OrbMenuScreen;
import com.solronor.config.OrbConfig;
import com.solronor.utils.OrbConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side handler for orb network messages.
 */
@OnlyIn(Dist.CLIENT)
public class ClientHandler {
    
    /**
     * Opens the orb configuration screen on the client.
     * This is only called on the client side.
     * 
     * @param entityId the entity ID of the orb
     * @param configJson the current config as JSON
     * @param isPlayerAdmin whether the player has admin permissions
     */
    @OnlyIn(Dist.CLIENT)
    public static void openOrbScreen(int entityId, String configJson, boolean isPlayerAdmin) {
        // Any exception from parsing the JSON or building the screen is printed here instead of
        // being thrown, so one bad packet does not stop the client.
        try {
            Minecraft mc = Minecraft.m_91087_();
            // If either client field is still null, the packet is dropped and no screen opens.
            if (mc.f_91073_ != null && mc.f_91074_ != null) {
                OrbConfig config = OrbConfigManager.jsonToConfig(configJson);
                mc.m_91152_(new OrbMenuScreen(entityId, config, isPlayerAdmin));
            }
        } catch (Exception e) {
            // Log the error but don't crash
            System.err.println("Error opening orb screen: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
