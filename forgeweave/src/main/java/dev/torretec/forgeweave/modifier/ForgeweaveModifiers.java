/*
 * Reads the modifiers a stack carries.
 */
package dev.torretec.forgeweave.modifier;

import dev.torretec.forgeweave.item.ForgeweaveDataComponents;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class ForgeweaveModifiers {
    /** The stack's modifier entries, or an empty list when it carries none. */
    public static List<ModifierEntry> of(ItemStack stack) {
        return stack.getOrDefault(ForgeweaveDataComponents.MODIFIERS.get(), List.of());
    }

    private ForgeweaveModifiers() {
    }
}
