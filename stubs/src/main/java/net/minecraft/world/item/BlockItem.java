/* Stand-in for Minecraft's BlockItem: places its block beside the face used, and fills a container from the stack. */
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // This is always the neighbour of the clicked face, and the block goes only into air. The
        // game places into the clicked block itself when that block can be replaced, as tall grass
        // can, and it also checks for entities in the way.
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        if (level.getBlockState(pos).getBlock() != Blocks.AIR) {
            return InteractionResult.FAIL;
        }
        ItemStack stack = context.getItemInHand();
        level.setBlock(pos, block.defaultBlockState(), 3);
        if (level.getBlockEntity(pos) instanceof RandomizableContainerBlockEntity container) {
            NonNullList<ItemStack> items = NonNullList.withSize(container.getContainerSize(), ItemStack.EMPTY);
            stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(items);
            for (int i = 0; i < items.size(); i++) {
                container.setItem(i, items.get(i));
            }
        }
        if (context.getPlayer() == null || !context.getPlayer().isCreative()) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
