// Stand-in for Minecraft 1.20.1's LivingEntity: hands, armor slots, the item in use, and death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Map<EquipmentSlot, ItemStack> armor = new EnumMap<>(EquipmentSlot.class);
    private InteractionHand usedHand;
    private Item usedItem;
    private int useTicksLeft;
    private boolean dead;

    public LivingEntity(Level level) {
        super(level);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return armor.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        armor.put(slot, stack);
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        usedHand = hand;
        usedItem = stack.m_41720_();
        useTicksLeft = usedItem.m_8105_(stack);
    }

    public void m_5810_() {
        usedHand = null;
        usedItem = null;
    }

    /** One game tick of the item in use: it stops when the hand no longer holds it, and finishes when its time is up. */
    public void tickUsingItem() {
        // Unlike Minecraft, this stub neither calls the item's per-tick use hook nor fires Forge's
        // use-tick event; it only counts down and finishes the use.
        if (usedHand == null) {
            return;
        }
        InteractionHand hand = usedHand;
        Item item = usedItem;
        ItemStack stack = m_21120_(hand);
        if (stack.m_41720_() != item) {
            m_5810_();
        } else if (--useTicksLeft <= 0) {
            m_5810_();
            setItemInHand(hand, item.m_5922_(stack, m_9236_(), this));
        }
    }

    public boolean m_21224_() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }
}
