/*
 * Tells JEI how to move a crafting recipe's ingredients into the crafting station menu. It binds
 * the menu class and the registered menu type to the vanilla crafting recipe type. It names the
 * first nine slots as the grid to fill and lists every slot from index 10 onward as the source of
 * items. Slot index 9 is in neither list, so a transfer never puts items into it or takes items
 * from it.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.menu.CraftingStationMenu;
import dev.torretec.forgeweave.menu.ForgeweaveMenus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Lets crafting recipes be transferred into the crafting station. Any crafting recipe is accepted: the first nine
 * slots receive the ingredients, slot 9 is skipped, and every slot after it is used as the ingredient source.
 */
final class CraftingStationTransferInfo implements IRecipeTransferInfo<CraftingStationMenu, RecipeHolder<CraftingRecipe>> {

	@Override
	public Class<CraftingStationMenu> getContainerClass() {
		return CraftingStationMenu.class;
	}

	@Override
	public Optional<MenuType<CraftingStationMenu>> getMenuType() {
		return Optional.of(ForgeweaveMenus.CRAFTING_STATION.get());
	}

	@Override
	public IRecipeType<RecipeHolder<CraftingRecipe>> getRecipeType() {
		return RecipeTypes.CRAFTING;
	}

	@Override
	public boolean canHandle(CraftingStationMenu menu, RecipeHolder<CraftingRecipe> recipe) {
		// Returning true for every recipe means no crafting recipe is turned away at this step,
		// whatever its shape or size.
		return true;
	}

	@Override
	public List<Slot> getRecipeSlots(CraftingStationMenu menu, RecipeHolder<CraftingRecipe> recipe) {
		var slots = new ArrayList<Slot>(9);
		for (int i = 0; i < 9; i++) {
			slots.add(menu.getSlot(i)); // The 3x3 grid
		}
		return slots;
	}

	@Override
	public List<Slot> getInventorySlots(CraftingStationMenu menu, RecipeHolder<CraftingRecipe> recipe) {
		var slots = new ArrayList<Slot>();
		for (int i = 10; i < menu.slots.size(); i++) { // Everything after slot 9
			slots.add(menu.getSlot(i));
		}
		return slots;
	}
}
