/*
 * Builds repair examples for recipe display. For each material it collects the distinct items that
 * its crafting ingredients and repair ingredient can stand for, then assembles every known tool
 * layout from that material. It keeps only damageable results that at least one of those items
 * repairs. Repair acceptance comes from a private predicate on ToolAssemblyRecipes, looked up once
 * by reflection when the class loads, so a missing or changed signature fails at class
 * initialization rather than on first use.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.item.PartItem;
import dev.torretec.forgeweave.material.Material;
import dev.torretec.forgeweave.menu.ToolAssemblyRecipes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** Projects the native repair predicate onto deterministic tool-repair examples. */
final class RepairRecipes {
	/** Builds one repair recipe per material whose repair items fix at least one assembled tool. */
	static List<RepairRecipe> build(RegistryAccess access, Map<Identifier, Material> materials) {
		// Without registry access no tool can be assembled, so no examples are produced.
		if (access == null) return List.of();

		List<RepairRecipe> recipes = new ArrayList<>();
		for (Map.Entry<Identifier, Material> material : materials.entrySet()) {
			List<ItemStack> repairs = acceptedBy(material.getValue());
			// A material with no repair candidates cannot yield a recipe, so tool assembly is
			// skipped for it.
			if (repairs.isEmpty()) continue;
			List<ItemStack> tools = new ArrayList<>();
			List<ItemStack> repairedTools = new ArrayList<>();
			for (ToolAssemblyRecipes.Entry tool : ToolAssemblyRecipes.ENTRIES) {
				List<Identifier> selected = new ArrayList<>();
				for (PartItem part : tool.parts()) {
					// Parts this material can't form fall back to the first material (by id) that can.
					Identifier candidate = material.getValue().hasStatsFor(part.kind()) ? material.getKey()
							: materials.entrySet().stream()
									.filter(value -> value.getValue().hasStatsFor(part.kind())).map(Map.Entry::getKey)
									.sorted(Comparator.comparing(Identifier::toString)).findFirst()
									.orElse(null);
					// No material at all has stats for this part kind, so the part loop stops
					// early and the size check below drops the tool.
					if (candidate == null) break;
					selected.add(candidate);
				}
				// Catches both an early break and a tool whose part list length differs from its
				// slot count.
				if (selected.size() != tool.slotCount()) continue;
				ToolAssemblyRecipes.assemble(access, tool, selected).ifPresent(result -> {
					if (!result.isDamageableItem()
							|| repairs.stream().noneMatch(repair -> accepts(access, result, repair))) return;
					ItemStack damaged = result.copy();
					// Half the max damage, never below 1 so the stack really shows as damaged: max
					// 250 gives 125, and max 1 gives 0, which is raised to 1.
					damaged.setDamageValue(Math.max(1, result.getMaxDamage() / 2));
					tools.add(damaged);
					// The tools and repairedTools lists stay index-aligned, each damaged copy
					// paired with an undamaged copy of the same result.
					repairedTools.add(result.copy());
				});
			}
			if (!tools.isEmpty())
				recipes.add(new RepairRecipe(List.copyOf(tools), repairs, List.copyOf(repairedTools)));
		}
		return List.copyOf(recipes);
	}

	/** The private native repair predicate, reached reflectively; fails fast if its signature changes. */
	private static final Method REPAIR_ACCEPTS = repairMethod();

	private static Method repairMethod() {
		try {
			Method method = ToolAssemblyRecipes.class.getDeclaredMethod("isRepairItemFor",
					HolderLookup.Provider.class, ItemStack.class, ItemStack.class);
			// trySetAccessible returns false instead of throwing, so the refusal is turned into an
			// exception here to reach the same failure path.
			if (!method.trySetAccessible()) throw new IllegalAccessException("Native repair predicate unavailable");
			return method;
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException("Pinned native repair predicate changed", exception);
		}
	}

	private static boolean accepts(RegistryAccess access, ItemStack tool, ItemStack repair) {
		try {
			return (boolean) REPAIR_ACCEPTS.invoke(null, access, tool, repair);
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException("Native repair predicate failed", exception);
		}
	}

	private static List<ItemStack> acceptedBy(Material material) {
		// Deduplicates by item in first-seen order, so an item matched by several ingredients
		// appears once; each kept stack is copied with count 1.
		Set<Item> items = new LinkedHashSet<>();
		List<ItemStack> stacks = new ArrayList<>();
		List<Ingredient> ingredients = new ArrayList<>(material.craftingItems().stream()
				.map(Material.CraftingItem::ingredient).toList());
		ingredients.add(material.repairItem());
		for (Ingredient ingredient : ingredients) {
			for (ItemStack stack : IngredientStacks.of(ingredient)) {
				if (items.add(stack.getItem())) stacks.add(stack.copyWithCount(1));
			}
		}
		return List.copyOf(stacks);
	}

	private RepairRecipes() {
	}
}
