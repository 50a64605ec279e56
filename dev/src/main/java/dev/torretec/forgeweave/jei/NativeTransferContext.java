/*
 * Wraps a JEI transfer context for the tool station so a handler sees a different set of recipe
 * slot views, while everything else, including the transfer id and result reporting, still goes to
 * the wrapped context.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.menu.ToolStationMenu;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.transfer.IRecipeTransferContext;
import mezz.jei.api.recipe.transfer.RecipeTransferResult;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;

/** Delegates to the original transfer context but presents the given slot views. */
record NativeTransferContext<R>(IRecipeTransferContext<R, ToolStationMenu> original,
        IRecipeSlotsView slots) implements IRecipeTransferContext<R, ToolStationMenu> {
    @Override public int getTransferId() { return original.getTransferId(); }
    @Override public void completeRecipeTransfer(RecipeTransferResult result) {
        // A result reported through the wrapper reaches JEI exactly as if reported on the
        // original.
        original.completeRecipeTransfer(result);
    }
    @Override public R getRecipe() { return original.getRecipe(); }
    @Override public IRecipeType<R> getRecipeType() { return original.getRecipeType(); }
    @Override public ToolStationMenu getContainer() { return original.getContainer(); }
    @Override public AbstractContainerScreen<ToolStationMenu> getScreen() { return original.getScreen(); }
    /**
     * The only member that does not delegate; the given views replace the original recipe slots.
     */
    @Override public IRecipeSlotsView getRecipeSlots() { return slots; }
    @Override public Player getPlayer() { return original.getPlayer(); }
    @Override public boolean isMaxTransfer() { return original.isMaxTransfer(); }
}
