package com.solronor.client.renderer;

import com.solronor.client.models.OrbModel;
import com.solronor.entities.OrbEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer de los ocho orbes; OrbModel elige la textura de cada color.
 */
public class OrbRenderer extends GeoEntityRenderer<OrbEntity> {

    public OrbRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new OrbModel());
    }
}
