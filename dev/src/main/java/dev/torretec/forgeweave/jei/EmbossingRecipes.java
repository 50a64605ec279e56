/*
 * Turns the embossing recipes and material definitions into one display for each material that at
 * least one tool part has traits for. The part list is the union of the parts across all tool
 * assembly entries, with duplicates removed. Each material's donor stacks are built from that list
 * by donorPartsFor. Every display shares the reagents of the single recipe that the map iterates
 * first.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.item.ForgeweaveDataComponents;
import dev.torretec.forgeweave.item.PartItem;
import dev.torretec.forgeweave.material.Material;
import dev.torretec.forgeweave.menu.ToolAssemblyRecipes;
import dev.torretec.forgeweave.modifier.EmbossingRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Builds the embossing category's display list: one display per material that has traits for at least one of the
 * distinct parts in {@link ToolAssemblyRecipes#ENTRIES}.
 */
final class EmbossingRecipes {

	static List<EmbossingDisplay> build(Map<Identifier, EmbossingRecipe> recipes, Map<Identifier, Material> materials) {
		if (recipes.isEmpty()) {
			// With no recipe there are no reagents to show, so no display is built even when
			// materials exist.
			return List.of();
		}
		// Only the first recipe's reagents are shown.
		var recipe = recipes.values().iterator().next();
		var parts = ToolAssemblyRecipes.ENTRIES.stream()
				.flatMap(entry -> entry.parts().stream())
				.distinct()
				.toList();

		var displays = new ArrayList<EmbossingDisplay>();
		for (var entry : materials.entrySet()) {
			var donors = donorPartsFor(parts, entry.getKey(), entry.getValue());
			if (donors.isEmpty()) {
				continue; // No part has traits for this material.
			}
			displays.add(new EmbossingDisplay(donors, recipe.reagents(), entry.getKey()));
		}
		return displays;
	}

	/**
	 * The donor stacks for one material: every part the material has traits for, tagged with the material id.
	 */
	private static List<ItemStack> donorPartsFor(List<PartItem> parts, Identifier material, Material definition) {
		var donors = new ArrayList<ItemStack>();
		for (var part : parts) {
			if (definition.traits().forPart(part.kind()).isEmpty()) {
				continue;
			}
			// Each donor is a new single-item stack of the part tagged with the material id, so
			// two materials that share a part each get their own stack.
			var stack = new ItemStack(part);
			stack.set(ForgeweaveDataComponents.MATERIAL.get(), material);
			donors.add(stack);
		}
		return donors;
	}

	private EmbossingRecipes() {
	}
}
