package dev.torretec.forgeweave.jei;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * One embossing display entry: the donor parts carrying one material, the recipe's reagents, and that material's id.
 */
public record EmbossingDisplay(List<ItemStack> donorParts, List<Ingredient> reagents, Identifier material) {
}
