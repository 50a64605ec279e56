/* Stand-in for JEI's older recipe type class, which is an IRecipeType too; types are equal by id. */
package mezz.jei.api.recipe;

import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.resources.Identifier;

public final class RecipeType<T> implements IRecipeType<T> {
    private final Identifier uid;

    private RecipeType(Identifier uid) {
        this.uid = uid;
    }

    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(Identifier.fromNamespaceAndPath(namespace, path));
    }

    @Override
    public Identifier getUid() {
        return uid;
    }
}
