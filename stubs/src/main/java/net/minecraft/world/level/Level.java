/* Stand-in for Minecraft's Level: blocks and block entities by position, and the registries it reads. */
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final boolean clientSide;
    private final RegistryAccess registryAccess;

    protected Level(boolean clientSide, RegistryAccess registryAccess) {
        this.clientSide = clientSide;
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Sets the block and replaces the block entity with a new one where the block carries one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity entity = block.newBlockEntity(pos, state);
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
        // Always true here, and flags are ignored; Minecraft's returns false for a position
        // outside the world or an unchanged state.
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }
}
