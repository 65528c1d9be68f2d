/*
 * Pulls gun-hit details out of a DamageSource by probing the source and its direct and causing
 * entities through reflection, and falls back to text matching and config when nothing is found.
 * analyze first checks the config switch and whether the mod is loaded. It then asks whether the
 * source id, or any candidate's class name or weapon getter, looks gun-related. Weapon type, base
 * damage, headshot flag and shooter are each resolved from the first candidate with a matching
 * no-arg getter, and each has its own fallback. Any reflective or runtime failure makes the whole
 * result empty, so callers use their own detection.
 */
package net.zalnetec.genesisballisticarmor.hooks;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Locale;
import java.util.Optional;

import net.zalnetec.genesisballisticarmor.GenesisBallisticArmor;
import net.zalnetec.genesisballisticarmor.config.GenesisBallisticArmorConfig;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModList;

public final class TaczHook {
    private static final String TACZ_MOD_ID = "tacz";

    /**
     * Names are tried in array order on each candidate, and the first that exists and returns
     * non-null wins, so the order sets priority.
     */
    private static final String[] WEAPON_METHODS = new String[] {
            "getWeaponType", "getGunType", "getGunId", "getGun", "getGunItemId", "getWeaponId", "getFirearmId"
    };
    private static final String[] DAMAGE_METHODS = new String[] {
            "getBaseDamage", "getDamage", "getAmount", "getGunDamage"
    };
    private static final String[] HEADSHOT_METHODS = new String[] {
            "isHeadshot", "isHeadShot", "headshot", "getHeadshot", "getHeadShot"
    };
    private static final String[] SHOOTER_METHODS = new String[] {
            "getShooter", "getAttacker", "getOwner", "getSourceEntity"
    };

    private TaczHook() {
    }

    public static boolean isTaczLoaded() {
        // The config is checked first, so with integration disabled ModList is never asked and
        // every probe reports nothing.
        return GenesisBallisticArmorConfig.general.enableTaczIntegration() && ModList.get().isLoaded(TACZ_MOD_ID);
    }

    public static Optional<TaczDamageInfo> analyze(DamageSource source, float fallbackDamage) {
        if (!isTaczLoaded()) {
            return Optional.empty();
        }

        try {
            Entity directEntity = source.m_7640_();
            Entity causingEntity = source.m_7639_();
            // Array order sets priority: the source is probed before the direct entity, then the
            // causing entity, and a null entity is skipped by invokeAny.
            Object[] candidates = new Object[] { source, directEntity, causingEntity };

            boolean taczLike = looksLikeTaczDamage(source) || anyCandidateLooksLikeTacz(candidates);
            if (!taczLike) {
                return Optional.empty();
            }

            // A weapon string that maps to no known type does not end the search; if no candidate
            // maps, the type comes from the config damage brackets using the incoming damage.
            String weaponType = resolveWeaponType(candidates).orElseGet(() -> fallbackWeaponType(fallbackDamage));
            float baseDamage = resolveBaseDamage(candidates).orElse(fallbackDamage);
            // Without a Boolean getter, the headshot flag falls back to matching "head" in the
            // damage type id.
            boolean headshot = resolveHeadshot(candidates).orElseGet(() -> isHeadshot(source));
            // The orElse only applies when causingEntity was null and no getter returned an
            // Entity, so the shooter is then null.
            Entity shooter = resolveShooter(source, candidates).orElse(causingEntity);

            return Optional.of(new TaczDamageInfo(true, weaponType, baseDamage, headshot, shooter));
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            debug("TaCZ hook failed, using fallback detection: {}", exception.getClass().getSimpleName());
            return Optional.empty();
        }
    }

    public static boolean looksLikeTaczDamage(DamageSource source) {
        if (!isTaczLoaded()) {
            return false;
        }
        String id = source.m_19385_().toLowerCase(Locale.ROOT);
        // These are plain substring checks, so any id containing "shot" or "gun" counts while
        // integration is on, whatever its origin.
        return id.contains("tacz") || id.contains("gun") || id.contains("bullet") || id.contains("shot");
    }

    public static boolean isHeadshot(DamageSource source) {
        // Not gated on isTaczLoaded, so it also works as analyze's headshot fallback.
        String id = source.m_19385_().toLowerCase(Locale.ROOT);
        return id.contains("head") || id.contains("headshot");
    }

    private static boolean anyCandidateLooksLikeTacz(Object[] candidates) {
        for (Object candidate : candidates) {
            if (candidate == null) {
                continue;
            }
            String className = candidate.getClass().getName().toLowerCase(Locale.ROOT);
            // Class names are checked before any reflection. The weapon probe uses safeInvokeAny,
            // so a failing getter skips only this candidate and does not abort detection.
            if (className.contains("tacz") || className.contains("timeless") || className.contains("gun")) {
                return true;
            }
            Optional<String> weapon = safeInvokeAny(candidate, WEAPON_METHODS).map(String::valueOf);
            if (weapon.filter(TaczHook::looksLikeWeaponText).isPresent()) {
                return true;
            }
        }
        return false;
    }

    private static Optional<String> resolveWeaponType(Object[] candidates) throws ReflectiveOperationException {
        for (Object candidate : candidates) {
            Optional<String> weapon = invokeAny(candidate, WEAPON_METHODS).map(String::valueOf);
            if (weapon.isPresent()) {
                Optional<String> mapped = mapWeaponType(weapon.get());
                if (mapped.isPresent()) {
                    return mapped;
                }
            }
        }
        return Optional.empty();
    }

