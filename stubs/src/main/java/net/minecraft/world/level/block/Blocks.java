/* Stand-in for Minecraft's vanilla blocks: the few that this build places, tests or names. */
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", Block::new);
    public static final Block STONE = register("stone", Block::new);
    public static final Block COBBLESTONE = register("cobblestone", Block::new);
    public static final Block OAK_PLANKS = register("oak_planks", Block::new);
    public static final Block SPRUCE_PLANKS = register("spruce_planks", Block::new);
    public static final Block BIRCH_PLANKS = register("birch_planks", Block::new);
    /**
     * A plain Block here with no block entity, unlike Minecraft's ChestBlock.
     */
    public static final Block CHEST = register("chest", Block::new);
    public static final Block SHULKER_BOX = register("shulker_box", ShulkerBoxBlock::new);

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
        Identifier id = Identifier.parse(name);
        return Registry.register(BuiltInRegistries.BLOCK, id,
                factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
    }

    private Blocks() {
    }
}
