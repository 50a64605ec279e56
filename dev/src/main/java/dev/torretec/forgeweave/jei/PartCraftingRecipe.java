package dev.torretec.forgeweave.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A crafting pattern crossed with a material: the pattern, a list of
 * alternative material costs, and the resulting part. For each alternative,
 * the change output holds the shards given back, or null when there are none.
 */
public record PartCraftingRecipe(
        ItemStack pattern, List<ItemStack> materialInputs, ItemStack result, List<ItemStack> changeOutputs) {}
