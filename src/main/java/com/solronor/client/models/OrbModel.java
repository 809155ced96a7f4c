/*
 * GeckoLib model shared by all orb types. Geometry and animation files are fixed, and the texture
 * path is built from the entity type's registry key.
 */
package com.solronor.client.models;

import com.solronor.entities.OrbEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.model.GeoModel;

/**
 * Los ocho orbes comparten geometría y animación; la textura es la de su color (su tipo).
 */
public class OrbModel extends GeoModel<OrbEntity> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("solronor", "geo/entity/orb.geo.json");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("solronor", "animations/orb.animation.json");

    @Override
    public ResourceLocation getModelResource(OrbEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(OrbEntity animatable) {
        // Only the path part of the type's key is used and the namespace is always solronor: a
        // type keyed example_orb gets solronor:textures/entity/example_orb.png.
        return ResourceLocation.fromNamespaceAndPath("solronor",
                "textures/entity/" + ForgeRegistries.ENTITY_TYPES.getKey(animatable.m_6095_()).m_135815_() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(OrbEntity animatable) {
        return ANIMATION;
    }
}
