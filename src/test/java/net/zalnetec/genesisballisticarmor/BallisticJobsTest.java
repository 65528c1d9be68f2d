/*
 * Drives the example host through scripted text actions to check the whole damage path: a hit cut
 * down by a worn vest or helmet, penetrating hits, an emptied vest either breaking or staying on
 * as broken, timed plate repair and what cancels it, and config reloads. Each test writes its own
 * TOML into a fresh temporary folder through TestHost. It then asserts on the console lines the
 * actions print and on the ballistic data read back from the worn stack. Within one test the host
 * and player persist across run calls, so later steps see the wear left by earlier ones.
 */
package net.zalnetec.genesisballisticarmor;

import static net.minecraft.world.entity.EquipmentSlot.CHEST;
import static net.minecraft.world.entity.EquipmentSlot.HEAD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticArmorService;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticData;
import net.zalnetec.genesisballisticarmor.ballistic.BallisticState;
import net.zalnetec.genesisballisticarmor.example.ExampleHost;
import net.zalnetec.genesisballisticarmor.registry.ModItems;

class BallisticJobsTest {
    /**
     * Both penetration chances are pinned to 0.0, the config the non-penetration tests start from.
     * It is package-visible so TaczHitTest can reuse it.
     */
    static final String NEVER_PENETRATES = "[penetration]\nmin_chance = 0.0\nmax_chance = 0.0\n";
    private static final String ALWAYS_PENETRATES = "[penetration]\nmin_chance = 1.0\nmax_chance = 1.0\n";

    /**
     * JUnit gives each test its own empty folder, so one test's genesisballisticarmor-common.toml
     * never leaks into another.
     */
    @TempDir
    Path configDir;

    /**
     * Reads back the ballistic data stored on the stack the host's player has in the given slot.
     * Assertions use it to check durability, hits and state after actions.
     */
    static BallisticData worn(ExampleHost host, EquipmentSlot slot) {
        return BallisticArmorService.read(host.player().m_6844_(slot));
    }

    @Test
    void projectileHitIsCutByTheVestAndWearsIt() throws Exception {
        ExampleHost host = TestHost.start(configDir, NEVER_PENETRATES);
        String printed = TestHost.run(host, "wear police_bulletproof_vest", "wear police_ballistic_helmet", "hurt arrow 10 projectile");

        // 10 damage is an smg's by the fallback rules: ceil(10 x 1.3) = 13 off the vest's 40
        assertTrue(printed.contains("[hurt] arrow 10.00 -> 3.50"), printed);
        assertTrue(printed.contains("[actionbar] §eTu chaleco recibió daño balístico."), printed);
        // 27 of 40 is 67.5%, below the 70% that INTACT needs and above 40%, so the state is
        // DAMAGED, with one hit counted.
        assertEquals(new BallisticData(27, 40, 1, BallisticState.DAMAGED), worn(host, CHEST));

        // This hit lands on the helmet alone: the vest keeps the 27 it had before.
        printed = TestHost.run(host, "hurt headshot 10 projectile");
        assertTrue(printed.contains("-> 4.50") && printed.contains("§aTu casco absorbió el impacto."), printed);
        assertEquals(12, worn(host, HEAD).durability());
        assertEquals(27, worn(host, CHEST).durability());
    }

    @Test
    void penetratingAndEmptyingHits() throws Exception {
        ExampleHost host = TestHost.start(configDir, ALWAYS_PENETRATES);
        String printed = TestHost.run(host, "wear police_bulletproof_vest", "hurt arrow 10 projectile");
        // With penetration forced, the same vest and 10 damage let 8.50 through instead of the
        // 3.50 of a stopped hit.
        assertTrue(printed.contains("-> 8.50") && printed.contains("§cLa bala penetró el blindaje."), printed);

        // 30 damage is above the fallback's rifle limit of 20, so it counts as a sniper's: ceil(30
        // × 4.0) = 120 off the light vest's 20 empties it.
        printed = TestHost.run(host, "wear light_bulletproof_vest", "hurt arrow 30 projectile");
        assertTrue(printed.contains("§4Tu chaleco antibalas se ha roto."), printed);
        // With break_when_empty at its default, the emptied vest leaves the chest slot, which
        // m_41619_ reports as empty.
        assertTrue(host.player().m_6844_(CHEST).m_41619_());

        TestHost.writeConfig(configDir, ALWAYS_PENETRATES + "[armor.light_bulletproof_vest]\nbreak_when_empty = false\n");
        // reload is needed before the rewritten file takes effect. The freshly worn vest starts
        // full, which is why the next assertion counts only one hit.
        TestHost.run(host, "reload", "wear light_bulletproof_vest", "hurt arrow 30 projectile");
        // With breaking turned off, the vest stays worn at 0 of 20 durability and in the BROKEN
        // state.
        assertEquals(new BallisticData(0, 20, 1, BallisticState.BROKEN), worn(host, CHEST));
        // A worn vest at 0 durability cuts nothing: the full 10.00 goes through.
        assertTrue(TestHost.run(host, "hurt arrow 10 projectile").contains("-> 10.00"));
    }

