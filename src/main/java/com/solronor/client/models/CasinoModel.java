/*
 * GeckoLib model for the casino entity: every casino uses the same geometry, texture and animation
 * files from the solronor namespace.
 */
package com.solronor.client.models;

import com.solronor.entities.CasinoEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Modelo GeckoLib del casino; las animaciones de giro llevan el nombre de su resultado.
 */
public class CasinoModel extends GeoModel<CasinoEntity> {
    /**
     * Built once when the class loads and returned for every casino instance, so no per-instance
     * path is computed.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("solronor", "geo/entity/casino.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("solronor", "textures/entity/casino.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("solronor", "animations/casino.animation.json");

    @Override
    public ResourceLocation getModelResource(CasinoEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CasinoEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(CasinoEntity animatable) {
        return ANIMATION;
    }
}
