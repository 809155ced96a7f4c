/*
 * GeckoLib model shared by all rune types. Geometry and animation files are fixed, and the texture
 * path is built from the entity type's registry key.
 */
package com.solronor.client.models;

import com.solronor.entities.RunaEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.model.GeoModel;

/**
 * Las seis runas comparten geometría y animación; la textura es la de su color (su tipo).
 */
public class RunaModel extends GeoModel<RunaEntity> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("solronor", "geo/entity/runa.geo.json");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("solronor", "animations/runa.animation.json");

    @Override
    public ResourceLocation getModelResource(RunaEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(RunaEntity animatable) {
        // Only the path part of the type's key is used and the namespace is always solronor: a
        // type keyed example_runa gets solronor:textures/entity/example_runa.png.
        return ResourceLocation.fromNamespaceAndPath("solronor",
                "textures/entity/" + ForgeRegistries.ENTITY_TYPES.getKey(animatable.m_6095_()).m_135815_() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(RunaEntity animatable) {
        return ANIMATION;
    }
}
