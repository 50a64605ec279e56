/* Stand-in for JEI's recipe type: an id and the class of its recipes. */
package mezz.jei.api.recipe.types;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.resources.Identifier;

public interface IRecipeType<T> {
    Identifier getUid();

    Class<? extends T> getRecipeClass();

    static <T> IRecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return RecipeType.create(namespace, path, recipeClass);
    }
}
