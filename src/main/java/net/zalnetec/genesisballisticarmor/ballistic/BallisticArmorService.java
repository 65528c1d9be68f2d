/*
 * Connects item stacks to their stored ballistic state. An item counts as ballistic armor only
 * when its registry path appears in the config's vest or helmet map, and that entry's
 * maxBallisticDurability is the ceiling for the stack. Every mutating call first goes through
 * ensureInitialized. That method reads any stored data (or starts full), clamps it to the current
 * configured maximum and writes it back. The change is then applied and written again through
 * BallisticNbtUtil. read() does the same clamping without writing anything.
 */
package net.zalnetec.genesisballisticarmor.ballistic;

import java.util.Optional;

import net.zalnetec.genesisballisticarmor.config.GenesisBallisticArmorConfig;
import net.zalnetec.genesisballisticarmor.util.BallisticNbtUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class BallisticArmorService {
    private BallisticArmorService() {
    }

    public static boolean isBallisticArmor(ItemStack stack) {
        return !stack.m_41619_() && maxDurabilityFor(stack).isPresent();
    }

    public static ItemStack createInitializedStack(Item item) {
        ItemStack stack = new ItemStack(item);
        ensureInitialized(stack);
        return stack;
    }

    /**
     * Unconfigured items get full(0) and nothing is written. Configured stacks are always
     * rewritten, so a lowered config maximum takes effect on first touch: stored 200 under a new
     * max of 150 is written back as 150.
     */
    public static BallisticData ensureInitialized(ItemStack stack) {
        Optional<Integer> configuredMax = maxDurabilityFor(stack);

        if (configuredMax.isEmpty()) {
            return BallisticData.full(0);
        }

        int maxDurability = configuredMax.get();
        BallisticData data = BallisticNbtUtil.hasBallisticData(stack)
                ? BallisticNbtUtil.read(stack, maxDurability).withMaxDurability(maxDurability)
                : BallisticData.full(maxDurability);

        BallisticNbtUtil.write(stack, data);
        return data;
    }

    /**
     * Clamps to the configured maximum like ensureInitialized, but leaves the stack's stored data
     * untouched.
     */
    public static BallisticData read(ItemStack stack) {
        return maxDurabilityFor(stack)
                .map(max -> BallisticNbtUtil.read(stack, max).withMaxDurability(max))
                .orElseGet(() -> BallisticData.full(0));
    }

    public static BallisticData setDurability(ItemStack stack, int durability) {
        BallisticData data = ensureInitialized(stack).withDurability(durability);
        BallisticNbtUtil.write(stack, data);
        return data;
    }

    public static BallisticData applyHit(ItemStack stack, int durabilityDamage) {
        BallisticData data = ensureInitialized(stack).withHitAdded(durabilityDamage);
        BallisticNbtUtil.write(stack, data);
        return data;
    }

    /**
     * Negative amounts add nothing, and withDurability caps the sum: 80 + 50 on a max of 100
     * stores 100.
     */
    public static BallisticData restore(ItemStack stack, int amount) {
        BallisticData current = ensureInitialized(stack);
        BallisticData restored = current.withDurability(current.durability() + Math.max(0, amount));
        BallisticNbtUtil.write(stack, restored);
        return restored;
    }

    public static boolean isFullyRepaired(ItemStack stack) {
        BallisticData data = ensureInitialized(stack);
        return data.durability() >= data.maxDurability();
    }

    /**
     * Only the path of the item's registry id is matched, so the namespace plays no part in the
     * lookup.
     */
    public static boolean isVest(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && GenesisBallisticArmorConfig.armor.containsKey(id.m_135815_());
    }

    public static boolean isHelmet(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && GenesisBallisticArmorConfig.helmets.containsKey(id.m_135815_());
    }

    public static Optional<Integer> maxDurabilityFor(ItemStack stack) {
        if (stack.m_41619_()) {
            return Optional.empty();
        }

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return Optional.empty();
        }

        String path = id.m_135815_();

        // Vests are checked before helmets, so a path listed in both maps takes the vest's
        // maximum.
        GenesisBallisticArmorConfig.LoadedArmorEntry vest = GenesisBallisticArmorConfig.armor.get(path);
        if (vest != null) {
            return Optional.of(vest.maxBallisticDurability());
        }

        GenesisBallisticArmorConfig.LoadedArmorEntry helmet = GenesisBallisticArmorConfig.helmets.get(path);
        if (helmet != null) {
            return Optional.of(helmet.maxBallisticDurability());
        }

        return Optional.empty();
    }
}
