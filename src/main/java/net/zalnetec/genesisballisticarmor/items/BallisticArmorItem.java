/*
 * Armor item whose stack factory and per-stack update override both hand the stack to
 * BallisticArmorService, so its stacks carry initialized ballistic data.
 */
package net.zalnetec.genesisballisticarmor.items;

import net.zalnetec.genesisballisticarmor.ballistic.BallisticArmorService;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BallisticArmorItem extends ArmorItem {
    public BallisticArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public ItemStack m_7968_() {
        return BallisticArmorService.createInitializedStack(this);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Initialization runs only when level.m_5776_() is false, while the superclass call below
        // runs in either case.
        if (!level.m_5776_()) {
            BallisticArmorService.ensureInitialized(stack);
        }

        super.m_6883_(stack, level, entity, slot, selected);
    }
}
