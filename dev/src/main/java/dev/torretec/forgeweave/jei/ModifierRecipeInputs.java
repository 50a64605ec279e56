/*
 * Lays out modifier reagents as input slots for display.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.modifier.ModifierRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

final class ModifierRecipeInputs {
    static List<List<ItemStack>> slots(ModifierRecipe recipe) {
        // With all reagents required, each reagent gets its own slot, and each of its stacks is
        // set to that reagent's unit count.
        if (recipe.requireAllReagents()) return recipe.reagents().stream()
                .map(reagent -> java.util.Arrays.stream(IngredientStacks.of(reagent.ingredient()))
                        .map(stack -> stack.copyWithCount(reagent.units())).toList())
                .toList();
        // Otherwise every reagent's stacks are merged into one slot of alternatives, each sized to
        // the recipe cost.
        List<ItemStack> choices = new ArrayList<>();
        for (ModifierRecipe.Reagent reagent : recipe.reagents())
            for (ItemStack stack : IngredientStacks.of(reagent.ingredient()))
                choices.add(stack.copyWithCount(recipe.cost()));
        return List.of(List.copyOf(choices));
    }
}
