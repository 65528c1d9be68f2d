// Stand-in for Minecraft 1.20.1's Registries: the creative-tab registry, which serves as its own key.
package net.minecraft.core.registries;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistry;

public final class Registries {
    public static final ForgeRegistry<CreativeModeTab> f_279569_ = new ForgeRegistry<>();

    private Registries() {
    }
}
