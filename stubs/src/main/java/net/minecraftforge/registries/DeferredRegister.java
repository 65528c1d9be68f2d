// Stand-in for Forge's DeferredRegister: entries named now, made and registered when the mod bus posts registration.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modId;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(ForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    /**
     * Forge throws on a repeated name, but this stub keeps both, and the later one replaces the
     * earlier in the registry.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name), factory);
        entries.add(object);
        return object;
    }

    public void register(IEventBus modBus) {
        modBus.register(this);
    }

    @SubscribeEvent
    void onRegister(RegisterEvent event) {
        entries.forEach(object -> registry.register(object.getId(), object.make()));
    }
}
