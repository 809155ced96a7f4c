/*
 * Mod entry point. The constructor registers entities, sounds, menus and the common config on the
 * mod bus, adds the common-setup listener, and puts this object and a PlayerConnectionEvents
 * instance on the Forge bus. Network registration happens at common setup and commands at command
 * registration. Saved data and configs are loaded each time the server starts. DEATH_REGISTRY and
 * FOGATA_CONFIG are single static instances shared by the rest of the mod.
 */
package com.solronor;

import com.solronor.commands.CasinoCommands;
import com.solronor.commands.FogataCommands;
import com.solronor.commands.RunaCommands;
import com.solronor.commands.TestReviveCommand;
import com.solronor.config.CasinoConfig;
import com.solronor.config.DeathRegistry;
import com.solronor.config.FogataConfig;
import com.solronor.config.OrbAdminConfig;
import com.solronor.config.RunaMisionConfig;
import com.solronor.config.RunaTradesConfig;
import com.solronor.events.PlayerConnectionEvents;
import com.solronor.events.SoundEvents;
import com.solronor.init.EntityInit;
import com.solronor.init.MenuInit;
import com.solronor.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// Clase principal del mod: registros, configuración, red y comandos
@Mod("solronor")
public class SolroNor {
    /**
     * One registry for the whole mod; loadConfig replaces its contents at every server start.
     */
    public static final DeathRegistry DEATH_REGISTRY = new DeathRegistry();
    public static final FogataConfig FOGATA_CONFIG = new FogataConfig();

    public SolroNor() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        EntityInit.ENTITIES.register(modBus);
        SoundEvents.register(modBus);
        MenuInit.MENUS.register(modBus);
        // FogataConfig.SPEC is stored as a common config in solronor-common.toml.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FogataConfig.SPEC, "solronor-common.toml");

        // Cada bus solo dispara sus propios eventos: setup en el del mod, comandos y servidor en el de Forge
        modBus.addListener(this::commonSetup);
        // Registering this instance hooks up the two @SubscribeEvent methods below.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new PlayerConnectionEvents());
    }

    public void commonSetup(FMLCommonSetupEvent event) {
        NetworkHandler.register();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CasinoCommands.register(event.getDispatcher());
        FogataCommands.register(event.getDispatcher(), event.getBuildContext());
        RunaCommands.register(event.getDispatcher(), event.getBuildContext());
        TestReviveCommand.register(event.getDispatcher());
    }

    // Carga los datos y configuraciones guardados al arrancar el servidor
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Runs at every server start. With no data file the death registry starts empty, and
        // CasinoConfig writes its defaults.
        DEATH_REGISTRY.loadConfig();
        CasinoConfig.loadConfig();
        RunaTradesConfig.forceReload();
        RunaMisionConfig.forceReload();
        OrbAdminConfig.initialize();
    }
}
