/*
 * Holds one entity melting row. primaryEntity returns the first listed entity, so the entities
 * list must not be empty, or get(0) throws.
 */
package dev.torretec.forgeweave.jei;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.material.Fluid;

/**
 * One entity melting display: the entities, the resulting fluid and amount, whether it is the default-result row,
 * and the fuels shown with it.
 */
public record EntityMeltingDisplay(List<EntityType<?>> entities, Fluid fluid, int amount, boolean defaultRow, List<Fluid> fuels) {

	public EntityType<?> primaryEntity() {
		return entities.get(0);
	}
}
