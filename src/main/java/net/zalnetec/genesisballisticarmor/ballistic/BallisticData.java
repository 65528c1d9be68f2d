/*
 * Immutable snapshot of one stack's ballistic durability, maximum, hit count and condition. Every
 * factory and with* method clamps the values into range and recomputes the state from durability
 * and maximum.
 */
package net.zalnetec.genesisballisticarmor.ballistic;

public record BallisticData(
        int durability,
        int maxDurability,
        int hits,
        BallisticState state
) {
    /**
     * Clamps max to zero or more, durability into [0, max] and hits to zero or more. A supplied
     * state is kept as given; only a null state is derived from the clamped values.
     */
    public BallisticData {
        maxDurability = Math.max(0, maxDurability);
        durability = clamp(durability, 0, maxDurability);
        hits = Math.max(0, hits);
        state = state == null ? BallisticState.fromDurability(durability, maxDurability) : state;
    }

    public static BallisticData full(int maxDurability) {
        int safeMax = Math.max(0, maxDurability);
        return new BallisticData(
                safeMax,
                safeMax,
                0,
                BallisticState.fromDurability(safeMax, safeMax)
        );
    }

    public BallisticData withDurability(int newDurability) {
        int safeDurability = clamp(newDurability, 0, maxDurability);

        return new BallisticData(
                safeDurability,
                maxDurability,
                hits,
                BallisticState.fromDurability(safeDurability, maxDurability)
        );
    }

    public BallisticData withHitAdded(int damage) {
        // Negative damage removes nothing but still counts as a hit. A hit of 25 on 10 durability
        // ends at 0 and BROKEN, with one more hit recorded.
        int safeDamage = Math.max(0, damage);
        int safeDurability = clamp(durability - safeDamage, 0, maxDurability);

        return new BallisticData(
                safeDurability,
                maxDurability,
                hits + 1,
                BallisticState.fromDurability(safeDurability, maxDurability)
        );
    }

    /**
     * The hit count carries over when the maximum changes.
     */
    public BallisticData withMaxDurability(int newMaxDurability) {
        int safeMax = Math.max(0, newMaxDurability);
        int safeDurability = clamp(durability, 0, safeMax);

        return new BallisticData(
                safeDurability,
                safeMax,
                hits,
                BallisticState.fromDurability(safeDurability, safeMax)
        );
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
