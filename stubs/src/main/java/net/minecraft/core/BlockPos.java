/* Stand-in for Minecraft's BlockPos. */
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.getStepX(), y + direction.getStepY(), z + direction.getStepZ());
    }
}
