/*
 * Runs the timed armor-plate repair. startUsing checks the config and the worn ballistic vest or
 * helmet, opens a per-player session and starts item use. tick() checks each open session for
 * interruptions and shows progress. finishUsing closes the session and restores durability on the
 * target armor. SESSIONS is static shared state keyed by player UUID and is filled only when
 * level.m_5776_() is false. finishUsing therefore acts only on that same side and only after
 * startUsing. cancel and tick can drop a session early, after which finishing does nothing.
 */
package net.zalnetec.genesisballisticarmor.ballistic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.zalnetec.genesisballisticarmor.config.GenesisBallisticArmorConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class BallisticPlateService {
    /**
     * Holds one session per player; calling startUsing again replaces the earlier session with a
     * new start tick and position.
     */
    private static final Map<UUID, PlateUseSession> SESSIONS = new HashMap<>();

    private BallisticPlateService() {
    }

    public static InteractionResultHolder<ItemStack> startUsing(Level level, Player player, InteractionHand hand) {
        ItemStack plateStack = player.m_21120_(hand);

        if (!GenesisBallisticArmorConfig.armorPlates.enabled()) {
            return InteractionResultHolder.m_19100_(plateStack);
        }

        ItemStack armorStack = targetArmor(player);
        if (armorStack.m_41619_()) {
            return InteractionResultHolder.m_19100_(plateStack);
        }

        // Initializing here may write NBT to the armor on either side, even when no session is
        // started.
        BallisticData data = BallisticArmorService.ensureInitialized(armorStack);
        if (data.durability() >= data.maxDurability()) {
            if (!level.m_5776_()) {
                send(player, GenesisBallisticArmorConfig.messages.plateNotNeeded());
            }
            return InteractionResultHolder.m_19100_(plateStack);
        }

        if (!level.m_5776_()) {
            // The hand, block position, item and tick stored here are what tick() compares against
            // and what progress is measured from.
            SESSIONS.put(
                    player.m_20148_(),
                    new PlateUseSession(hand, player.m_20183_(), plateStack.m_41720_(), player.f_19797_)
            );

            playFeedbackSound(
                    level,
                    player,
                    SoundEvents.f_11672_,
                    0.45F,
                    1.25F,
                    GenesisBallisticArmorConfig.plateUseAnimation.playStartSound()
            );
        }

        // Item use begins on both sides, but finishUsing changes the armor only where a session
        // exists.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(plateStack);
    }

    public static ItemStack finishUsing(ItemStack plateStack, Level level, Player player) {
        if (level.m_5776_()) {
            return plateStack;
        }

        // Removing the session before any other check means a second finish call for the same use
        // restores nothing.
        PlateUseSession session = SESSIONS.remove(player.m_20148_());
        if (session == null) {
            return plateStack;
        }

        ItemStack armorStack = targetArmor(player);

        // The armor is looked up again because the player may have swapped or repaired it during
        // the use. In that case the plate stays unspent and no cooldown applies.
        if (armorStack.m_41619_() || BallisticArmorService.isFullyRepaired(armorStack)) {
            send(player, GenesisBallisticArmorConfig.messages.plateNotNeeded());
            return plateStack;
        }

        // restore ignores negative amounts and caps at the maximum: 30 of 100 plus 50 gives 80.
        BallisticArmorService.restore(armorStack, GenesisBallisticArmorConfig.armorPlates.restoreAmount());

        int cooldown = GenesisBallisticArmorConfig.armorPlates.cooldownTicks();
        if (cooldown > 0) {
            // The cooldown is set on the item, so every stack of that plate item waits, not only
            // this one.
            player.m_36335_().m_41524_(plateStack.m_41720_(), cooldown);
        }

        if (GenesisBallisticArmorConfig.armorPlates.consumeOnSuccess() && !player.m_150110_().f_35937_) {
            plateStack.m_41774_(1);
        }

        playFeedbackSound(
                level,
                player,
                SoundEvents.f_11677_,
                0.7F,
                1.15F,
                GenesisBallisticArmorConfig.plateUseAnimation.playFinishSound()
        );

        send(player, GenesisBallisticArmorConfig.messages.plateUsed());
        return plateStack;
    }

    /**
     * Never below 1, which also keeps the percentage division in sendProgress away from zero.
     */
    public static int useDuration() {
        return Math.max(1, GenesisBallisticArmorConfig.armorPlates.useTimeTicks());
    }

    /**
     * Does nothing without an open session, so repeated cancels add no sound or message. notify
     * controls only the action-bar text.
     */
    public static void cancel(Player player, boolean notify) {
        if (SESSIONS.remove(player.m_20148_()) != null) {
            player.m_5810_();

            playFeedbackSound(
                    player.m_9236_(),
                    player,
                    SoundEvents.f_12346_,
                    0.45F,
                    0.8F,
                    GenesisBallisticArmorConfig.plateUseAnimation.playCancelSound()
            );

            if (notify) {
                send(player, GenesisBallisticArmorConfig.messages.plateCancelled());
            }
        }
    }

    /**
     * The checks run in a fixed order, and the first match cancels and returns. Death cancels
     * silently; item change, sprinting, leaving the start block and losing the target armor cancel
     * with a message. Only an uninterrupted tick shows progress.
     */
    public static void tick(Player player) {
        PlateUseSession session = SESSIONS.get(player.m_20148_());
        if (session == null) {
            return;
        }

        if (player.m_21224_()) {
            cancel(player, false);
            return;
        }

        ItemStack held = player.m_21120_(session.hand());
        if (GenesisBallisticArmorConfig.armorPlates.interruptOnItemChange() && held.m_41720_() != session.item()) {
            cancel(player, true);
            return;
        }

        if (GenesisBallisticArmorConfig.armorPlates.interruptOnSprint() && player.m_20142_()) {
            cancel(player, true);
            return;
        }

        // Positions are compared by block, so small moves within the starting block do not
        // interrupt.
        if (GenesisBallisticArmorConfig.armorPlates.interruptOnMovement() && !player.m_20183_().equals(session.startPosition())) {
            cancel(player, true);
            return;
        }

        if (targetArmor(player).m_41619_()) {
            cancel(player, true);
            return;
        }

        sendProgress(player, session);
    }

    public static boolean isUsingPlate(Player player) {
        return SESSIONS.containsKey(player.m_20148_());
    }

    /**
     * The vest comes first. With both repairs allowed and both pieces worn, the vest is returned
     * even when fully repaired, so the plate-not-needed path runs instead of repairing the helmet.
     */
    private static ItemStack targetArmor(Player player) {
        if (GenesisBallisticArmorConfig.armorPlates.allowRepairVests()) {
            ItemStack vest = player.m_6844_(EquipmentSlot.CHEST);
            if (BallisticArmorService.isVest(vest)) {
                return vest;
            }
        }

        if (GenesisBallisticArmorConfig.armorPlates.allowRepairHelmets()) {
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            if (BallisticArmorService.isHelmet(helmet)) {
                return helmet;
            }
        }

        return ItemStack.f_41583_;
    }

    private static void send(Player player, String message) {
        if (GenesisBallisticArmorConfig.general.showActionbarMessages()) {
            // '&' color codes become section-sign formatting codes
            player.m_5661_(Component.m_237113_(message.replace('&', '§')), true);
        }
    }

    private static void sendProgress(Player player, PlateUseSession session) {
        // Shows progress only on ticks that are a multiple of 5 since the start, and only when the
        // animation, its action-bar option and action-bar messages are all enabled.
        if (!GenesisBallisticArmorConfig.plateUseAnimation.enabled()
                || !GenesisBallisticArmorConfig.plateUseAnimation.showActionbar()
                || !GenesisBallisticArmorConfig.general.showActionbarMessages()
                || (player.f_19797_ - session.startTick()) % 5 != 0) {
            return;
        }

        int elapsed = Math.max(0, player.f_19797_ - session.startTick());
        // A use time of 40 ticks with 20 elapsed gives 50%, shown as five filled cells; the value
        // is capped at 100.
        int percent = Math.min(100, Math.round((elapsed * 100.0F) / useDuration()));

        send(
                player,
                GenesisBallisticArmorConfig.messages.platePlacing()
                        + " "
                        + percent
                        + "% "
                        + progressBar(percent)
        );
    }

    private static String progressBar(int percent) {
        // Ten cells, one per 10%, rounded: 45% gives 4.5, which Math.round makes 5, so the bar
        // reads [#####-----].
        int filled = Math.min(10, Math.max(0, Math.round(percent / 10.0F)));
        return "[" + "#".repeat(filled) + "-".repeat(10 - filled) + "]";
    }

    private static void playFeedbackSound(
            Level level,
            Player player,
            SoundEvent sound,
            float volume,
            float pitch,
            boolean enabled
    ) {
        // A sound plays only when the animation switch, its per-event flag and the global sound
        // setting are all on.
        if (GenesisBallisticArmorConfig.plateUseAnimation.enabled()
                && enabled
                && GenesisBallisticArmorConfig.general.playSounds()) {
            level.m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
        }
    }

    private record PlateUseSession(
            InteractionHand hand,
            BlockPos startPosition,
            Item item,
            int startTick
    ) {
    }
}
