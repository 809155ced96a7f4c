/*
 * Registers the mod's one sound event, revivir_song, through a deferred register. REVIVIR_SONG is
 * only filled once register has attached that register to an event bus and the sound registry
 * fires.
 */
package com.solronor.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

// Sonidos del mod (assets/solronor/sounds.json)
public class SoundEvents {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "solronor");

    public static final RegistryObject<SoundEvent> REVIVIR_SONG = SOUND_EVENTS.register("revivir_song",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("solronor", "revivir_song")));

    /**
     * Without this call the supplier above never runs and REVIVIR_SONG stays empty.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
