/*
 * Registers eight ballistic armor items and one plate item under genesisballisticarmor through a
 * DeferredRegister. Each of four BallisticArmorMaterials gets a chestplate-slot vest and a helmet,
 * both made by small factory helpers as BallisticArmorItem with default properties, while the
 * plate is a BallisticPlateItem. Item construction sits inside suppliers, so no item exists until
 * register has hooked ITEMS onto the mod event bus and registration runs.
 */
package net.zalnetec.genesisballisticarmor.registry;

import net.zalnetec.genesisballisticarmor.armor.BallisticArmorMaterials;
import net.zalnetec.genesisballisticarmor.items.BallisticArmorItem;
import net.zalnetec.genesisballisticarmor.items.BallisticPlateItem;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "genesisballisticarmor");

    /**
     * Each field adds an entry to ITEMS as the class initializes; calling get() on any of them
     * before registration has run throws.
     */
    public static final RegistryObject<Item> LIGHT_BULLETPROOF_VEST = vest("light_bulletproof_vest", BallisticArmorMaterials.LIGHT);
    public static final RegistryObject<Item> POLICE_BULLETPROOF_VEST = vest("police_bulletproof_vest", BallisticArmorMaterials.POLICE);
    public static final RegistryObject<Item> TACTICAL_BULLETPROOF_VEST = vest("tactical_bulletproof_vest", BallisticArmorMaterials.TACTICAL);
    public static final RegistryObject<Item> HEAVY_MILITARY_VEST = vest("heavy_military_vest", BallisticArmorMaterials.HEAVY_MILITARY);

    public static final RegistryObject<Item> LIGHT_BALLISTIC_HELMET = helmet("light_ballistic_helmet", BallisticArmorMaterials.LIGHT);
    public static final RegistryObject<Item> POLICE_BALLISTIC_HELMET = helmet("police_ballistic_helmet", BallisticArmorMaterials.POLICE);
    public static final RegistryObject<Item> TACTICAL_BALLISTIC_HELMET = helmet("tactical_ballistic_helmet", BallisticArmorMaterials.TACTICAL);
    public static final RegistryObject<Item> HEAVY_MILITARY_HELMET = helmet("heavy_military_helmet", BallisticArmorMaterials.HEAVY_MILITARY);

    /**
     * The m_41487_(16) setting applies to the plate only; the armor items keep default
     * Item.Properties.
     */
    public static final RegistryObject<Item> BALLISTIC_PLATE = ITEMS.register("ballistic_plate", () ->
            new BallisticPlateItem(new Item.Properties().m_41487_(16))
    );

    private ModItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

    /**
     * The supplier captures name and material; each call adds one entry, so names must stay unique
     * across all vest and helmet calls in ITEMS.
     */
    private static RegistryObject<Item> vest(String name, BallisticArmorMaterials material) {
        return ITEMS.register(name, () ->
                new BallisticArmorItem(material, ArmorItem.Type.CHESTPLATE, new Item.Properties())
        );
    }

    /**
     * Same as vest but with the HELMET armor type.
     */
    private static RegistryObject<Item> helmet(String name, BallisticArmorMaterials material) {
        return ITEMS.register(name, () ->
                new BallisticArmorItem(material, ArmorItem.Type.HELMET, new Item.Properties())
        );
    }
}
