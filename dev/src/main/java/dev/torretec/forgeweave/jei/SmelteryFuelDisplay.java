/*
 * Carries one Smeltery fuel row from SmelteryFuelRecipes to the display, either an ordinary fuel
 * or the energized tank mode.
 */
package dev.torretec.forgeweave.jei;

import net.minecraft.world.level.material.Fluid;

/**
 * One Smeltery fuel row. {@code hotterThanLavaBy} is the fuel's temperature above lava's, or zero.
 *
 * <p>When {@code energizedTank} is set, the row shows the energized tank mode instead of ordinary
 * fuel, with {@code energizedCost} as its cost per melt tick.
 */
public record SmelteryFuelDisplay(
		Fluid fluid,
		int amount,
		int duration,
		int temperature,
		int hotterThanLavaBy,
		boolean energizedTank,
		int energizedCost) {
	/** Ordinary native fuel row. */
	SmelteryFuelDisplay(Fluid fluid, int amount, int duration, int temperature,
			int hotterThanLavaBy) {
		// Ordinary rows always have the energized flag off and a cost of zero.
		this(fluid, amount, duration, temperature, hotterThanLavaBy, false, 0);
	}
}
