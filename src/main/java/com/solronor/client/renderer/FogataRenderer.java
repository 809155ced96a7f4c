/*
 * Draws FogataEntity through GeckoLib's entity renderer, leaving every resource choice, including
 * the fire-state texture, to the FogataModel built in the constructor.
 */
package com.solronor.client.renderer;

import com.solronor.client.models.FogataModel;
import com.solronor.entities.FogataEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer for FogataEntity using its GeckoLib model
 */
public class FogataRenderer extends GeoEntityRenderer<FogataEntity> {

    public FogataRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new FogataModel());
    }
}
