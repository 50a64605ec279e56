/*
 * Lays out a retextured shaped recipe in JEI's crafting grid by passing the recipe's width,
 * height, per-cell ingredient displays and display results to the grid helper.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.recipe.RetexturedShapedRecipe;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.extensions.vanilla.crafting.ICraftingCategoryExtension;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.display.SlotDisplay;

/** JEI crafting-grid layout for retextured shaped recipes. */
final class RetexturedCraftingExtension
		implements ICraftingCategoryExtension<RetexturedShapedRecipe> {
	@Override
	public void setRecipe(RecipeHolder<RetexturedShapedRecipe> holder, IRecipeLayoutBuilder builder,
			ICraftingGridHelper grid, IFocusGroup focuses) {
		RetexturedShapedRecipe recipe = holder.value();
		// getIngredients supplies one display per grid cell, and width and height tell the helper
		// how to place them.
		grid.createAndSetIngredientsFromDisplays(builder, getIngredients(holder),
				recipe.getWidth(), recipe.getHeight());
		grid.createAndSetOutputs(builder, recipe.displayResults());
	}

	@Override
	public List<SlotDisplay> getIngredients(RecipeHolder<RetexturedShapedRecipe> holder) {
		// Each optional cell entry becomes a display, so empty cells stay in the list and
		// positions remain aligned with width times height.
		return holder.value().getIngredients().stream()
				.map(Ingredient::optionalIngredientToDisplay)
				.toList();
	}

	@Override
	public int getWidth(RecipeHolder<RetexturedShapedRecipe> holder) {
		return holder.value().getWidth();
	}

	@Override
	public int getHeight(RecipeHolder<RetexturedShapedRecipe> holder) {
		return holder.value().getHeight();
	}
}
