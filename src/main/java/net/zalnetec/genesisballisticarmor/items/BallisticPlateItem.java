/*
 * Plate item that holds no use logic of its own. The use override starts use through
 * BallisticPlateService.startUsing, the completion override calls finishUsing, and the use
 * duration comes from useDuration, so all timing and effects live in that service; the item only
 * picks the BLOCK animation.
 */
package net.zalnetec.genesisballisticarmor.items;

import net.zalnetec.genesisballisticarmor.ballistic.BallisticPlateService;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class BallisticPlateItem extends Item {
    public BallisticPlateItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return BallisticPlateService.startUsing(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // finishUsing needs a Player, so any other living entity gets the same stack back
        // unchanged.
        if (entity instanceof Player player) {
            return BallisticPlateService.finishUsing(stack, level, player);
        }

        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The duration is not read from the stack; every plate stack returns the service's value
        // whatever the argument.
        return BallisticPlateService.useDuration();
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BLOCK;
    }
}
