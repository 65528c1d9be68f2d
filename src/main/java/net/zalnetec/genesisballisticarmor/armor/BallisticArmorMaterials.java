/*
 * Defines four ballistic armor tiers as an ArmorMaterial enum. Each tier stores its own durability
 * multiplier, per-slot protection map, enchantment value, toughness and knockback resistance, and
 * the overridden material methods return those fields. A slot's durability is a fixed per-slot
 * base times the tier multiplier. Protection comes from a map built by protection(), which gives
 * armor points only to the helmet and chestplate. All tiers share one sound, one ingredient and a
 * name prefixed with the mod id.
 */
package net.zalnetec.genesisballisticarmor.armor;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum BallisticArmorMaterials implements ArmorMaterial {
    LIGHT(
            "light",
            12,
            protection(2, 5),
            10,
            0.0F,
            0.0F
    ),

    POLICE(
            "police",
            18,
            protection(3, 7),
            12,
            1.0F,
            0.0F
    ),

    TACTICAL(
            "tactical",
            24,
            protection(4, 8),
            15,
            1.5F,
            0.0F
    ),

    HEAVY_MILITARY(
            "heavy_military",
            32,
            protection(5, 10),
            8,
            2.0F,
            0.1F
    );

    /**
     * Base durability per slot before the tier multiplier is applied. It covers all four slot
     * types, so the lookup in m_266425_ finds an entry for each of them.
     */
    private static final Map<ArmorItem.Type, Integer> HEALTH_PER_SLOT = Map.of(
            ArmorItem.Type.BOOTS, 13,
            ArmorItem.Type.LEGGINGS, 15,
            ArmorItem.Type.CHESTPLATE, 16,
            ArmorItem.Type.HELMET, 11
    );

    private final String name;
    private final int durabilityMultiplier;
    private final Map<ArmorItem.Type, Integer> protectionValues;
    private final int enchantmentValue;
    private final float toughness;
    private final float knockbackResistance;

    BallisticArmorMaterials(
            String name,
            int durabilityMultiplier,
            Map<ArmorItem.Type, Integer> protectionValues,
            int enchantmentValue,
            float toughness,
            float knockbackResistance
    ) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protectionValues = protectionValues;
        this.enchantmentValue = enchantmentValue;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    /**
     * Builds a new EnumMap for each tier with boots and leggings at 0, so those slots give no
     * protection in any tier. For POLICE, the helmet gets 3 and the chestplate 7.
     */
    private static Map<ArmorItem.Type, Integer> protection(int helmet, int chestplate) {
        Map<ArmorItem.Type, Integer> values = new EnumMap<>(ArmorItem.Type.class);
        values.put(ArmorItem.Type.BOOTS, 0);
        values.put(ArmorItem.Type.LEGGINGS, 0);
        values.put(ArmorItem.Type.CHESTPLATE, chestplate);
        values.put(ArmorItem.Type.HELMET, helmet);
        return values;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        return HEALTH_PER_SLOT.get(type) * durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return protectionValues.get(type);
    }

    @Override
    public int m_6646_() {
        return enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.f_43901_;
    }

    @Override
    public String m_6082_() {
        return "genesisballisticarmor:" + name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return knockbackResistance;
    }
}
