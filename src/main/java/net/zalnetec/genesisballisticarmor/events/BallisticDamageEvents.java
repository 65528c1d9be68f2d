/*
 * Adjusts the damage a player takes from a detected ballistic hit, based on the ballistic armor
 * worn in the slot the hit targets. onLivingHurt runs fixed steps: BallisticDamageDetector.detect
 * classifies the source, and the headshot flag picks the head or chest slot. The armor's config
 * entry is then looked up by registry path, and the stack's BallisticData is initialized before
 * the penetration roll. The roll sets the new event amount, BallisticArmorService.applyHit then
 * wears the armor, and the data after the hit drives breaking and the player message.
 */
package net.zalnetec.genesisballisticarmor.events;

import java.util.Optional;
import java.util.Random;

import net.zalnetec.genesisballisticarmor.ballistic.BallisticArmorService;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticDamageContext;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticDamageDetector;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticData;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticState;
import net.zalnetec.genesisballisticarmor.config.GenesisBallisticArmorConfig;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "genesisballisticarmor")
public final class BallisticDamageEvents {
    /**
     * One generator is shared across every hurt event, and each penetration roll draws one
     * nextDouble from it.
     */
    private static final Random RANDOM = new Random();

    private BallisticDamageEvents() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Non-players, and players whose level's m_5776_ check is true, are left untouched, so
        // damage changes and armor wear happen only when that check is false.
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
            return;
        }

        // An empty result means the source is not treated as ballistic, and the event keeps its
        // original amount.
        Optional<BallisticDamageContext> contextOptional = BallisticDamageDetector.detect(event.getSource(), event.getAmount());
        if (contextOptional.isEmpty()) {
            return;
        }

        BallisticDamageContext context = contextOptional.get();
        // Headshots test the helmet slot and every other hit tests the chest slot, so leg and boot
        // armor never absorb a ballistic hit here.
        EquipmentSlot targetSlot = context.headshot() ? EquipmentSlot.HEAD : EquipmentSlot.CHEST;
        ItemStack armor = player.m_6844_(targetSlot);
        if (!BallisticArmorService.isBallisticArmor(armor)) {
            return;
        }

        // A ballistic item with no entry in the matching config map (helmets for HEAD, armor for
        // CHEST) gives no protection and takes no wear.
        GenesisBallisticArmorConfig.LoadedArmorEntry config = armorConfigFor(armor, targetSlot);
        if (config == null) {
            return;
        }

        // ensureInitialized runs before the roll so that the wear penalty reads real durability
        // values; a broken or empty piece lets the full damage through unchanged.
        BallisticData before = BallisticArmorService.ensureInitialized(armor);
        if (before.state() == BallisticState.BROKEN || before.durability() <= 0) {
            return;
        }

        boolean penetrated = rollPenetration(context, before, config);
        float finalDamage = calculateFinalDamage(event.getAmount(), config.damageReduction(), penetrated);
        // The amount is set before applyHit, so this hit's penetration chance uses the durability
        // from before the hit.
        event.setAmount(finalDamage);

        // Both handleBreak and the message read the data after this hit's armorDamage is applied,
        // so a hit that breaks the armor is still reduced but reports the broken state.
        BallisticData after = BallisticArmorService.applyHit(armor, context.armorDamage());
        handleBreak(player, armor, targetSlot, config, after);

        sendImpactMessage(player, targetSlot, penetrated, after);
    }

    /**
     * Only the registry key's path is used, so items with the same path in different namespaces
     * share one config entry.
     */
    private static GenesisBallisticArmorConfig.LoadedArmorEntry armorConfigFor(ItemStack stack, EquipmentSlot slot) {
        String path = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_();
        return slot == EquipmentSlot.HEAD ? GenesisBallisticArmorConfig.helmets.get(path) : GenesisBallisticArmorConfig.armor.get(path);
    }

    private static boolean rollPenetration(BallisticDamageContext context, BallisticData data, GenesisBallisticArmorConfig.LoadedArmorEntry config) {
        // damagedPercent is 0 at full durability and 1 when empty, and a max of zero or less
        // counts as fully worn instead of dividing by zero. Example: 30 of 100 gives 0.7, and with
        // a wear multiplier of 0.5 the penalty is 35 points.
        double damagedPercent = data.maxDurability() <= 0 ? 1.0 : 1.0 - ((double) data.durability() / data.maxDurability());
        double wearPenalty = damagedPercent * GenesisBallisticArmorConfig.penetration.wearPenaltyMultiplier() * 100.0;
        // All three terms are percentage points, so dividing by 100 gives a probability: bonus 40,
        // resistance 60 and penalty 35 give 0.15 before clamping.
        double chance = (context.penetrationBonus() - config.penetrationResistance() + wearPenalty) / 100.0;
        chance = clamp(chance, GenesisBallisticArmorConfig.penetration.minChance(), GenesisBallisticArmorConfig.penetration.maxChance());
        return RANDOM.nextDouble() < chance;
    }

    private static float calculateFinalDamage(float originalDamage, double damageReduction, boolean penetrated) {
        // A penetrating hit ignores the armor's damageReduction and uses the global multiplier;
        // the max with zero stops a reduction above 1 from turning damage negative.
        double multiplier = penetrated ? GenesisBallisticArmorConfig.penetration.penetratedDamageMultiplier() : (1.0 - damageReduction);
        double finalDamage = originalDamage * Math.max(0.0, multiplier);
        if (!penetrated) {
            // A stopped hit still deals at least minimumProtectedDamage, even above the incoming
            // amount: 2 damage with reduction 0.8 gives 0.4, which is raised to 1.0 if that
            // minimum is 1.0.
            finalDamage = Math.max(finalDamage, GenesisBallisticArmorConfig.penetration.minimumProtectedDamage());
        }
        return (float) Math.max(0.0, finalDamage);
    }

    /**
     * The stack is cleared only when the hit left it BROKEN and breakWhenEmpty is set; otherwise
     * the broken item stays worn, and the early return in onLivingHurt lets later hits through at
     * full damage.
     */
    private static void handleBreak(Player player, ItemStack stack, EquipmentSlot slot, GenesisBallisticArmorConfig.LoadedArmorEntry config, BallisticData data) {
        if (data.state() != BallisticState.BROKEN) {
            return;
        }
        if (config.breakWhenEmpty()) {
            player.m_8061_(slot, ItemStack.f_41583_);
        }
    }

    private static void sendImpactMessage(Player player, EquipmentSlot slot, boolean penetrated, BallisticData data) {
        if (!GenesisBallisticArmorConfig.general.showActionbarMessages()) {
            return;
        }
        String message;
        // Helmet hits only ever report broken or absorbed. Chest hits check broken before
        // penetrated, and a stopped chest hit reports absorbed only while the state is INTACT,
        // otherwise damaged.
        if (slot == EquipmentSlot.HEAD && data.state() == BallisticState.BROKEN) {
            message = GenesisBallisticArmorConfig.messages.helmetBroken();
        } else if (slot == EquipmentSlot.HEAD) {
            message = GenesisBallisticArmorConfig.messages.helmetAbsorbed();
        } else if (data.state() == BallisticState.BROKEN) {
            message = GenesisBallisticArmorConfig.messages.armorBroken();
        } else if (penetrated) {
            message = GenesisBallisticArmorConfig.messages.armorPenetrated();
        } else if (data.state() == BallisticState.INTACT) {
            message = GenesisBallisticArmorConfig.messages.armorAbsorbed();
        } else {
            message = GenesisBallisticArmorConfig.messages.armorDamaged();
        }
        // Config text may use & color codes; color turns each one into a section sign before the
        // literal component is built.
        player.m_5661_(Component.m_237113_(color(message)), true);
    }

    private static String color(String message) {
        return message.replace('&', '§');
    }

    /**
     * When min exceeds max the result is min, because Math.max is applied last.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
