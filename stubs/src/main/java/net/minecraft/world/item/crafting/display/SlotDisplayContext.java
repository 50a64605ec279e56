/* Stand-in for Minecraft's SlotDisplayContext. */
package net.minecraft.world.item.crafting.display;

import java.util.Map;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.level.Level;

public final class SlotDisplayContext {
    public static ContextMap fromLevel(Level level) {
        // Carries only the registries; Minecraft's context also holds fuel values.
        return new ContextMap(Map.of("registries", level.registryAccess()));
    }

    private SlotDisplayContext() {
    }
}
