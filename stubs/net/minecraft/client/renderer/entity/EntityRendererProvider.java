// Stand-in for Minecraft 1.20.1 (not obtainable here): how a renderer is built for an entity type.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    class Context {
    }

    EntityRenderer<T> m_174009_(Context context);
}
