/*
 * JEI plugin through which the handbook reaches JEI. It keeps JEI's runtime while JEI is available and opens
 * JEI on an item's recipes or uses, or on the ritual recipe types. Without a runtime each call does nothing.
 */
package hu.belnevik.hexxit26.handbook;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public final class HandbookJei implements IModPlugin {
    /** JEI's runtime while JEI is available, null otherwise. */
    public static IJeiRuntime runtime;

    @Override
    public Identifier getPluginUid() {
        return Identifier.fromNamespaceAndPath("hexxit26", "handbook");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
    }

    @Override
    public void onRuntimeUnavailable() {
        runtime = null;
    }

    /** Opens JEI on the stack's recipes, or on its uses when uses is true. */
    public static void show(ItemStack stack, boolean uses) {
        if (runtime == null) {
            return;
        }
        runtime.getRecipesGui().show(runtime.getJeiHelpers().getFocusFactory().createFocus(
                uses ? RecipeIngredientRole.INPUT : RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, stack));
    }

    /** Opens JEI on every recipe type whose id path contains "ritual"; does nothing when none does. */
    public static void rituals() {
        if (runtime == null) {
            return;
        }
        List<IRecipeType<?>> types = runtime.getRecipeManager().createRecipeCategoryLookup().get()
                .<IRecipeType<?>>map(IRecipeCategory::getRecipeType)
                .filter(type -> type.getUid().getPath().contains("ritual"))
                .toList();
        if (!types.isEmpty()) {
            runtime.getRecipesGui().showTypes(types);
        }
    }
}
