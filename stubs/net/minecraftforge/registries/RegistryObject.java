// Stand-in for Forge 47 (not obtainable here): a registry entry filled when its registry event fires.
package net.minecraftforge.registries;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() { return id; }
    public boolean isPresent() { return value != null; }
    public T get() { return Objects.requireNonNull(value, () -> "Registry Object not present: " + id); }
}
