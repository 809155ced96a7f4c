/*
 * Supplies GeckoLib with the geometry, texture and animation files for FogataEntity, all under the
 * solronor namespace. Geometry and animation are fixed, while the texture is chosen on each call
 * from the entity's fire state, so a change of state shows on the next render.
 */
package com.solronor.client.models;

import com.solronor.entities.FogataEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FogataModel extends GeoModel<FogataEntity> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("solronor", "geo/entity/fogata.geo.json");
    private static final ResourceLocation TEXTURE_BLUE = ResourceLocation.fromNamespaceAndPath("solronor", "textures/entity/fogata_blue_fire.png");
    private static final ResourceLocation TEXTURE_RED = ResourceLocation.fromNamespaceAndPath("solronor", "textures/entity/fogata_red_fire.png");
    private static final ResourceLocation TEXTURE_NO_FIRE = ResourceLocation.fromNamespaceAndPath("solronor", "textures/entity/fogata_no_fire.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("solronor", "animations/fogata.animation.json");

    @Override
    public ResourceLocation getModelResource(FogataEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(FogataEntity animatable) {
        return switch (animatable.getFireState()) {
            case BLUE_FIRE -> TEXTURE_BLUE;
            case NO_FIRE -> TEXTURE_NO_FIRE;
            // Any fire state other than BLUE_FIRE or NO_FIRE, including a newly added one, falls
            // through to the red texture.
            default -> TEXTURE_RED;
        };
    }

    @Override
    public ResourceLocation getAnimationResource(FogataEntity animatable) {
        return ANIMATION;
    }
}
