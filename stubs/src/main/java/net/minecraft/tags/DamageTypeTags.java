// Stand-in for Minecraft 1.20.1's DamageTypeTags: the projectile tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public final class DamageTypeTags {
    public static final ResourceLocation f_268524_ = new ResourceLocation("minecraft", "is_projectile");

    private DamageTypeTags() {
    }
}
