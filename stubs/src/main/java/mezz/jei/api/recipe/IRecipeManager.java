/* Stand-in for JEI's recipe manager. */
package mezz.jei.api.recipe;

import java.util.Optional;

import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.resources.Identifier;

public interface IRecipeManager {
    Optional<IRecipeType<?>> getRecipeType(Identifier uid);

    IRecipeCategoriesLookup createRecipeCategoryLookup();
}
