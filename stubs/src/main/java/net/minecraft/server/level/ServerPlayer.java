/* Stand-in for Minecraft's ServerPlayer: chat it received, its tick with Forge's tick event, and block and item use. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.TickEvent;

public class ServerPlayer extends Player {
    /** Every message sent to this player, chat and action bar alike, oldest first. */
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        messages.add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }

    @Override
    public void tick() {
        super.tick();
        TickEvent.PlayerTickEvent.Post.BUS.post(new TickEvent.PlayerTickEvent.Post(this));
        if (containerMenu != null && !containerMenu.stillValid(this)) {
            closeContainer();
        }
    }

    /** Uses the hand's item in the air. */
    public InteractionResult useItem(InteractionHand hand) {
        return getItemInHand(hand).getItem().use(level(), this, hand);
    }

    /**
     * Uses the hand on a block: the block's own use comes first unless the player sneaks with an item in
     * hand, then the item's use on the block.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = getItemInHand(hand);
        if (!isShiftKeyDown() || stack.isEmpty()) {
            BlockState state = level().getBlockState(hit.getBlockPos());
            InteractionResult result = state.getBlock().use(state, level(), hit.getBlockPos(), this, hit);
            if (result.consumesAction()) {
                return result;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(this, hand, hit));
    }
}
