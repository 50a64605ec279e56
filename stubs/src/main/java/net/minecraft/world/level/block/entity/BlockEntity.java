/* Stand-in for Minecraft's BlockEntity, saved to and loaded from memory through ValueOutput and ValueInput. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    private final BlockState blockState;
    protected Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        if (!type.isValid(state)) {
            throw new IllegalStateException("Invalid block entity state at " + pos);
        }
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Does nothing here; Minecraft's marks the block entity's chunk as needing a save.
     */
    public void setChanged() {
    }

    protected void loadAdditional(ValueInput input) {
    }

    protected void saveAdditional(ValueOutput output) {
    }

    /**
     * Writes only what saveAdditional writes; Minecraft's also adds the id and position.
     */
    public final ValueOutput saveWithFullMetadata() {
        ValueOutput output = new ValueOutput();
        saveAdditional(output);
        return output;
    }

    public final void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }
}
