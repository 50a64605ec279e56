/* Stand-in for Forge's registry handles; here they are the registry keys themselves. */
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    public static final ResourceKey<Registry<Block>> BLOCKS = Registries.BLOCK;
    public static final ResourceKey<Registry<Item>> ITEMS = Registries.ITEM;
    public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = Registries.BLOCK_ENTITY_TYPE;

    private ForgeRegistries() {
    }
}
