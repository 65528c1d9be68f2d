// Stand-in for Minecraft 1.20.1's DamageSource: a damage id, its tags, and the entities behind it.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String id;
    private final Set<ResourceLocation> tags;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(String id, Set<ResourceLocation> tags, Entity direct, Entity causing) {
        this.id = id;
        this.tags = Set.copyOf(tags);
        this.direct = direct;
        this.causing = causing;
    }

    public String m_19385_() {
        return id;
    }

    /**
     * Matches the tag set given to the constructor. Minecraft instead asks the damage type's
     * registry holder about a TagKey.
     */
    public boolean m_269533_(ResourceLocation tag) {
        return tags.contains(tag);
    }

    public Entity m_7640_() {
        return direct;
    }

    public Entity m_7639_() {
        return causing;
    }
}
