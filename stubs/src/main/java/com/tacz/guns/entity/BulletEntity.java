// Stand-in for a bullet of the TaCZ gun mod: the gun it came from, its damage and whether it hit the head,
// each behind the no-argument method that TaczHook looks for by reflection.
package com.tacz.guns.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class BulletEntity extends Entity {
    private final ResourceLocation gunId;
    private final float damage;
    private final boolean headshot;

    public BulletEntity(Level level, ResourceLocation gunId, float damage, boolean headshot) {
        super(level);
        this.gunId = gunId;
        this.damage = damage;
        this.headshot = headshot;
    }

    public ResourceLocation getGunId() {
        return gunId;
    }

    public float getDamage() {
        return damage;
    }

    public boolean isHeadshot() {
        return headshot;
    }
}
