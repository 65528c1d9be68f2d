package net.zalnetec.genesisballisticarmor.ballistic;

/**
 * One detected ballistic hit: weapon type, incoming and armor damage, penetration bonus, headshot
 * flag and TaczHook origin.
 */
public record BallisticDamageContext(
        String weaponType,
        float originalDamage,
        int armorDamage,
        int penetrationBonus,
        boolean headshot,
        boolean fromTacz
) {
}
