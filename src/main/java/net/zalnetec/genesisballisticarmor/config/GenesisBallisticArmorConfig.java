/*
 * Declares the mod's configuration through one shared ForgeConfigSpec builder and keeps immutable
 * snapshots of the values for the rest of the code to read. Class initialization defines sections
 * in a fixed order: general, armor, helmets, weapon_types, fallback_detection, penetration,
 * armor_plates, plate_use_animation, messages. Each section pushes a path, defines its values and
 * pops, and SPEC is built at the end. Spec handles live in the upper-case fields and holder types,
 * while callers read the plain Loaded* records in the lower-case static fields. Those fields start
 * with hard-coded values from loadSafeDefaults and are replaced by bake whenever Forge loads or
 * reloads this spec.
 */
package net.zalnetec.genesisballisticarmor.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Registered on the mod event bus, so the two handlers below receive Loading and Reloading events
 * for this mod's configs.
 */
@Mod.EventBusSubscriber(modid = "genesisballisticarmor", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GenesisBallisticArmorConfig {

    /**
     * Single builder shared by every define in this class, and its push/pop nesting decides each
     * value's path. GENERAL is created from it in a field initializer, which runs before the
     * static block, so the general section is defined first.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final General GENERAL = new General(BUILDER);

    /**
     * Spec handles per vest, keyed by the same string that names the config subsection. These
     * initializers run before the static block, so the maps exist before any put.
     */
    public static final Map<String, ArmorEntry> ARMOR = new LinkedHashMap<>();
    public static final Map<String, ArmorEntry> HELMETS = new LinkedHashMap<>();
    public static final Map<String, WeaponTypeEntry> WEAPON_TYPES = new LinkedHashMap<>();
    public static final Map<String, FallbackEntry> FALLBACK_DETECTION = new LinkedHashMap<>();

    /**
     * Assigned in the static block rather than inline, so their sections are created after
     * fallback_detection.
     */
    public static final Penetration PENETRATION;
    public static final ArmorPlates ARMOR_PLATES;
    public static final PlateUseAnimation PLATE_USE_ANIMATION;
    public static final Messages MESSAGES;

    /**
     * Built once after every section is defined. The event handlers compare configs to this
     * instance by identity.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Snapshots read by gameplay code. Each one is non-null from class initialization on, first
     * from loadSafeDefaults and later from bake. A bake assigns new objects instead of mutating
     * old ones, so a reference a caller already holds keeps its old values.
     */
    public static LoadedGeneral general;
    /**
     * Keyed by vest id and unmodifiable. Its iteration order is unspecified because Map.copyOf
     * does not keep insertion order.
     */
    public static Map<String, LoadedArmorEntry> armor;
    public static Map<String, LoadedArmorEntry> helmets;
    public static Map<String, LoadedWeaponTypeEntry> weaponTypes;
    public static Map<String, LoadedFallbackEntry> fallbackDetection;
    public static LoadedPenetration penetration;
    public static LoadedArmorPlates armorPlates;
    public static LoadedPlateUseAnimation plateUseAnimation;
    public static LoadedMessages messages;

    static {
        // Opens the armor section, and each armorEntry call nests a subsection under it, e.g.
        // armor.light_bulletproof_vest.damage_reduction.
        BUILDER.push("armor");

        // Arguments are durability, damage reduction, penetration resistance and break-when-empty.
        // The map key and the path are the same string, so baked maps are keyed by the subsection
        // name.
        ARMOR.put("light_bulletproof_vest", armorEntry("light_bulletproof_vest", 20, 0.45D, 20, true));
        ARMOR.put("police_bulletproof_vest", armorEntry("police_bulletproof_vest", 40, 0.65D, 45, true));
        ARMOR.put("tactical_bulletproof_vest", armorEntry("tactical_bulletproof_vest", 65, 0.78D, 65, true));
        ARMOR.put("heavy_military_vest", armorEntry("heavy_military_vest", 90, 0.90D, 90, true));

        // Each pop closes the section pushed above it. A missing pop would nest every following
        // section inside this one.
        BUILDER.pop();

        BUILDER.push("helmets");

        HELMETS.put("light_ballistic_helmet", armorEntry("light_ballistic_helmet", 15, 0.35D, 15, true));
        HELMETS.put("police_ballistic_helmet", armorEntry("police_ballistic_helmet", 25, 0.55D, 35, true));
        HELMETS.put("tactical_ballistic_helmet", armorEntry("tactical_ballistic_helmet", 40, 0.70D, 55, true));
        HELMETS.put("heavy_military_helmet", armorEntry("heavy_military_helmet", 55, 0.82D, 75, true));

        BUILDER.pop();

        BUILDER.push("weapon_types");

        // Arguments are the armor damage multiplier and the penetration bonus, e.g. sniper
        // defaults to 4.0 and 60.
        WEAPON_TYPES.put("pistol", weaponType("pistol", 1.00D, 5));
        WEAPON_TYPES.put("smg", weaponType("smg", 1.30D, 10));
        WEAPON_TYPES.put("shotgun", weaponType("shotgun", 2.00D, 15));
        WEAPON_TYPES.put("rifle", weaponType("rifle", 2.50D, 35));
        WEAPON_TYPES.put("sniper", weaponType("sniper", 4.00D, 60));

        BUILDER.pop();

        BUILDER.push("fallback_detection");

        // Each entry stores a max_damage value and a type string. The defaults name keys of
        // WEAPON_TYPES, but the validator checks only that the type is not blank.
        FALLBACK_DETECTION.put("low_damage", fallback("low_damage", 6.0D, "pistol"));
        FALLBACK_DETECTION.put("medium_damage", fallback("medium_damage", 12.0D, "smg"));
        FALLBACK_DETECTION.put("high_damage", fallback("high_damage", 20.0D, "rifle"));
        FALLBACK_DETECTION.put("extreme_damage", fallback("extreme_damage", 999.0D, "sniper"));

        BUILDER.pop();

        // Each holder constructor pushes and pops its own section on the shared builder, so the
        // order of these calls is the order of the sections.
        PENETRATION = new Penetration(BUILDER);
        ARMOR_PLATES = new ArmorPlates(BUILDER);
        PLATE_USE_ANIMATION = new PlateUseAnimation(BUILDER);
        MESSAGES = new Messages(BUILDER);

        // Turns everything defined above into the spec that the handlers match against.
        SPEC = BUILDER.build();

        // Runs last in class initialization, so the Loaded* fields hold values before any config
        // event fires. Without it they would stay null until the first bake.
        loadSafeDefaults();
    }

    /**
     * Holds only static members and is never instantiated.
     */
    private GenesisBallisticArmorConfig() {
    }

    /**
     * Pushes a subsection named by path, defines four values inside it and pops, giving keys like
     * armor.<path>.max_ballistic_durability. The ranges bound file values: durability 1–10000,
     * reduction 0.0–1.0, resistance 0–10000.
     */
    private static ArmorEntry armorEntry(
        String path,
        int durability,
        double damageReduction,
        int penetrationResistance,
        boolean breakWhenEmpty
    ) {
        BUILDER.push(path);

        ArmorEntry entry = new ArmorEntry(
            BUILDER
                .comment("Ballistic durability used by the custom armor system.")
                .defineInRange("max_ballistic_durability", durability, 1, 10000),

            BUILDER
                .comment("Damage reduction from 0.0 to 1.0.")
                .defineInRange("damage_reduction", damageReduction, 0.0D, 1.0D),

            BUILDER
                .comment("Resistance checked against weapon penetration.")
                .defineInRange("penetration_resistance", penetrationResistance, 0, 10000),

            BUILDER.define("break_when_empty", breakWhenEmpty)
        );

        BUILDER.pop();
        return entry;
    }

    /**
     * Uses the same push/define/pop pattern for a weapon subsection, with a multiplier of
     * 0.0–100.0 and a bonus of 0–10000.
     */
    private static WeaponTypeEntry weaponType(String path, double damageMultiplier, int penetrationBonus) {
        BUILDER.push(path);

        WeaponTypeEntry entry = new WeaponTypeEntry(
            BUILDER.defineInRange("armor_damage_multiplier", damageMultiplier, 0.0D, 100.0D),
            BUILDER.defineInRange("penetration_bonus", penetrationBonus, 0, 10000)
        );

        BUILDER.pop();
        return entry;
    }

    /**
     * Defines one fallback subsection. max_damage is range-bound to 0.0–10000.0, while type uses
     * isWeaponTypeName as its validator.
     */
    private static FallbackEntry fallback(String path, double maxDamage, String type) {
        BUILDER.push(path);

        FallbackEntry entry = new FallbackEntry(
            BUILDER.defineInRange("max_damage", maxDamage, 0.0D, 10000.0D),
            BUILDER.define("type", type, GenesisBallisticArmorConfig::isWeaponTypeName)
        );

        BUILDER.pop();
        return entry;
    }

    /**
     * Accepts any non-blank String, so "rifle" or any other word passes, while "" or "  " fails.
     * It does not check that the value is a key of WEAPON_TYPES.
     */
    private static boolean isWeaponTypeName(Object value) {
        return value instanceof String text && !text.isBlank();
    }

    /**
     * Handles the first load of a config for this mod.
     */
    @SubscribeEvent
    static void onConfigLoad(final ModConfigEvent.Loading event) {
        // A mod can register several configs, and this identity check makes only this spec trigger
        // bake.
        if (event.getConfig().getSpec() == SPEC) {
            bake();
        }
    }

    /**
     * Handles reloads of this mod's configs and rebakes, so new values reach callers through fresh
     * snapshots.
     */
    @SubscribeEvent
    static void onConfigReload(final ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            bake();
        }
    }

    /**
     * Reads every ConfigValue once and copies it into new records and maps, so callers read plain
     * fields instead of querying the spec. The handlers call it only after the config for SPEC has
     * been loaded.
     */
    public static void bake() {
        // Arguments are positional and all boolean, so swapping two would compile and silently
        // exchange settings. Keep the order of the LoadedGeneral components.
        general = new LoadedGeneral(
            GENERAL.debug.get(),
            GENERAL.enableTaczIntegration.get(),
            GENERAL.enableFallbackDetection.get(),
            GENERAL.showActionbarMessages.get(),
            GENERAL.playSounds.get()
        );

        // One helper serves vests and helmets because both use ArmorEntry.
        armor = bakeArmorMap(ARMOR);
        helmets = bakeArmorMap(HELMETS);
        weaponTypes = bakeWeaponMap();
        fallbackDetection = bakeFallbackMap();

        penetration = new LoadedPenetration(
            PENETRATION.minChance.get(),
            PENETRATION.maxChance.get(),
            PENETRATION.wearPenaltyMultiplier.get(),
            PENETRATION.penetratedDamageMultiplier.get(),
            PENETRATION.minimumProtectedDamage.get()
        );

        // Takes eleven positional arguments, three ints and eight booleans, in the order of the
        // LoadedArmorPlates components.
        armorPlates = new LoadedArmorPlates(
            ARMOR_PLATES.enabled.get(),
            ARMOR_PLATES.restoreAmount.get(),
            ARMOR_PLATES.useTimeTicks.get(),
            ARMOR_PLATES.cooldownTicks.get(),
            ARMOR_PLATES.consumeOnSuccess.get(),
            ARMOR_PLATES.allowRepairVests.get(),
            ARMOR_PLATES.allowRepairHelmets.get(),
            ARMOR_PLATES.interruptOnDamage.get(),
            ARMOR_PLATES.interruptOnItemChange.get(),
            ARMOR_PLATES.interruptOnSprint.get(),
            ARMOR_PLATES.interruptOnMovement.get()
        );

        plateUseAnimation = new LoadedPlateUseAnimation(
            PLATE_USE_ANIMATION.enabled.get(),
            PLATE_USE_ANIMATION.showActionbar.get(),
            PLATE_USE_ANIMATION.playStartSound.get(),
            PLATE_USE_ANIMATION.playFinishSound.get(),
            PLATE_USE_ANIMATION.playCancelSound.get()
        );

        // Strings are passed on exactly as stored, and any leading '&' codes are left for the code
        // that displays them.
        messages = new LoadedMessages(
            MESSAGES.armorAbsorbed.get(),
            MESSAGES.armorDamaged.get(),
            MESSAGES.armorPenetrated.get(),
            MESSAGES.armorBroken.get(),
            MESSAGES.helmetAbsorbed.get(),
            MESSAGES.helmetBroken.get(),
            MESSAGES.plateUsed.get(),
            MESSAGES.plateCancelled.get(),
            MESSAGES.plateNotNeeded.get(),
            MESSAGES.platePlacing.get()
        );
    }

    /**
     * Fills every snapshot field with hard-coded values, so readers see usable data before the
     * first bake. The numeric and boolean values equal the spec defaults above, so changing a
     * default there needs the same change here.
     */
    private static void loadSafeDefaults() {
        general = new LoadedGeneral(false, true, true, true, true);

        Map<String, LoadedArmorEntry> defaultArmor = new LinkedHashMap<>();
        defaultArmor.put("light_bulletproof_vest", new LoadedArmorEntry(20, 0.45D, 20, true));
        defaultArmor.put("police_bulletproof_vest", new LoadedArmorEntry(40, 0.65D, 45, true));
        defaultArmor.put("tactical_bulletproof_vest", new LoadedArmorEntry(65, 0.78D, 65, true));
        defaultArmor.put("heavy_military_vest", new LoadedArmorEntry(90, 0.90D, 90, true));
        // Map.copyOf makes the map unmodifiable, the same shape bake produces.
        armor = Map.copyOf(defaultArmor);

        Map<String, LoadedArmorEntry> defaultHelmets = new LinkedHashMap<>();
        defaultHelmets.put("light_ballistic_helmet", new LoadedArmorEntry(15, 0.35D, 15, true));
        defaultHelmets.put("police_ballistic_helmet", new LoadedArmorEntry(25, 0.55D, 35, true));
        defaultHelmets.put("tactical_ballistic_helmet", new LoadedArmorEntry(40, 0.70D, 55, true));
        defaultHelmets.put("heavy_military_helmet", new LoadedArmorEntry(55, 0.82D, 75, true));
        helmets = Map.copyOf(defaultHelmets);

        Map<String, LoadedWeaponTypeEntry> defaultWeapons = new LinkedHashMap<>();
        defaultWeapons.put("pistol", new LoadedWeaponTypeEntry(1.0D, 5));
        defaultWeapons.put("smg", new LoadedWeaponTypeEntry(1.3D, 10));
        defaultWeapons.put("shotgun", new LoadedWeaponTypeEntry(2.0D, 15));
        defaultWeapons.put("rifle", new LoadedWeaponTypeEntry(2.5D, 35));
        defaultWeapons.put("sniper", new LoadedWeaponTypeEntry(4.0D, 60));
        weaponTypes = Map.copyOf(defaultWeapons);

        Map<String, LoadedFallbackEntry> defaultFallback = new LinkedHashMap<>();
        defaultFallback.put("low_damage", new LoadedFallbackEntry(6.0D, "pistol"));
        defaultFallback.put("medium_damage", new LoadedFallbackEntry(12.0D, "smg"));
        defaultFallback.put("high_damage", new LoadedFallbackEntry(20.0D, "rifle"));
        defaultFallback.put("extreme_damage", new LoadedFallbackEntry(999.0D, "sniper"));
        fallbackDetection = Map.copyOf(defaultFallback);

        // Positional order is min chance, max chance, wear penalty multiplier, penetrated damage
        // multiplier, then minimum protected damage.
        penetration = new LoadedPenetration(0.02D, 0.85D, 0.35D, 0.85D, 0.5D);
        // Order is enabled, restore 20, use 40 ticks, cooldown 20 ticks, then consume, vests,
        // helmets and the four interrupt flags: damage, item change, sprint, movement.
        armorPlates = new LoadedArmorPlates(true, 20, 40, 20, true, true, false, true, true, true, false);
        plateUseAnimation = new LoadedPlateUseAnimation(true, true, true, true, true);

        // Passed in component order, from armorAbsorbed to platePlacing.
        messages = new LoadedMessages(
            "&aTu chaleco absorbió el impacto.",
            "&eTu chaleco recibió daño balístico.",
            "&cLa bala penetró el blindaje.",
            "&4Tu chaleco antibalas se ha roto.",
            "&aTu casco absorbió el impacto.",
            "&4Tu casco antibalas se ha roto.",
            "&aPlaca colocada correctamente.",
            "&cColocacion cancelada.",
            "&eTu chaleco ya está reparado.",
            "&eColocando placa..."
        );
    }

    /**
     * Walks the source map and builds one LoadedArmorEntry per id from that entry's current
     * values. The result is unmodifiable with unspecified order, so callers should look entries up
     * by id.
     */
    private static Map<String, LoadedArmorEntry> bakeArmorMap(Map<String, ArmorEntry> source) {
        Map<String, LoadedArmorEntry> loaded = new LinkedHashMap<>();

        source.forEach((id, entry) -> loaded.put(id, new LoadedArmorEntry(
            entry.maxBallisticDurability.get(),
            entry.damageReduction.get(),
            entry.penetrationResistance.get(),
            entry.breakWhenEmpty.get()
        )));

        return Map.copyOf(loaded);
    }

    /**
     * Uses the same copy pattern but reads WEAPON_TYPES directly instead of taking a parameter.
     */
    private static Map<String, LoadedWeaponTypeEntry> bakeWeaponMap() {
        Map<String, LoadedWeaponTypeEntry> loaded = new LinkedHashMap<>();

        WEAPON_TYPES.forEach((id, entry) -> loaded.put(id, new LoadedWeaponTypeEntry(
            entry.armorDamageMultiplier.get(),
            entry.penetrationBonus.get()
        )));

        return Map.copyOf(loaded);
    }

    /**
     * Copies each fallback's max_damage and type. Type is any non-blank string that passed
     * isWeaponTypeName, so looking it up in weaponTypes can return null.
     */
    private static Map<String, LoadedFallbackEntry> bakeFallbackMap() {
        Map<String, LoadedFallbackEntry> loaded = new LinkedHashMap<>();

        FALLBACK_DETECTION.forEach((id, entry) -> loaded.put(id, new LoadedFallbackEntry(
            entry.maxDamage.get(),
            entry.type.get()
        )));

        return Map.copyOf(loaded);
    }

    /**
     * Immutable snapshot of the general section that holds plain values, not spec handles.
     */
    public record LoadedGeneral(
        boolean debug,
        boolean enableTaczIntegration,
        boolean enableFallbackDetection,
        boolean showActionbarMessages,
        boolean playSounds
    ) {
    }

    /**
     * Snapshot of one vest or helmet. When baked from the spec, damageReduction lies within
     * 0.0–1.0 and durability is at least 1.
     */
    public record LoadedArmorEntry(
        int maxBallisticDurability,
        double damageReduction,
        int penetrationResistance,
        boolean breakWhenEmpty
    ) {
    }

    public record LoadedWeaponTypeEntry(
        double armorDamageMultiplier,
        int penetrationBonus
    ) {
    }

    public record LoadedFallbackEntry(double maxDamage, String type) {
    }

    /**
     * Baked values keep the spec ranges: both chances 0.0–1.0, both multipliers 0.0–10.0, and
     * minimum protected damage 0.0–100.0.
     */
    public record LoadedPenetration(
        double minChance,
        double maxChance,
        double wearPenaltyMultiplier,
        double penetratedDamageMultiplier,
        double minimumProtectedDamage
    ) {
    }

    /**
     * When baked, restoreAmount is at least 1, while useTimeTicks and cooldownTicks lie within
     * 0–72000.
     */
    public record LoadedArmorPlates(
        boolean enabled,
        int restoreAmount,
        int useTimeTicks,
        int cooldownTicks,
        boolean consumeOnSuccess,
        boolean allowRepairVests,
        boolean allowRepairHelmets,
        boolean interruptOnDamage,
        boolean interruptOnItemChange,
        boolean interruptOnSprint,
        boolean interruptOnMovement
    ) {
    }

    public record LoadedPlateUseAnimation(
        boolean enabled,
        boolean showActionbar,
        boolean playStartSound,
        boolean playFinishSound,
        boolean playCancelSound
    ) {
    }

    /**
     * Ten message strings, copied as stored in the config.
     */
    public record LoadedMessages(
        String armorAbsorbed,
        String armorDamaged,
        String armorPenetrated,
        String armorBroken,
        String helmetAbsorbed,
        String helmetBroken,
        String plateUsed,
        String plateCancelled,
        String plateNotNeeded,
        String platePlacing
    ) {
    }

    /**
     * Spec handles for the general section, read only by bake.
     */
    public static final class General {
        final ForgeConfigSpec.BooleanValue debug;

        final ForgeConfigSpec.BooleanValue enableTaczIntegration;

        final ForgeConfigSpec.BooleanValue enableFallbackDetection;

        final ForgeConfigSpec.BooleanValue showActionbarMessages;

        final ForgeConfigSpec.BooleanValue playSounds;

        /**
         * Receives the shared builder before any other push, so general becomes a top-level
         * section.
         */
        General(ForgeConfigSpec.Builder builder) {
            builder.push("general");

            this.debug = builder.define("debug", false);
            this.enableTaczIntegration = builder.define("enable_tacz_integration", true);
            this.enableFallbackDetection = builder.define("enable_fallback_detection", true);
            this.showActionbarMessages = builder.define("show_actionbar_messages", true);
            this.playSounds = builder.define("play_sounds", true);

            builder.pop();
        }
    }

    /**
     * Spec handles for one vest or helmet, turned into LoadedArmorEntry by bakeArmorMap.
     */
    public record ArmorEntry(
        ForgeConfigSpec.IntValue maxBallisticDurability,
        ForgeConfigSpec.DoubleValue damageReduction,
        ForgeConfigSpec.IntValue penetrationResistance,
        ForgeConfigSpec.BooleanValue breakWhenEmpty
    ) {
    }

    /**
     * Spec handles for one weapon subsection, copied by bakeWeaponMap.
     */
    public record WeaponTypeEntry(
        ForgeConfigSpec.DoubleValue armorDamageMultiplier,
        ForgeConfigSpec.IntValue penetrationBonus
    ) {
    }

    /**
     * Here type is a validated ConfigValue<String> rather than a ranged value.
     */
    public record FallbackEntry(
        ForgeConfigSpec.DoubleValue maxDamage,
        ForgeConfigSpec.ConfigValue<String> type
    ) {
    }

    /**
     * Handles for the penetration section, created after fallback_detection in the static block.
     */
    public static final class Penetration {
        final ForgeConfigSpec.DoubleValue minChance;

        final ForgeConfigSpec.DoubleValue maxChance;

        final ForgeConfigSpec.DoubleValue wearPenaltyMultiplier;

        final ForgeConfigSpec.DoubleValue penetratedDamageMultiplier;

        final ForgeConfigSpec.DoubleValue minimumProtectedDamage;

        Penetration(ForgeConfigSpec.Builder builder) {
            builder.push("penetration");

            this.minChance = builder.defineInRange("min_chance", 0.02D, 0.0D, 1.0D);
            this.maxChance = builder.defineInRange("max_chance", 0.85D, 0.0D, 1.0D);
            this.wearPenaltyMultiplier = builder.defineInRange("wear_penalty_multiplier", 0.35D, 0.0D, 10.0D);
            this.penetratedDamageMultiplier = builder.defineInRange("penetrated_damage_multiplier", 0.85D, 0.0D, 10.0D);
            this.minimumProtectedDamage = builder.defineInRange("minimum_protected_damage", 0.5D, 0.0D, 100.0D);

            builder.pop();
        }
    }

    /**
     * Handles for the armor_plates section. The bounds defined here are what keep the baked values
     * in range.
     */
    public static final class ArmorPlates {
        final ForgeConfigSpec.BooleanValue enabled;

        final ForgeConfigSpec.IntValue restoreAmount;

        final ForgeConfigSpec.IntValue useTimeTicks;

        final ForgeConfigSpec.IntValue cooldownTicks;

        final ForgeConfigSpec.BooleanValue consumeOnSuccess;

        final ForgeConfigSpec.BooleanValue allowRepairVests;

        final ForgeConfigSpec.BooleanValue allowRepairHelmets;

        final ForgeConfigSpec.BooleanValue interruptOnDamage;

        final ForgeConfigSpec.BooleanValue interruptOnItemChange;

        final ForgeConfigSpec.BooleanValue interruptOnSprint;

        final ForgeConfigSpec.BooleanValue interruptOnMovement;

        ArmorPlates(ForgeConfigSpec.Builder builder) {
            builder.push("armor_plates");

            this.enabled = builder.define("enabled", true);
            this.restoreAmount = builder.defineInRange("restore_amount", 20, 1, 10000);
            this.useTimeTicks = builder.defineInRange("use_time_ticks", 40, 0, 72000);
            this.cooldownTicks = builder.defineInRange("cooldown_ticks", 20, 0, 72000);
            this.consumeOnSuccess = builder.define("consume_on_success", true);
            this.allowRepairVests = builder.define("allow_repair_vests", true);
            this.allowRepairHelmets = builder.define("allow_repair_helmets", false);
            this.interruptOnDamage = builder.define("interrupt_on_damage", true);
            this.interruptOnItemChange = builder.define("interrupt_on_item_change", true);
            this.interruptOnSprint = builder.define("interrupt_on_sprint", true);
            this.interruptOnMovement = builder.define("interrupt_on_movement", false);

            builder.pop();
        }
    }

    /**
     * Handles for the plate_use_animation section: five booleans that all default to true.
     */
    public static final class PlateUseAnimation {
        final ForgeConfigSpec.BooleanValue enabled;

        final ForgeConfigSpec.BooleanValue showActionbar;

        final ForgeConfigSpec.BooleanValue playStartSound;

        final ForgeConfigSpec.BooleanValue playFinishSound;

        final ForgeConfigSpec.BooleanValue playCancelSound;

        PlateUseAnimation(ForgeConfigSpec.Builder builder) {
            builder.push("plate_use_animation");

            this.enabled = builder.define("enabled", true);
            this.showActionbar = builder.define("show_actionbar", true);
            this.playStartSound = builder.define("play_start_sound", true);
            this.playFinishSound = builder.define("play_finish_sound", true);
            this.playCancelSound = builder.define("play_cancel_sound", true);

            builder.pop();
        }
    }

    /**
     * Handles for the messages section. Each define takes a String default and no custom
     * validator.
     */
    public static final class Messages {
        final ForgeConfigSpec.ConfigValue<String> armorAbsorbed;

        final ForgeConfigSpec.ConfigValue<String> armorDamaged;

        final ForgeConfigSpec.ConfigValue<String> armorPenetrated;

        final ForgeConfigSpec.ConfigValue<String> armorBroken;

        final ForgeConfigSpec.ConfigValue<String> helmetAbsorbed;

        final ForgeConfigSpec.ConfigValue<String> helmetBroken;

        final ForgeConfigSpec.ConfigValue<String> plateUsed;

        final ForgeConfigSpec.ConfigValue<String> plateCancelled;

        final ForgeConfigSpec.ConfigValue<String> plateNotNeeded;

        final ForgeConfigSpec.ConfigValue<String> platePlacing;

        Messages(ForgeConfigSpec.Builder builder) {
            builder.push("messages");

            this.armorAbsorbed = builder.define(
                "armor_absorbed",
                "&aTu chaleco absorbió el impacto."
            );

            this.armorDamaged = builder.define(
                "armor_damaged",
                "&eTu chaleco recibió daño balístico."
            );

            this.armorPenetrated = builder.define(
                "armor_penetrated",
                "&cLa bala penetró el blindaje."
            );

            this.armorBroken = builder.define(
                "armor_broken",
                "&4Tu chaleco antibalas se ha roto."
            );

            this.helmetAbsorbed = builder.define(
                "helmet_absorbed",
                "&aTu casco absorbió el impacto."
            );

            this.helmetBroken = builder.define(
                "helmet_broken",
                "&4Tu casco antibalas se ha roto."
            );

            this.plateUsed = builder.define(
                "plate_used",
                "&aHas colocado una placa balística."
            );

            this.plateCancelled = builder.define(
                "plate_cancelled",
                "&cSe canceló la colocación de la placa."
            );

            this.plateNotNeeded = builder.define(
                "plate_not_needed",
                "&eTu chaleco ya está reparado."
            );

            this.platePlacing = builder.define(
                "plate_placing",
                "&eColocando placa..."
            );

            builder.pop();
        }
    }
}
