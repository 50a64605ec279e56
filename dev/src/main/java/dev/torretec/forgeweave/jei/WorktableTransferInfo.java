/*
 * Lets JEI move a worktable recipe into the modifier worktable menu with one click. It names the
 * menu class and menu type, links them to WorktableCategory's recipe type, and gives the single
 * target slot and the player slots that items are drawn from. Every recipe is accepted for
 * transfer.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.menu.ForgeweaveMenus;
import dev.torretec.forgeweave.menu.ModifierWorktableMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

/** One-click worktable placement. */
final class WorktableTransferInfo implements IRecipeTransferInfo<ModifierWorktableMenu, WorktableDisplay> {

    @Override
    public Class<ModifierWorktableMenu> getContainerClass() {
        return ModifierWorktableMenu.class;
    }

    @Override
    public Optional<MenuType<ModifierWorktableMenu>> getMenuType() {
        return Optional.of(ForgeweaveMenus.MODIFIER_WORKTABLE.get());
    }

    @Override
    public RecipeType<WorktableDisplay> getRecipeType() {
        return WorktableCategory.TYPE;
    }

    @Override
    public boolean canHandle(ModifierWorktableMenu menu, WorktableDisplay recipe) {
        return true;
    }

    @Override
    public List<Slot> getRecipeSlots(ModifierWorktableMenu menu, WorktableDisplay recipe) {
        // Menu slot 1 is the only slot that receives transferred items.
        return List.of(menu.getSlot(1));
    }

    @Override
    public List<Slot> getInventorySlots(ModifierWorktableMenu menu, WorktableDisplay recipe) {
        List<Slot> slots = new ArrayList<>();
        // Player inventory slots start at index 4.
        for (int i = 4; i < menu.playerInventoryEnd(); i++) {
            slots.add(menu.getSlot(i));
        }
        return slots;
    }
}
