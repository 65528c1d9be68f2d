/*
 * Maps durability against its maximum to a condition; a zero or negative value of either is always
 * BROKEN.
 */
package net.zalnetec.genesisballisticarmor.ballistic;

public enum BallisticState {
    INTACT,
    DAMAGED,
    HEAVILY_DAMAGED,
    BROKEN;

    public static BallisticState fromDurability(int durability, int maxDurability) {
        if (durability <= 0 || maxDurability <= 0) {
            return BROKEN;
        }

        // 70 of 100 is INTACT, 69 is DAMAGED and 39 is HEAVILY_DAMAGED.
        double ratio = (double) durability / maxDurability;

        if (ratio >= 0.70D) {
            return INTACT;
        }

        if (ratio >= 0.40D) {
            return DAMAGED;
        }

        return HEAVILY_DAMAGED;
    }
}
