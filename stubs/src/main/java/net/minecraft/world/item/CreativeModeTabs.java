// Stand-in for Minecraft 1.20.1's CreativeModeTabs: the key of the tab the mod's tab follows.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceLocation f_256797_ = new ResourceLocation("minecraft", "combat");

    private CreativeModeTabs() {
    }
}
