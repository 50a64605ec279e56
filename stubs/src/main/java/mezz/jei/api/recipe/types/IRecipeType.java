/* Stand-in for JEI's recipe type: an id for a kind of recipe. */
package mezz.jei.api.recipe.types;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.resources.Identifier;

public interface IRecipeType<T> {
    Identifier getUid();

    static <T> IRecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return RecipeType.create(namespace, path, recipeClass);
    }
}
