/*
 * Moves a repair recipe into the tool station in two stages, each run by a JEI transfer handler
 * restricted to one menu slot. Slot 0 receives the tool and slot 1 receives the repair items, both
 * sourced from menu slots 7 onward. A dry run checks the tool stage only when slot 0 lacks a
 * matching tool, then reports the repair-item stage. A real transfer stages the tool through
 * NativeTransferGate and waits until slot 0 holds a matching tool before moving the repair items.
 * A failure at any step runs a rejection callback.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.menu.ForgeweaveMenus;
import dev.torretec.forgeweave.menu.ToolStationMenu;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferContext;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.recipe.transfer.RecipeTransferResult;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Transfer composes two native handlers: the tool goes into slot 0 first, and the repair items
 * follow only once the tool slot holds a matching tool.
 */
final class RepairTransferHandler implements IRecipeTransferHandler<ToolStationMenu, RepairRecipe> {
	private final IRecipeTransferHandler<ToolStationMenu, RepairRecipe> tools;
	private final IRecipeTransferHandler<ToolStationMenu, RepairRecipe> reagents;

	private final IRecipeTransferHandlerHelper helper;

	RepairTransferHandler(IRecipeTransferHandlerHelper helper) {
		this.helper = helper;
		// info(0) targets the tool slot and info(1) the repair-item slot; both search the same
		// inventory range.
		tools = helper.createUnregisteredRecipeTransferHandler(info(0));
		reagents = helper.createUnregisteredRecipeTransferHandler(info(1));
	}

	private static IRecipeTransferInfo<ToolStationMenu, RepairRecipe> info(int target) {
		return new IRecipeTransferInfo<>() {
			@Override
			public Class<ToolStationMenu> getContainerClass() {
				return ToolStationMenu.class;
			}

			@Override
			public Optional<MenuType<ToolStationMenu>> getMenuType() {
				return Optional.of(ForgeweaveMenus.TOOL_STATION.get());
			}

			@Override
			public RecipeType<RepairRecipe> getRecipeType() {
				return RepairCategory.TYPE;
			}

			@Override
			public boolean canHandle(ToolStationMenu menu, RepairRecipe recipe) {
				// Accepts every recipe; whether the items can actually be found is left to the
				// transfer itself.
				return true;
			}

			@Override
			public List<Slot> getRecipeSlots(ToolStationMenu menu, RepairRecipe recipe) {
				return List.of(menu.getSlot(target));
			}

			@Override
			public List<Slot> getInventorySlots(ToolStationMenu menu, RepairRecipe recipe) {
				// Only slots from index 7 to the end of the menu are searched for ingredients;
				// slots 0 to 6 are never used as sources.
				return IntStream.range(7, menu.slots.size()).mapToObj(menu::getSlot).toList();
			}
		};
	}

	@Override
	public Class<ToolStationMenu> getContainerClass() {
		return ToolStationMenu.class;
	}

	@Override
	public Optional<MenuType<ToolStationMenu>> getMenuType() {
		return Optional.of(ForgeweaveMenus.TOOL_STATION.get());
	}

	@Override
	public RecipeType<RepairRecipe> getRecipeType() {
		return RepairCategory.TYPE;
	}

	private static IRecipeSlotsView input(IRecipeSlotsView source, int index) {
		// Returns a view exposing only the index-th input slot, so each stage sees just its own
		// ingredient: index 0 goes to the tool stage and index 1 to the repair-item stage.
		IRecipeSlotView slot = source.getSlotViews(RecipeIngredientRole.INPUT).get(index);
		return () -> List.of(slot);
	}

	private static boolean toolPresent(ToolStationMenu menu, RepairRecipe recipe) {
		ItemStack tool = menu.getSlot(0).getItem();
		// An empty slot never matches; otherwise item and components other than damage must equal
		// one of the recipe's tool stacks.
		return !tool.isEmpty() && recipe.tools().stream().anyMatch(candidate -> {
			ItemStack probe = tool.copy();
			probe.setDamageValue(candidate.getDamageValue());
			return ItemStack.isSameItemSameComponents(candidate, probe);
		});
	}

	/**
	 * Stage the tool in slot 0 and run {@code ready} once a matching tool is there; any failure
	 * runs {@code reject}.
	 */
	private void start(ToolStationMenu menu, RepairRecipe recipe, IRecipeSlotsView recipeSlots,
			Player player, boolean max, Runnable ready, Runnable reject) {
		NativeTransferGate.tab(menu, player, 0, () -> {
			if (toolPresent(menu, recipe)) {
				ready.run();
			} else if (tools.transferRecipe(menu, recipe, input(recipeSlots, 0),
					player, false, true) != null) {
				reject.run();
			} else {
				// The repair stage is deferred until the presence check passes, rather than
				// running straight after the tool transfer call.
				NativeTransferGate.await(menu, player, () -> toolPresent(menu, recipe),
						ready, reject);
			}
		}, reject);
	}

	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public IRecipeTransferError transferRecipe(ToolStationMenu menu, RepairRecipe recipe,
			IRecipeSlotsView recipeSlots, Player player, boolean max, boolean doTransfer) {
		if (!doTransfer) {
			// A tool already in slot 0 needs no tool transfer, so the tool stage's error matters
			// only when it is absent.
			if (!toolPresent(menu, recipe)) {
				IRecipeTransferError tool = tools.transferRecipe(menu, recipe, input(recipeSlots, 0),
						player, false, false);
				if (tool != null) return tool;
			}
			return reagents.transferRecipe(menu, recipe, input(recipeSlots, 1), player, max, false);
		}

		start(menu, recipe, recipeSlots, player, max, () ->
				reagents.transferRecipe(menu, recipe, input(recipeSlots, 1), player, max, true), () -> {});
		// Null is returned at once while the staged work runs through the callbacks; on this path
		// a rejection does nothing.
		return null;
	}

	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public IRecipeTransferError transferRecipe(
			IRecipeTransferContext<RepairRecipe, ToolStationMenu> context, boolean doTransfer) {
		if (!doTransfer) {
			return transferRecipe(context.getContainer(), context.getRecipe(), context.getRecipeSlots(),
					context.getPlayer(), context.isMaxTransfer(), false);
		}

		// Here rejection completes the JEI transfer as rejected, both for a failed tool stage and
		// for an error from the repair-item handler.
		Runnable reject = () -> context.completeRecipeTransfer(RecipeTransferResult.REJECTED);
		start(context.getContainer(), context.getRecipe(), context.getRecipeSlots(), context.getPlayer(),
				context.isMaxTransfer(), () -> {
					// Wraps the caller's context so the repair-item handler sees only the second
					// input slot.
					IRecipeTransferContext source = new NativeTransferContext(context,
							input(context.getRecipeSlots(), 1));
					if (reagents.transferRecipe(source, true) != null) reject.run();
				}, reject);
		return null;
	}
}
