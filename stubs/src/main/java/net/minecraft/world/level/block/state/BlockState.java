/* Stand-in for Minecraft's BlockState: here, a block's single state. */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {
}
