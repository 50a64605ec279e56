/* Stand-in for Minecraft's ContainerHelper: splitting slot stacks, and saving and loading slot lists. */
package net.minecraft.world;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0
                ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    /** Writes a copy of each non-empty stack under its slot number. */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        Map<Integer, ItemStack> saved = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) {
                saved.put(i, items.get(i).copy());
            }
        }
        // Stores a map of slot to stack objects, not the game's list of item entries, each tagged
        // with its Slot byte.
        output.put("Items", Map.copyOf(saved));
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.get("Items").ifPresent(saved -> ((Map<?, ?>) saved).forEach((slot, stack) -> {
            if ((Integer) slot < items.size()) {
                items.set((Integer) slot, ((ItemStack) stack).copy());
            }
        }));
    }

    private ContainerHelper() {
    }
}
