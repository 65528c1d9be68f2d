/*
 * Fires TaCZ bullets by gun id and checks that armor wear follows the gun's weapon type rather
 * than the damage amount, with a headshot wearing only the helmet. It then switches the
 * integration off in config, after which the same shot is typed by its amount through the
 * fallback.
 */
package net.zalnetec.genesisballisticarmor;

import static net.minecraft.world.entity.EquipmentSlot.CHEST;
import static net.minecraft.world.entity.EquipmentSlot.HEAD;
import static net.zalnetec.genesisballisticarmor.BallisticJobsTest.NEVER_PENETRATES;
import static net.zalnetec.genesisballisticarmor.BallisticJobsTest.worn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.zalnetec.genesisballisticarmor.example.ExampleHost;

class TaczHitTest {
    @Test
    void taczBulletWearsArmorByItsGunsWeaponType(@TempDir Path configDir) throws Exception {
        ExampleHost host = TestHost.start(configDir, NEVER_PENETRATES);
        // The heavy vest starts at 90 and the tactical helmet at 40. Both are then worn down by
        // the same host player across the steps below.
        TestHost.run(host, "wear heavy_military_vest", "wear tactical_ballistic_helmet", "shoot tacz:ak47 8");
        assertEquals(90 - 20, worn(host, CHEST).durability()); // a rifle: ceil(8 x 2.5)

        // The headshot takes ceil(8 × 2.5) = 20 from the helmet and leaves the vest at its 70.
        TestHost.run(host, "shoot tacz:ak47 8 headshot");
        assertEquals(40 - 20, worn(host, HEAD).durability());
        assertEquals(70, worn(host, CHEST).durability());

        TestHost.run(host, "shoot tacz:glock_17 8", "shoot tacz:sniper_rifle 8");
        assertEquals(70 - 8 - 32, worn(host, CHEST).durability()); // a pistol's 1.0, then a sniper's 4.0

        TestHost.writeConfig(configDir, NEVER_PENETRATES + "[general]\nenable_tacz_integration = false\n");
        // The same ak47 shot that took 20 as a rifle takes only 11 once TaCZ typing is off.
        TestHost.run(host, "reload", "shoot tacz:ak47 8");
        assertEquals(30 - 11, worn(host, CHEST).durability()); // 8 damage is an smg's by fallback: ceil(8 x 1.3)
    }
}
