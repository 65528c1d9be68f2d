/*
 * Mod entry point that Forge builds with its loading context. It registers the mod's items and
 * creative tabs on the mod event bus, registers the common config spec, subscribes this instance
 * to the game-wide Forge event bus and logs a start-up line.
 */
package net.zalnetec.genesisballisticarmor;

import com.mojang.logging.LogUtils;

import net.zalnetec.genesisballisticarmor.config.GenesisBallisticArmorConfig;
import net.zalnetec.genesisballisticarmor.registry.ModCreativeTabs;
import net.zalnetec.genesisballisticarmor.registry.ModItems;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(GenesisBallisticArmor.MOD_ID)
public class GenesisBallisticArmor {
    public static final String MOD_ID = "genesisballisticarmor";
    public static final String MOD_NAME = "GenesisBallisticArmor";
    public static final Logger LOGGER = LogUtils.getLogger();

    public GenesisBallisticArmor(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        ModItems.register(modBus);
        ModCreativeTabs.register(modBus);

        // Registered as COMMON, so the same config values apply on both the client and the
        // dedicated server.
        context.registerConfig(ModConfig.Type.COMMON, GenesisBallisticArmorConfig.SPEC);

        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("{} initialized", MOD_NAME);
    }
}
