// Stand-in for Minecraft 1.20.1 (not obtainable here): render buffers; nothing is drawn here.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
