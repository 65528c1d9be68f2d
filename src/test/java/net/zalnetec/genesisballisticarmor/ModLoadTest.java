/*
 * Checks that starting the example host registers the nine items and the mod's creative tab
 * listing them in order with the plate as its icon. It also checks that the host writes a default
 * common config into an empty folder and applies an armor value from a config file written
 * beforehand.
 */
package net.zalnetec.genesisballisticarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.zalnetec.genesisballisticarmor.config.GenesisBallisticArmorConfig;
import net.zalnetec.genesisballisticarmor.example.ExampleHost;
import net.zalnetec.genesisballisticarmor.registry.ModItems;

class ModLoadTest {
    @Test
    void loadsItemsTabAndCommonConfig(@TempDir Path configDir) throws Exception {
        // The folder is empty here, so the file read next was created by startup itself.
        ExampleHost.start(configDir);
        assertTrue(Files.readString(configDir.resolve("genesisballisticarmor-common.toml")).contains("[armor_plates]"));

        // Restarting over a written file shows that a single armor key overrides its default.
        TestHost.start(configDir, "[armor.police_bulletproof_vest]\nmax_ballistic_durability = 55\n");

        List<Item> items = List.of("light_bulletproof_vest", "police_bulletproof_vest", "tactical_bulletproof_vest",
                "heavy_military_vest", "light_ballistic_helmet", "police_ballistic_helmet", "tactical_ballistic_helmet",
                "heavy_military_helmet", "ballistic_plate").stream()
                .map(name -> ForgeRegistries.ITEMS.getEntries().get(new ResourceLocation(GenesisBallisticArmor.MOD_ID, name)))
                .toList();
        assertFalse(items.contains(null));
        CreativeModeTab tab = Registries.f_279569_.getEntries().get(new ResourceLocation(GenesisBallisticArmor.MOD_ID, "ballistic_armor"));
        // List equality is ordered, so the tab must list exactly these items in this order.
        assertEquals(items, tab.getDisplayItems());
        assertEquals(ModItems.BALLISTIC_PLATE.get(), tab.getIcon().m_41720_());
        assertEquals(55, GenesisBallisticArmorConfig.armor.get("police_bulletproof_vest").maxBallisticDurability());
    }
}
