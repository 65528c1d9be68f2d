/*
 * Decides whether a damage event counts as a gunshot and, if so, builds a BallisticDamageContext
 * for it. A hit qualifies in any of these cases: TaczHook recognizes it, the source carries the
 * projectile damage tag, or its id contains a gun-like word. With fallback detection on, a hit
 * also qualifies when its id contains none of the listed environmental causes. The weapon type
 * then comes from TaczHook or from the configured damage buckets. Its weaponTypes entry sets the
 * armor damage and the penetration bonus.
 */
package net.zalnetec.genesisballisticarmor.ballistic;

import java.util.Comparator;
import java.util.Locale;
import java.util.Optional;

import net.zalnetec.genesisballisticarmor.config.GenesisBallisticArmorConfig;
import net.zalnetec.genesisballisticarmor.hooks.TaczHook;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;

public final class BallisticDamageDetector {
    private BallisticDamageDetector() {
    }

    public static Optional<BallisticDamageContext> detect(DamageSource source, float amount) {
        if (amount <= 0.0F) {
            return Optional.empty();
        }

        Optional<TaczHook.TaczDamageInfo> taczInfo = TaczHook.analyze(source, amount);
        boolean fromTacz = taczInfo.isPresent();
        boolean projectile = source.m_269533_(DamageTypeTags.f_268524_);
        boolean ballisticName = looksBallisticByName(source);

        boolean fallbackAllowed = GenesisBallisticArmorConfig.general.enableFallbackDetection();

        // With fallback off, only the three positive signals let a hit through. With it on, the
        // next check filters the remaining sources by their id.
        if (!fromTacz && !projectile && !ballisticName && !fallbackAllowed) {
            return Optional.empty();
        }

        if (!fromTacz && !projectile && !ballisticName && !isFallbackAllowed(source)) {
            return Optional.empty();
        }

        String weaponType = taczInfo
                .map(TaczHook.TaczDamageInfo::weaponType)
                .orElseGet(() -> weaponTypeForDamage(amount).orElse("pistol"));

        GenesisBallisticArmorConfig.LoadedWeaponTypeEntry weapon = GenesisBallisticArmorConfig.weaponTypes.get(weaponType);

        // A type with no weaponTypes entry, including one reported by TaczHook, means the hit is
        // not treated as ballistic.
        if (weapon == null) {
            return Optional.empty();
        }

        float baseDamage = taczInfo.map(TaczHook.TaczDamageInfo::baseDamage).orElse(amount);
        // Rounded up and never below 1. Base 5 with multiplier 1.5 gives 7.5, stored as 8; base
        // 0.5 with multiplier 0.5 gives 0.25, stored as 1.
        int armorDamage = Math.max(1, (int) Math.ceil(baseDamage * weapon.armorDamageMultiplier()));

        // originalDamage keeps the incoming amount, even when TaczHook supplies a different base
        // damage for the armor calculation.
        return Optional.of(new BallisticDamageContext(
                weaponType,
                amount,
                armorDamage,
                weapon.penetrationBonus(),
                taczInfo.map(TaczHook.TaczDamageInfo::headshot).orElseGet(() -> TaczHook.isHeadshot(source)),
                fromTacz
        ));
    }

    /**
     * Substring match on the lowercased m_19385_ id, so any id that merely contains one of the
     * words, such as "headshot", also counts.
     */
    private static boolean looksBallisticByName(DamageSource source) {
        String id = source.m_19385_().toLowerCase(Locale.ROOT);
        return id.contains("bullet")
                || id.contains("gun")
                || id.contains("shot")
                || id.contains("projectile");
    }

    /**
     * True only when the id contains none of the listed words. A word anywhere in the id excludes
     * it; for example, "fall" inside "fallingblock" does.
     */
    private static boolean isFallbackAllowed(DamageSource source) {
        String id = source.m_19385_().toLowerCase(Locale.ROOT);
        return !id.contains("fall")
                && !id.contains("fire")
                && !id.contains("lava")
                && !id.contains("drown")
                && !id.contains("starve")
                && !id.contains("magic")
                && !id.contains("wither")
                && !id.contains("cactus")
                && !id.contains("sweet_berry");
    }

    /**
     * Picks the bucket with the smallest maxDamage still at or above the amount, or else the
     * largest bucket. With buckets at 8, 14 and 30, an amount of 10 maps to the 14 bucket and 40
     * maps to the 30 bucket. On equal maxDamage values, the entry met first in the map's iteration
     * order wins.
     */
    private static Optional<String> weaponTypeForDamage(float amount) {
        return GenesisBallisticArmorConfig.fallbackDetection.entrySet()
                .stream()
                .filter(entry -> amount <= entry.getValue().maxDamage())
                .min(Comparator.comparingDouble(entry -> entry.getValue().maxDamage()))
                .or(() -> GenesisBallisticArmorConfig.fallbackDetection.entrySet().stream()
                        .max(Comparator.comparingDouble(entry -> entry.getValue().maxDamage())))
                .map(entry -> entry.getValue().type());
    }
}
