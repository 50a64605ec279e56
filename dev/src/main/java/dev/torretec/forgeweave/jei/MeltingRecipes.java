/*
 * Turns the melting and fuel recipe maps into melting displays. `build` loops over every recipe
 * and keeps only the input stacks that resolve back to that recipe. It attaches every fuel hot
 * enough for the recipe. Ore recipes are expanded into one display per `SmelteryCore` value, each
 * with an amount scaled through `NativeOreYield`. Other recipes get a single unscaled display.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.block.SmelteryCore;
import dev.torretec.forgeweave.recipe.MeltingRecipe;
import dev.torretec.forgeweave.recipe.SmelteryFuel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

// Builds melting displays from the won inputs only; ore recipes get one display per core size.
final class MeltingRecipes {
    /**
     * Output follows the iteration order of `melting.values()`. A recipe whose inputs are all
     * claimed by other recipes adds nothing.
     */
    static List<MeltingDisplay> build(Map<Identifier, MeltingRecipe> melting,
                                      Map<Identifier, SmelteryFuel> fuels) {
        List<MeltingDisplay> displays = new ArrayList<>();
        for (MeltingRecipe recipe : melting.values()) {
            List<ItemStack> inputs = wonInputs(melting, recipe);
            if (inputs.isEmpty()) continue; // every matching item is lost to another recipe
            if (recipe.ore()) {
                // The ratio is read once per ore recipe, so every core display for that recipe
                // shares it and stores it next to the unscaled `recipe.amount()`.
                double ratio = NativeOreYield.ratio();
                for (SmelteryCore core : SmelteryCore.values()) {
                    displays.add(new MeltingDisplay(inputs, recipe.fluid(),
                            NativeOreYield.amount(recipe.amount(), core, ratio),
                            recipe.temperature(), true,
                            acceptedFuels(fuels, recipe.temperature()),
                            recipe.byproduct(), Optional.of(core),
                            recipe.amount(), ratio));
                }
            } else {
                // Non-ore displays keep the recipe amount as is; the ratio is stored but not
                // applied.
                displays.add(new MeltingDisplay(inputs, recipe.fluid(),
                        recipe.amount(), recipe.temperature(), false,
                        acceptedFuels(fuels, recipe.temperature()),
                        recipe.byproduct(), Optional.empty(),
                        recipe.amount(), NativeOreYield.ratio()));
            }
        }
        return displays;
    }

    // Fuels whose temperature reaches the recipe's temperature.
    private static List<SmelteryFuel> acceptedFuels(Map<Identifier, SmelteryFuel> fuels,
                                                    int temperature) {
        List<SmelteryFuel> accepted = new ArrayList<>();
        for (SmelteryFuel fuel : fuels.values()) {
            // The comparison is inclusive, so a fuel at 1000 qualifies for a recipe at 1000. An
            // empty fuel map yields an empty list.
            if (fuel.temperature() >= temperature) {
                accepted.add(fuel);
            }
        }
        return accepted;
    }

    // The input stacks that actually resolve to this recipe rather than to another one.
    private static List<ItemStack> wonInputs(Map<Identifier, MeltingRecipe> melting,
                                             MeltingRecipe recipe) {
        List<ItemStack> won = new ArrayList<>();
        for (ItemStack stack : IngredientStacks.of(recipe.input())) {
            // This is an identity check, so a stack is kept only when resolution returns this
            // exact recipe instance. A stack that resolves to nothing becomes null and is dropped.
            if (MeltingRecipe.resolve(melting, stack).orElse(null) == recipe) {
                won.add(stack);
            }
        }
        return won;
    }

    private MeltingRecipes() {}
}
