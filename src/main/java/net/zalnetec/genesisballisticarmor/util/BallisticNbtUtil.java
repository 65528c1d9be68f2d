/*
 * Saves and loads a stack's ballistic state as four named entries in its compound tag, converting
 * to and from BallisticData. read treats the data as present only when all four keys exist,
 * otherwise returning BallisticData.full with the caller's fallback maximum. When present, the
 * values are sanitized so max and hits are non-negative and durability stays within 0..max. write
 * overwrites all four keys, storing the state by its enum name.
 */
package net.zalnetec.genesisballisticarmor.util;

import net.zalnetec.genesisballisticarmor.ballistic.BallisticData;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class BallisticNbtUtil {
    public static final String BALLISTIC_DURABILITY = "BallisticDurability";
    public static final String MAX_BALLISTIC_DURABILITY = "MaxBallisticDurability";
    public static final String BALLISTIC_HITS = "BallisticHits";
    public static final String BALLISTIC_STATE = "BallisticState";

    private BallisticNbtUtil() {
    }

    public static boolean hasBallisticData(ItemStack stack) {
        // Empty or untagged stacks have no data, and a tag with only some keys also counts as
        // missing, so read falls back instead of mixing saved and default values.
        if (stack.m_41619_() || !stack.m_41782_()) {
            return false;
        }

        CompoundTag tag = stack.m_41783_();
        return tag != null
                && tag.m_128441_(BALLISTIC_DURABILITY)
                && tag.m_128441_(MAX_BALLISTIC_DURABILITY)
                && tag.m_128441_(BALLISTIC_HITS)
                && tag.m_128441_(BALLISTIC_STATE);
    }

    public static BallisticData read(ItemStack stack, int fallbackMaxDurability) {
        if (!hasBallisticData(stack)) {
            return BallisticData.full(fallbackMaxDurability);
        }

        CompoundTag tag = stack.m_41784_();
        int maxDurability = Math.max(0, tag.m_128451_(MAX_BALLISTIC_DURABILITY));
        // Clamped against the already floored max, e.g. stored 150 with max 100 reads as 100, and
        // -5 reads as 0.
        int durability = clamp(tag.m_128451_(BALLISTIC_DURABILITY), 0, maxDurability);
        int hits = Math.max(0, tag.m_128451_(BALLISTIC_HITS));
        // An unrecognized state name is recomputed from the clamped durability and max instead of
        // failing the read.
        BallisticState state = parseState(tag.m_128461_(BALLISTIC_STATE), durability, maxDurability);

        return new BallisticData(durability, maxDurability, hits, state);
    }

    public static void write(ItemStack stack, BallisticData data) {
        // Empty stacks are skipped, so nothing is written to them.
        if (stack.m_41619_()) {
            return;
        }

        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(BALLISTIC_DURABILITY, data.durability());
        tag.m_128405_(MAX_BALLISTIC_DURABILITY, data.maxDurability());
        tag.m_128405_(BALLISTIC_HITS, data.hits());
        tag.m_128359_(BALLISTIC_STATE, data.state().name());
    }

    private static BallisticState parseState(String value, int durability, int maxDurability) {
        try {
            // valueOf throws IllegalArgumentException for any name that is not a constant, which
            // the catch below turns into the fallback.
            return BallisticState.valueOf(value);
        } catch (IllegalArgumentException ignored) {
            return BallisticState.fromDurability(durability, maxDurability);
        }
    }

    /**
     * Assumes min <= max; read always passes 0 and a max already floored at 0.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
