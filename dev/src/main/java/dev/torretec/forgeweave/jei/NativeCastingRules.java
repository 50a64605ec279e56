/*
 * Decides whether a casting recipe has at least one fluid and cast pairing that the recipe's own
 * `matches` accepts at its station.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.casting.CastingRecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

final class NativeCastingRules {
    static boolean available(CastingRecipe recipe) {
        // A recipe is shown when at least one display fluid matches with some cast
        // stack, or with an empty stack when the recipe needs no cast.
        java.util.List<ItemStack> casts = recipe.cast()
                .map(cast -> java.util.Arrays.asList(IngredientStacks.of(cast)))
                .orElseGet(() -> java.util.List.of(ItemStack.EMPTY));
        // Returns false when there are no display fluids, or when the cast ingredient gives no
        // stacks.
        for (Fluid fluid : recipe.displayFluids())
            for (ItemStack cast : casts)
                if (recipe.matches(recipe.station(), cast, fluid)) return true;
        return false;
    }
}
