/*
 * Forwards player events to BallisticPlateService so that a plate in use advances each tick and is
 * stopped when something interrupts it. Hurt (only while interruptOnDamage is on), death,
 * dimension change and logout each call cancel, passing true for hurt and dimension change and
 * false for death and logout.
 */
package net.zalnetec.genesisballisticarmor.events;

import net.zalnetec.genesisballisticarmor.ballistic.BallisticPlateService;
import net.zalnetec.genesisballisticarmor.config.GenesisBallisticArmorConfig;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "genesisballisticarmor")
public final class BallisticPlateEvents {
    private BallisticPlateEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so the service ticks once per player tick instead of twice;
        // players whose level's m_5776_ check is true are skipped.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        BallisticPlateService.tick(event.player);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!GenesisBallisticArmorConfig.armorPlates.interruptOnDamage()) {
            return;
        }
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
            return;
        }
        // The isUsingPlate guard limits cancel(true) to players who are actually applying a plate.
        if (BallisticPlateService.isUsingPlate(player)) {
            BallisticPlateService.cancel(player, true);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
            return;
        }
        BallisticPlateService.cancel(player, false);
    }

    /**
     * Unlike the other handlers, dimension change and logout call cancel without a level check.
     */
    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        BallisticPlateService.cancel(event.getEntity(), true);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        BallisticPlateService.cancel(event.getEntity(), false);
    }
}
