package com.solronor.client.renderer;

import com.solronor.client.SkinHelper;
import com.solronor.client.animation.PlayerAnimatable;
import com.solronor.client.models.PlayerAnimationModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderizador de PlayerAnimatable que usa el skin del jugador
 */
public class PlayerAnimationRenderer extends GeoEntityRenderer<PlayerAnimatable> {

    public PlayerAnimationRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PlayerAnimationModel());
    }

    @Override
    public ResourceLocation m_5478_(PlayerAnimatable entity) {
        // Obtener skin del jugador mediante SkinHelper
        String playerUUID = entity.getPlayerUUID();
        String skinTexture = entity.getSkinTexture();
        
        // SkinHelper is called only when both the skin texture and the UUID are non-empty.
        // Otherwise the model chooses the skin, from the UUID or the slim flag.
        if (skinTexture != null && !skinTexture.isEmpty() && playerUUID != null && !playerUUID.isEmpty()) {
            return SkinHelper.getPlayerSkinLocation(skinTexture, playerUUID);
        }
        
        // Fallback
        return getGeoModel().getTextureResource(entity);
    }

    /**
     * The cast is unchecked, so passing a GeoAnimatable that is not a PlayerAnimatable throws
     * ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((PlayerAnimatable) animatable);
    }
}
