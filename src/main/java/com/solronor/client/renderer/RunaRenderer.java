package com.solronor.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.solronor.client.models.RunaModel;
import com.solronor.entities.RunaEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderizador para RunaEntity
 * Maneja la rotación según el yaw de la entidad
 * Soporta renderizado de un item flotante
 */
public class RunaRenderer extends GeoEntityRenderer<RunaEntity> {

    public RunaRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RunaModel());
    }

    /**
     * The floating item is drawn after super and on the same pose stack, so it inherits the yaw
     * rotation and its spin is relative to the Runa's facing.
     */
    @Override
    public void m_7392_(RunaEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // Usar el yaw real de la entidad
        float actualYaw = entity.m_146908_();
        
        // Aplicar rotación basada en el yaw del entity
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - actualYaw));
        
        // Renderizar con la rotación aplicada
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        
        // Renderizar el ítem flotante
        renderFloatingItem(entity, partialTick, poseStack, bufferSource, packedLight);
    }
    
    /**
     * Renderiza el item recurso flotante en el espacio sobre la Runa
     */
    private void renderFloatingItem(RunaEntity entity, float partialTick, PoseStack poseStack, 
                                   MultiBufferSource bufferSource, int packedLight) {
        ItemStack renderItem = entity.getRenderItem();
        // An empty stack means nothing floats above the Runa, and the pose stack is left
        // untouched.
        if (renderItem.m_41619_()) {
            return;  // No hay item que renderizar
        }
        
        // Guardar el estado actual
        poseStack.m_85836_();
        
        // Posición del item: dos bloques sobre el centro de la Runa
        poseStack.m_85837_(0, 2.0, 0);
        
        // Añadir animación flotante
        float floatingOffset = Mth.m_14031_((entity.f_19797_ + partialTick) * 0.1f) * 0.1f + 0.1f;
        // The bob value is scaled by 0.1 and then lifted by 0.1 on top of the two-block base. Its
        // phase advances 0.1 per tick.
        poseStack.m_85837_(0, floatingOffset, 0);
        
        // Giro continuo del item
        float rotation = (entity.f_19797_ + partialTick) * 2f;  // Ángulo según el tiempo
        // The angle grows by 2 per tick, so it reaches 360 after 180 ticks, and it keeps growing
        // without wrapping.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        
        // Escala del item: 1.25x más grande
        float scale = 1.25f;
        // The scale is applied after the offsets and the spin, so it enlarges the item around its
        // floating point without moving it.
        poseStack.m_85841_(scale, scale, scale);
        
        // Obtener el renderer de items
        Minecraft mc = Minecraft.m_91087_();
        // This call must stay between the save and the restore, or the offset, spin and scale
        // would carry into later rendering on the same stack.
        mc.m_91291_().m_269128_(
            renderItem,
            ItemDisplayContext.GROUND,
            packedLight,
            OverlayTexture.f_118083_,
            poseStack,
            bufferSource,
            entity.m_9236_(),
            entity.m_19879_()
        );
        
        // Restaurar el estado
        poseStack.m_85849_();
    }
}
