// Stand-in for Forge's registry: entries by id, and each entry's id.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    void register(ResourceLocation id, V value) {
        keys.remove(entries.put(id, value));
        keys.put(value, id);
    }

    /** The entry's id, or null for a value that is not registered (or null). */
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public Map<ResourceLocation, V> getEntries() {
        return Collections.unmodifiableMap(entries);
    }
}
