/*
 * Converts loaded Smeltery fuels into display rows in map iteration order, measuring each against
 * lava's temperature. When mini tanks are on, it appends an energized tank row at that same
 * temperature.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.block.EnergizedHeat;
import dev.torretec.forgeweave.config.ForgeweaveConfig;
import dev.torretec.forgeweave.recipe.SmelteryFuel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluids;

/** Turns the loaded Smeltery fuels into displays. */
final class SmelteryFuelRecipes {
	/** Builds one row per fuel, plus the energized tank row when requested. */
	static List<SmelteryFuelDisplay> build(Map<Identifier, SmelteryFuel> loaded,
			boolean miniTanks) {
		// A loaded lava fuel's temperature wins; without one, the lava fluid type's own
		// temperature is used.
		int lava = loaded.values().stream()
				.filter(fuel -> fuel.fluid() == Fluids.LAVA)
				.mapToInt(SmelteryFuel::temperature).findFirst()
				.orElseGet(() -> Fluids.LAVA.getFluidType().getTemperature());
		List<SmelteryFuelDisplay> displays = new ArrayList<>();
		for (SmelteryFuel fuel : loaded.values()) {
			// With lava at 1000, a fuel at 1300 shows 300 and a fuel at 800 shows 0; lava itself
			// always shows 0.
			int hotter = fuel.fluid() == Fluids.LAVA ? 0
					: Math.max(0, fuel.temperature() - lava);
			displays.add(new SmelteryFuelDisplay(fuel.fluid(), fuel.amount(), fuel.duration(),
					fuel.temperature(), hotter));
		}
		if (miniTanks) displays.add(energizedTankRow(lava));
		return displays;
	}

	/** One lava-temperature row costed through the shared energized heat formula. */
	private static SmelteryFuelDisplay energizedTankRow(int temperature) {
		int cost = EnergizedHeat.costPerMeltTick(temperature,
				ForgeweaveConfig.energizedTankRfPerMeltTickBase(),
				ForgeweaveConfig.energizedTankTemperatureDivisor(), false,
				ForgeweaveConfig.energizedTankOverdriveCost());
		// The energized row uses a fixed amount of 1000 and a duration of 1, with the computed
		// cost per melt tick.
		return new SmelteryFuelDisplay(Fluids.LAVA, 1000, 1,
				temperature, 0, true, cost);
	}

	private SmelteryFuelRecipes() {
	}
}
