/*
 * Copies the values of the core transformation recipe map into a new mutable list, one display
 * entry per recipe, in the map's iteration order.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.recipe.CoreTransformRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Builds the core transformation category's display list: one entry per {@link CoreTransformRecipe}.
 */
final class CoreTransformRecipes {

	static List<CoreTransformRecipe> build(Map<Identifier, CoreTransformRecipe> recipes) {
		return new ArrayList<>(recipes.values());
	}

	private CoreTransformRecipes() {
	}
}
