package com.solronor.events;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Gestor de eventos auxiliares del mod
@Mod.EventBusSubscriber(modid = "solronor")
public class UtilHandler {
    // Método para adjuntar capacidades a entidades (actualmente no implementado)
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {

    }
}
