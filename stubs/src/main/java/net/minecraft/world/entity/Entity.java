// Stand-in for Minecraft 1.20.1's Entity: level, id, block position, tick count and sprinting.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    /**
     * Nothing in this stub advances the tick count, unlike Minecraft's entity, whose base tick
     * raises it every tick.
     */
    public int f_19797_;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private BlockPos position = new BlockPos(0, 64, 0);
    private boolean sprinting;

    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public BlockPos m_20183_() {
        return position;
    }

    public void setPosition(BlockPos position) {
        this.position = position;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }
}
