/*
 * Adapts the recipe viewer's transfer system to the tool station. The handler serves as its own
 * transfer info, so a helper-built delegate does the item moving and uses the slot lists given
 * here. Recipes map to reagent slots 1 to 5, and items are drawn from slot 7 to the end of the
 * menu. The check step calls the delegate directly. The real transfer runs only through
 * `NativeTransferGate.tab`.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.menu.ForgeweaveMenus;
import dev.torretec.forgeweave.menu.ToolStationMenu;
import dev.torretec.forgeweave.modifier.ModifierRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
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

// Moves modifier reagents into the tool station's reagent slots (1..5), taking them
// from slot 7 onwards.
final class ModifierApplicationTransferHandler
        implements IRecipeTransferInfo<ToolStationMenu, ModifierRecipe>,
        IRecipeTransferHandler<ToolStationMenu, ModifierRecipe> {
    /**
     * Built from this object, so its slot choices come from `getRecipeSlots` and
     * `getInventorySlots` below.
     */
    private final IRecipeTransferHandler<ToolStationMenu, ModifierRecipe> delegate;

    ModifierApplicationTransferHandler(IRecipeTransferHandlerHelper helper) {
        this.delegate = helper.createUnregisteredRecipeTransferHandler(this);
    }

    @Override public Class<ToolStationMenu> getContainerClass() { return ToolStationMenu.class; }
    @Override public Optional<MenuType<ToolStationMenu>> getMenuType() { return Optional.of(ForgeweaveMenus.TOOL_STATION.get()); }
    @Override public RecipeType<ModifierRecipe> getRecipeType() { return ModifierApplicationCategory.TYPE; }

    @Override
    public boolean canHandle(ToolStationMenu menu, ModifierRecipe recipe) {
        // Matches the five reagent slots. A recipe with six or more reagent slots is not handled.
        return recipe.reagentSlotCount() <= 5;
    }

    @Override
    public List<Slot> getRecipeSlots(ToolStationMenu menu, ModifierRecipe recipe) {
        // Reagent index i goes to menu slot 1 + i, so a three-reagent recipe fills slots 1, 2 and
        // 3.
        return IntStream.range(0, recipe.reagentSlotCount())
                .mapToObj(index -> menu.getSlot(1 + index))
                .toList();
    }

    @Override
    public List<Slot> getInventorySlots(ToolStationMenu menu, ModifierRecipe recipe) {
        List<Slot> slots = new ArrayList<>();
        // Starts at index 7 and runs to the menu's last slot, so slots 0 and 6 are never used as
        // sources.
        for (int index = 7; index < menu.slots.size(); index++)
            slots.add(menu.getSlot(index));
        return slots;
    }

    @Override
    public IRecipeTransferError transferRecipe(ToolStationMenu menu, ModifierRecipe recipe,
                                               IRecipeSlotsView slots, Player player,
                                               boolean maxTransfer, boolean doTransfer) {
        // The check-only call is not gated and returns the delegate's error, or null when the
        // transfer is possible.
        if (!doTransfer) return delegate.transferRecipe(menu, recipe, slots, player, maxTransfer, false);
        // The real transfer is handed to the gate with no fallback action. Null is always
        // returned, so no error comes back from this path.
        NativeTransferGate.tab(menu, player, 0,
                () -> delegate.transferRecipe(menu, recipe, slots, player, maxTransfer, true),
                () -> {});
        return null;
    }

    // Gated like the overload above; a failed or refused transfer completes as rejected.
    @Override
    public IRecipeTransferError transferRecipe(IRecipeTransferContext<ModifierRecipe, ToolStationMenu> context,
                                               boolean doTransfer) {
        if (!doTransfer) return delegate.transferRecipe(context, false);
        // Used both when the gate takes its second path and when the delegate reports an error, so
        // the context is always completed as rejected in those cases.
        Runnable reveal = () -> context.completeRecipeTransfer(RecipeTransferResult.REJECTED);
        NativeTransferGate.tab(context.getContainer(), context.getPlayer(), 0,
                () -> { if (delegate.transferRecipe(context, true) != null) reveal.run(); },
                reveal);
        return null;
    }
}
