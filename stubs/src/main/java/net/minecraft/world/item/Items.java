/* Stand-in for Minecraft's vanilla items: the few that this build's data and tests name. */
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", Item::new);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item SPRUCE_PLANKS = block(Blocks.SPRUCE_PLANKS);
    public static final Item BIRCH_PLANKS = block(Blocks.BIRCH_PLANKS);
    public static final Item CHEST = block(Blocks.CHEST);
    /**
     * No empty container component is preset, unlike the game's shulker box, so has(CONTAINER)
     * stays false until contents are set.
     */
    public static final Item SHULKER_BOX = register("shulker_box", p -> new BlockItem(Blocks.SHULKER_BOX, p.stacksTo(1)));
    public static final Item BUNDLE = register("bundle", p -> new Item(p.stacksTo(1).component(
            net.minecraft.core.component.DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY)));
    public static final Item STICK = register("stick", Item::new);
    public static final Item STRING = register("string", Item::new);
    public static final Item LEATHER = register("leather", Item::new);
    /**
     * Rotten flesh, kelp and dried kelp carry no food component here, unlike the game.
     */
    public static final Item ROTTEN_FLESH = register("rotten_flesh", Item::new);
    public static final Item KELP = register("kelp", Item::new);
    public static final Item DRIED_KELP = register("dried_kelp", Item::new);
    public static final Item PAPER = register("paper", Item::new);
    public static final Item IRON_INGOT = register("iron_ingot", Item::new);
    public static final Item GUNPOWDER = register("gunpowder", Item::new);
    public static final Item DIAMOND = register("diamond", Item::new);

    private static Item block(Block block) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return register(id.getPath(), p -> new BlockItem(block, p));
    }

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        Identifier id = Identifier.parse(name);
        return Registry.register(BuiltInRegistries.ITEM, id,
                factory.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }

    private Items() {
    }
}
