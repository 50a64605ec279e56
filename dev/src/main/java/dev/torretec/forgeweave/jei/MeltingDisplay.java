/*
 * Holds one melting entry for display: the accepted inputs, the resulting fluid and amount, the
 * required temperature, the fuels that qualify and an optional byproduct. The full constructor
 * also carries the smeltery core, the unscaled amount and the ratio behind an ore amount.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.block.SmelteryCore;
import dev.torretec.forgeweave.recipe.MeltingRecipe;
import dev.torretec.forgeweave.recipe.SmelteryFuel;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

// One melting entry. Ore displays carry the smeltery core they were computed for,
// together with the recipe's base amount and the yield ratio used to scale it.
public record MeltingDisplay(List<ItemStack> inputs, Fluid fluid, int amount, int temperature, boolean ore,
                             List<SmelteryFuel> fuels, Optional<MeltingRecipe.Byproduct> byproduct,
                             Optional<SmelteryCore> core,
                             int baseAmount, double ratio) {
    /**
     * Shorter form for entries with no byproduct and no core: the base amount equals the shown
     * amount and the ratio is fixed at 2.0.
     */
    public MeltingDisplay(List<ItemStack> inputs, Fluid fluid, int amount, int temperature,
                          boolean ore, List<SmelteryFuel> fuels) {
        this(inputs, fluid, amount, temperature, ore, fuels, Optional.empty(),
                Optional.empty(), amount, 2.0d);
    }
}