    @Test
    void plateRepairsADamagedVestOverItsUseTime() throws Exception {
        ExampleHost host = TestHost.start(configDir, NEVER_PENETRATES);
        // The vest is still at full durability, so using the plate only prints a refusal.
        String printed = TestHost.run(host, "wear tactical_bulletproof_vest", "hold ballistic_plate 1", "use");
        assertTrue(printed.contains("§eTu chaleco ya está reparado."), printed);
        // No "[use] using" line means no timed use was started.
        assertFalse(printed.contains("[use] using"), printed);

        // 15 damage is a rifle's: ceil(15 x 2.5) = 38 off the vest's 65
        printed = TestHost.run(host, "hurt arrow 15 projectile", "use", "tick 39");
        // "tick 39" stops one tick short: the single tick that follows completes the plate.
        assertTrue(printed.contains("§eColocando placa... 13% [#---------]"), printed);
        // Durability does not change while the plate is being placed, only when the use finishes.
        assertEquals(27, worn(host, CHEST).durability());

        printed = TestHost.run(host, "tick");
        assertTrue(printed.contains("§aHas colocado una placa balística."), printed);
        // 27 + 20 = 47: one plate restores 20 points here.
        assertEquals(47, worn(host, CHEST).durability());
        // The single plate in hand is used up.
        assertTrue(host.player().m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        // After a plate is placed, the plate item gets a cooldown.
        assertTrue(host.player().m_36335_().remaining(ModItems.BALLISTIC_PLATE.get()) > 0);
    }

    @Test
    void damageSprintOrAnotherItemCancelsThePlate() throws Exception {
        ExampleHost host = TestHost.start(configDir, NEVER_PENETRATES);
        TestHost.run(host, "wear tactical_bulletproof_vest", "hurt arrow 15 projectile");
        // The vest is left damaged, at 27 of 65, so every round below has a plate use to
        // interrupt.
        for (String interruption : List.of("hurt arrow 1 projectile", "sprint on", "hold light_ballistic_helmet")) {
            // "sprint off" undoes the previous round's "sprint on". "tick 40" is long enough for
            // an uninterrupted use, which the repair test finishes after 39 + 1 ticks.
            String printed = TestHost.run(host, "sprint off", "hold ballistic_plate 2", "use", "tick 5", interruption, "tick 40");
            // The interruption's name is the failure message, so a failing round shows which
            // interruption it was.
            assertTrue(printed.contains("§cSe canceló la colocación de la placa."), interruption);
            assertFalse(printed.contains("Has colocado"), interruption);
        }
    }

    @Test
    void configFileIsReadAtLoadAndOnReload() throws Exception {
        ExampleHost host = TestHost.start(configDir, NEVER_PENETRATES + "[armor.police_bulletproof_vest]\ndamage_reduction = 0.5\n");
        // The test's numbers fit result = 10 × (1 − damage_reduction): here 10 × (1 − 0.5) = 5.00.
        assertTrue(TestHost.run(host, "wear police_bulletproof_vest", "hurt arrow 10 projectile").contains("-> 5.00"));

        TestHost.writeConfig(configDir, NEVER_PENETRATES + "[armor.police_bulletproof_vest]\ndamage_reduction = 0.8\n"
                + "[messages]\narmor_damaged = \"vest hit\"\n");
        // After reload, 10 × (1 − 0.8) = 2.00, and the configured armor_damaged text replaces the
        // default action-bar message.
        String printed = TestHost.run(host, "reload", "hurt arrow 10 projectile");
        assertTrue(printed.contains("-> 2.00") && printed.contains("[actionbar] vest hit"), printed);
    }
}
