/*
 * Checks the rules beneath the damage path directly, without scripted actions. These are the state
 * thresholds by share of durability, clamping inside BallisticData, and reading a stack's tag when
 * keys are missing or out of range. They also cover which damage sources count as ballistic and
 * how the fallback picks a weapon type from the amount. Tests that touch items or detection call
 * TestHost.start first, so the detector and armor lookup see the file the test has just written.
 */
package net.zalnetec.genesisballisticarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticArmorService;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticDamageContext;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticDamageDetector;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticData;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticState;
import net.zalnetec.genesisballisticarmor.registry.ModItems;
import net.zalnetec.genesisballisticarmor.util.BallisticNbtUtil;

class BallisticRulesTest {
    @TempDir
    Path configDir;

    /**
     * Builds a stub DamageSource with the given id, tagged is_projectile only when projectile is
     * true and with no entities, and reports whether the detector returned a context.
     */
    private static boolean ballistic(String damageId, boolean projectile, float amount) {
        DamageSource source = new DamageSource(damageId, projectile ? Set.of(DamageTypeTags.f_268524_) : Set.of(), null, null);
        return BallisticDamageDetector.detect(source, amount).isPresent();
    }

    private static BallisticDamageContext fallbackHit(float amount) {
        // A plain "mob" source has no projectile tag, so only fallback detection can accept it.
        // orElseThrow fails the test if it does not.
        return BallisticDamageDetector.detect(new DamageSource("mob", Set.of(), null, null), amount).orElseThrow();
    }

    @Test
    void stateThresholds() {
        // Thresholds as shares of the maximum: at least 70% is INTACT, 40% to 69% is DAMAGED,
        // below 40% is HEAVILY_DAMAGED, and 0 is BROKEN.
        assertEquals(BallisticState.INTACT, BallisticState.fromDurability(70, 100));
        assertEquals(BallisticState.DAMAGED, BallisticState.fromDurability(69, 100));
        assertEquals(BallisticState.DAMAGED, BallisticState.fromDurability(40, 100));
        assertEquals(BallisticState.HEAVILY_DAMAGED, BallisticState.fromDurability(39, 100));
        assertEquals(BallisticState.BROKEN, BallisticState.fromDurability(0, 100));
        // A maximum of 0 gives BROKEN even with 5 durability left, without dividing by zero.
        assertEquals(BallisticState.BROKEN, BallisticState.fromDurability(5, 0));
    }

    @Test
    void dataIsClamped() {
        // The constructor clamps its arguments: 50 drops to the maximum of 40, −2 hits rise to 0,
        // and a null state is worked out from 40/40 as INTACT.
        assertEquals(new BallisticData(40, 40, 0, BallisticState.INTACT), new BallisticData(50, 40, -2, null));
        // withHitAdded subtracts the amount, floors durability at 0 and counts one hit: 40 − 100
        // gives 0, which is BROKEN.
        assertEquals(new BallisticData(0, 40, 1, BallisticState.BROKEN), BallisticData.full(40).withHitAdded(100));
        // A negative hit amount still counts as a hit. withDurability(99) is clamped back to the
        // maximum of 40.
        assertEquals(new BallisticData(40, 40, 1, BallisticState.INTACT), BallisticData.full(40).withHitAdded(-5).withDurability(99));
        // Lowering the maximum to 10 pulls durability down with it.
        assertEquals(new BallisticData(10, 10, 0, BallisticState.INTACT), BallisticData.full(40).withMaxDurability(10));
    }

    @Test
    void badOrIncompleteTagIsReadBackSafely() throws Exception {
        TestHost.start(configDir, "");
        ItemStack vest = new ItemStack(ModItems.POLICE_BULLETPROOF_VEST.get());
        CompoundTag tag = vest.m_41784_();
        // With a durability key but no maximum key, the tag is ignored and the vest reads as full
        // at 40.
        tag.m_128405_(BallisticNbtUtil.BALLISTIC_DURABILITY, 3);
        assertEquals(BallisticData.full(40), BallisticArmorService.read(vest));

        tag.m_128405_(BallisticNbtUtil.MAX_BALLISTIC_DURABILITY, 20);
        tag.m_128405_(BallisticNbtUtil.BALLISTIC_HITS, -4);
        tag.m_128359_(BallisticNbtUtil.BALLISTIC_STATE, "NOT_A_STATE");
        // Once a maximum is stored, the durability of 3 is kept, but the maximum comes from the
        // vest's 40 instead of the stored 20. Hits of −4 become 0, and the unknown state is
        // recomputed from 3/40 = 7.5% as HEAVILY_DAMAGED.
        assertEquals(new BallisticData(3, 40, 0, BallisticState.HEAVILY_DAMAGED), BallisticArmorService.read(vest));

        tag.m_128405_(BallisticNbtUtil.BALLISTIC_DURABILITY, 99);
        // 99 is clamped to the stored maximum of 20, not the vest's 40. 20/40 = 50% then gives
        // DAMAGED.
        assertEquals(new BallisticData(20, 40, 0, BallisticState.DAMAGED), BallisticArmorService.read(vest));
    }

    @Test
    void whichDamageCountsAsBallistic() throws Exception {
        TestHost.start(configDir, "");
        assertTrue(ballistic("mob", false, 5) && ballistic("arrow", true, 5));
        // Fall and fire damage never count, and neither does a projectile of 0 damage.
        assertTrue(!ballistic("fall", false, 5) && !ballistic("in_fire", false, 5) && !ballistic("arrow", true, 0));

        TestHost.start(configDir, "[general]\nenable_fallback_detection = false\n");
        assertTrue(!ballistic("mob", false, 5));
        // With the fallback off, the id "bullet" still counts without the projectile tag, while
        // "mob" no longer does.
        assertTrue(ballistic("arrow", true, 5) && ballistic("bullet", false, 5));
    }

    @Test
    void fallbackWeaponIsChosenByDamage() throws Exception {
        TestHost.start(configDir, "");
        // Boundaries seen here: up to 6 is a pistol and 6.5 an smg, 20 is still a rifle and 20.5 a
        // sniper. A pistol's 6 damage wears 6, a factor of 1.0, and the sniper's 82 is ceil(20.5 ×
        // 4.0).
        assertEquals("pistol", fallbackHit(6).weaponType());
        assertEquals(6, fallbackHit(6).armorDamage());
        assertEquals("smg", fallbackHit(6.5F).weaponType());
        assertEquals("rifle", fallbackHit(20).weaponType());
        assertEquals("sniper", fallbackHit(20.5F).weaponType());
        assertEquals(82, fallbackHit(20.5F).armorDamage());
    }
}
