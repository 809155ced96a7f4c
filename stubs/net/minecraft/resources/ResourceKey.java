// Stand-in for Minecraft 1.20.1 (not obtainable here): a typed registry key, such as a dimension.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registry, ResourceLocation location) {
        return new ResourceKey<>(location);
    }

    public ResourceLocation m_135782_() { return location; }

    @Override
    public String toString() { return location.toString(); }
}
