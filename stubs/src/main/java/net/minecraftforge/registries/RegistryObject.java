// Stand-in for Forge's RegistryObject: an entry made when registration is posted.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public ResourceLocation getId() {
        return id;
    }

    /**
     * Throws IllegalStateException before registration, where Forge throws NullPointerException.
     */
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present yet: " + id);
        }
        return value;
    }

    T make() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
