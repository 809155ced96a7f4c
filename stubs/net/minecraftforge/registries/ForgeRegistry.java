// Stand-in for Forge 47 (not obtainable here): a registry; an unknown id gives its default value.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();
    private final V defaultValue;

    public ForgeRegistry(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        if (values.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        values.put(key, value);
        keys.put(value, key);
    }

    @Override public V getValue(ResourceLocation key) { return values.getOrDefault(key, defaultValue); }
    /**
     * An unregistered value gives null here; Forge gives the registry's default key when it has
     * one.
     */
    @Override public ResourceLocation getKey(V value) { return keys.get(value); }
    @Override public boolean containsKey(ResourceLocation key) { return values.containsKey(key); }
    @Override public Set<ResourceLocation> getKeys() { return values.keySet(); }
    @Override public Collection<V> getValues() { return values.values(); }
}
