/*
 * Turns entity melting recipes into displays in the map's iteration order and always adds one
 * default-result row for a pig at the end, so the list is never empty. Every display gets the same
 * fuels list.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.forge.fluids.FluidStack;
import dev.torretec.forgeweave.recipe.EntityMeltingRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.level.material.Fluid;

/**
 * Builds the entity melting category's display list: one display per recipe, followed by a default-result row.
 */
final class EntityMeltingRecipes {

	/** Entity shown on the default-result row. */
	static final EntityType<Pig> DEFAULT_ROW_ENTITY = EntityTypes.PIG;

	static List<EntityMeltingDisplay> build(Map<Identifier, EntityMeltingRecipe> recipes, List<Fluid> fuels) {
		var displays = new ArrayList<EntityMeltingDisplay>();
		for (var recipe : recipes.values()) {
			displays.add(new EntityMeltingDisplay(recipe.entities(), recipe.fluid(), recipe.amount(), false, fuels));
		}
		FluidStack defaultResult = EntityMeltingRecipe.defaultResult();
		// The default row takes its fluid and amount from the recipe type's default result and is
		// flagged true, which sets it apart from the recipe rows.
		displays.add(new EntityMeltingDisplay(List.of(DEFAULT_ROW_ENTITY), defaultResult.getFluid(), defaultResult.getAmount(), true, fuels));
		return displays;
	}

	private EntityMeltingRecipes() {
	}
}
