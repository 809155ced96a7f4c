package com.solronor.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.solronor.client.models.CasinoModel;
import com.solronor.entities.CasinoEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer para CasinoEntity
 */
public class CasinoRenderer extends GeoEntityRenderer<CasinoEntity> {

    public CasinoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CasinoModel());
    }

    /**
     * The rotation uses m_146908_() instead of the entityYaw argument, and it is pushed onto the
     * pose stack before super renders, so the model is drawn already turned. For example, yaw 90
     * gives 180 - 90 = 90.
     */
    @Override
    public void m_7392_(CasinoEntity entity, float entityYaw, float partialTick, PoseStack poseStack, 
                       MultiBufferSource bufferSource, int packedLight) {
        // Usar el yaw real de la entidad, no el interpolado
        float actualYaw = entity.m_146908_();
        
        // Aplicar rotación basada en el yaw real
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - actualYaw));
        
        // Renderizar con la rotación aplicada
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
