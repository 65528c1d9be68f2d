/*
 * Declares one creative tab in the genesisballisticarmor namespace through a DeferredRegister, so
 * the tab is built only after register attaches the register to the mod event bus and registration
 * runs. The tab's icon and entries come from ModItems registry objects, so those items must
 * already be registered when the tab's suppliers are called.
 */
package net.zalnetec.genesisballisticarmor.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "genesisballisticarmor");

    /**
     * Both lambdas defer the ModItems lookups until the builder's suppliers are called, so no item
     * registry object is read while this static field initializes.
     */
    public static final RegistryObject<CreativeModeTab> BALLISTIC_ARMOR_TAB = CREATIVE_TABS.register(
            "ballistic_armor",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("itemGroup.genesisballisticarmor.ballistic_armor"))
                    .m_257737_(() -> ModItems.BALLISTIC_PLATE.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // Entries go in call order: the four vests in the LIGHT, POLICE, TACTICAL,
                        // HEAVY_MILITARY order used in ModItems, then the four helmets in that
                        // order, then the plate; reordering these calls reorders the tab.
                        output.m_246326_(ModItems.LIGHT_BULLETPROOF_VEST.get());
                        output.m_246326_(ModItems.POLICE_BULLETPROOF_VEST.get());
                        output.m_246326_(ModItems.TACTICAL_BULLETPROOF_VEST.get());
                        output.m_246326_(ModItems.HEAVY_MILITARY_VEST.get());
                        output.m_246326_(ModItems.LIGHT_BALLISTIC_HELMET.get());
                        output.m_246326_(ModItems.POLICE_BALLISTIC_HELMET.get());
                        output.m_246326_(ModItems.TACTICAL_BALLISTIC_HELMET.get());
                        output.m_246326_(ModItems.HEAVY_MILITARY_HELMET.get());
                        output.m_246326_(ModItems.BALLISTIC_PLATE.get());
                    })
                    .m_257652_()
    );

    private ModCreativeTabs() {
    }

    /**
     * Without this call the tab is never registered and BALLISTIC_ARMOR_TAB never resolves to a
     * tab.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_TABS.register(modEventBus);
    }
}
