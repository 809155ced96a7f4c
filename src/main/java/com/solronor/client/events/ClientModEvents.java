/*
 * A client-only subscriber on the mod event bus that binds each entity type from EntityInit to a
 * renderer factory when the renderer registration event fires. One casino type, one fogata type
 * and one player-animation type get their own renderers. Six runa types share RunaRenderer and
 * eight orb types share OrbRenderer. The client setup hook is subscribed but empty.
 */
package com.solronor.client.events;

import com.solronor.client.renderer.CasinoRenderer;
import com.solronor.client.renderer.FogataRenderer;
import com.solronor.client.renderer.OrbRenderer;
import com.solronor.client.renderer.PlayerAnimationRenderer;
import com.solronor.client.renderer.RunaRenderer;
import com.solronor.init.EntityInit;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT keeps the renderer classes from being loaded on a dedicated server. Bus.MOD is
 * needed because both handled events are posted on the mod bus.
 */
@Mod.EventBusSubscriber(modid = "solronor", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference serves as a renderer provider that is called later with the
        // renderer context.
        event.registerEntityRenderer(EntityInit.CASINO.get(), CasinoRenderer::new);
        event.registerEntityRenderer(EntityInit.FOGATA.get(), FogataRenderer::new);
        // Each runa colour is its own entity type sharing one renderer; a new colour needs its own
        // line here or it gets no renderer.
        event.registerEntityRenderer(EntityInit.RUNA_AMARILLA.get(), RunaRenderer::new);
        event.registerEntityRenderer(EntityInit.RUNA_AZUL_CLARO.get(), RunaRenderer::new);
        event.registerEntityRenderer(EntityInit.RUNA_MAGENTA.get(), RunaRenderer::new);
        event.registerEntityRenderer(EntityInit.RUNA_MORADA.get(), RunaRenderer::new);
        event.registerEntityRenderer(EntityInit.RUNA_ROJA.get(), RunaRenderer::new);
        event.registerEntityRenderer(EntityInit.RUNA_VERDE.get(), RunaRenderer::new);
        // Eight orb colours share OrbRenderer in the same way.
        event.registerEntityRenderer(EntityInit.ORB_AZUL.get(), OrbRenderer::new);
        event.registerEntityRenderer(EntityInit.ORB_MORADA.get(), OrbRenderer::new);
        event.registerEntityRenderer(EntityInit.ORB_CELESTE.get(), OrbRenderer::new);
        event.registerEntityRenderer(EntityInit.ORB_ROSA.get(), OrbRenderer::new);
        event.registerEntityRenderer(EntityInit.ORB_AZUL_CLARO.get(), OrbRenderer::new);
        event.registerEntityRenderer(EntityInit.ORB_ROJA.get(), OrbRenderer::new);
        event.registerEntityRenderer(EntityInit.ORB_VERDE.get(), OrbRenderer::new);
        event.registerEntityRenderer(EntityInit.ORB_NARANJA.get(), OrbRenderer::new);
        // This is the entity type whose class carries the revive animation and skin data.
        event.registerEntityRenderer(EntityInit.PLAYER_ANIMATION_ENTITY.get(), PlayerAnimationRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
    }
}