    private static Optional<Float> resolveBaseDamage(Object[] candidates) throws ReflectiveOperationException {
        for (Object candidate : candidates) {
            Optional<Object> value = invokeAny(candidate, DAMAGE_METHODS);
            // A non-numeric return value passes on to the next candidate, and negative numbers are
            // clamped to zero.
            if (value.isPresent() && value.get() instanceof Number number) {
                return Optional.of(Math.max(0.0F, number.floatValue()));
            }
        }
        return Optional.empty();
    }

    private static Optional<Boolean> resolveHeadshot(Object[] candidates) throws ReflectiveOperationException {
        for (Object candidate : candidates) {
            Optional<Object> value = invokeAny(candidate, HEADSHOT_METHODS);
            if (value.isPresent() && value.get() instanceof Boolean bool) {
                return Optional.of(bool);
            }
        }
        return Optional.empty();
    }

    private static Optional<Entity> resolveShooter(DamageSource source, Object[] candidates) throws ReflectiveOperationException {
        // The source's own causing entity wins whenever present; getters are probed only when it
        // is null.
        if (source.m_7639_() != null) {
            return Optional.of(source.m_7639_());
        }
        for (Object candidate : candidates) {
            Optional<Object> value = invokeAny(candidate, SHOOTER_METHODS);
            if (value.isPresent() && value.get() instanceof Entity entity) {
                return Optional.of(entity);
            }
        }
        return Optional.empty();
    }

    private static Optional<Object> invokeAny(Object target, String[] methodNames) throws ReflectiveOperationException {
        if (target == null) {
            return Optional.empty();
        }

        // A getter returning null lets the next name be tried; exceptions thrown by invoke
        // propagate to the caller.
        for (String methodName : methodNames) {
            Method method = findNoArgMethod(target.getClass(), methodName);
            if (method == null) {
                continue;
            }
            // setAccessible lets non-public getters be called; if it throws a RuntimeException,
            // analyze catches it.
            method.setAccessible(true);
            Object value = method.invoke(target);
            if (value != null) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    private static Optional<Object> safeInvokeAny(Object target, String[] methodNames) {
        try {
            return invokeAny(target, methodNames);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            return Optional.empty();
        }
    }

    /**
     * Walks from the runtime class up through its superclasses using declared methods, so
     * inherited private getters are found. Interface default methods that are not overridden are
     * not searched, and the first zero-parameter match is returned whatever its return type.
     */
    private static Method findNoArgMethod(Class<?> type, String methodName) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getParameterCount() == 0 && method.getName().equals(methodName)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static boolean looksLikeWeaponText(String text) {
        String normalized = text.toLowerCase(Locale.ROOT);
        return normalized.contains("pistol")
                || normalized.contains("smg")
                || normalized.contains("shotgun")
                || normalized.contains("rifle")
                || normalized.contains("sniper")
                || normalized.contains("gun")
                || normalized.contains("tacz");
    }

    /**
     * Rules run in this order and the first match wins, so "sniper_rifle" maps to sniper. Short
     * tokens match anywhere, so any text containing "ak" maps to rifle unless an earlier rule
     * matched.
     */
    private static Optional<String> mapWeaponType(String text) {
        String normalized = text.toLowerCase(Locale.ROOT);
        if (normalized.contains("sniper") || normalized.contains("marksman")) {
            return Optional.of("sniper");
        }
        if (normalized.contains("shotgun")) {
            return Optional.of("shotgun");
        }
        if (normalized.contains("rifle") || normalized.contains("ak") || normalized.contains("m4")) {
            return Optional.of("rifle");
        }
        if (normalized.contains("smg") || normalized.contains("mp5") || normalized.contains("uzi")) {
            return Optional.of("smg");
        }
        if (normalized.contains("pistol") || normalized.contains("handgun") || normalized.contains("glock")) {
            return Optional.of("pistol");
        }
        return Optional.empty();
    }

    /**
     * Picks the entry with the smallest maxDamage that is still at least the damage. If every
     * threshold is lower, the entry with the largest maxDamage is used, and an empty map gives
     * "pistol". Example: with thresholds 6 and 12, damage 8 picks 12, and damage 20 also picks 12.
     */
    private static String fallbackWeaponType(float damage) {
        return GenesisBallisticArmorConfig.fallbackDetection.entrySet().stream()
                .filter(entry -> damage <= entry.getValue().maxDamage())
                .min(Comparator.comparingDouble(entry -> entry.getValue().maxDamage()))
                .or(() -> GenesisBallisticArmorConfig.fallbackDetection.entrySet().stream()
                        .max(Comparator.comparingDouble(entry -> entry.getValue().maxDamage())))
                .map(entry -> entry.getValue().type())
                .orElse("pistol");
    }

    private static void debug(String message, Object value) {
        if (GenesisBallisticArmorConfig.general.debug()) {
            GenesisBallisticArmor.LOGGER.debug(message, value);
        }
    }

    /**
     * analyze always builds this with taczDamage true, and shooter may be null.
     */
    public record TaczDamageInfo(
            boolean taczDamage,
            String weaponType,
            float baseDamage,
            boolean headshot,
            Entity shooter
    ) {
    }
}
