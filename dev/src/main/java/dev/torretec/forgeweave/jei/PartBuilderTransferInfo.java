/*
 * Describes the part builder menu to JEI: slots 0 and 1 are the recipe inputs and every slot from
 * index 5 to the end is inventory, so slots 2 to 4 are never used as a source or a target.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.menu.ForgeweaveMenus;
import dev.torretec.forgeweave.menu.PartBuilderMenu;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

/** Uses the part builder's two input slots as recipe slots and every slot from index 5 on as inventory. */
final class PartBuilderTransferInfo implements IRecipeTransferInfo<PartBuilderMenu, PartCraftingRecipe> {
    public Class<PartBuilderMenu> getContainerClass() { return PartBuilderMenu.class; }
    public Optional<MenuType<PartBuilderMenu>> getMenuType() {
        // The registered menu type is cast to the part builder type without a check.
        return Optional.of((MenuType<PartBuilderMenu>) ForgeweaveMenus.PART_BUILDER.get());
    }
    @Override public RecipeType<PartCraftingRecipe> getRecipeType() { return PartCraftingCategory.TYPE; }
    /**
     * Every part crafting recipe is accepted for this menu.
     */
    @Override public boolean canHandle(PartBuilderMenu container, PartCraftingRecipe recipe) { return true; }
    @Override public List<Slot> getRecipeSlots(PartBuilderMenu container, PartCraftingRecipe recipe) {
        return List.of(container.getSlot(0), container.getSlot(1));
    }
    @Override public List<Slot> getInventorySlots(PartBuilderMenu container, PartCraftingRecipe recipe) {
        // The range ends at the menu's slot count, so it covers whatever slots follow index 4;
        // with five or fewer slots the list is empty.
        return IntStream.range(5, container.slots.size())
                .mapToObj(container::getSlot).toList();
    }
}
