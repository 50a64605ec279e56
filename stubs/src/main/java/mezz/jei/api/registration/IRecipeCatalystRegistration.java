/* Stand-in for JEI's catalyst registration. */
package mezz.jei.api.registration;

import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {
    void addCraftingStation(IRecipeType<?> type, ItemLike... items);
}
