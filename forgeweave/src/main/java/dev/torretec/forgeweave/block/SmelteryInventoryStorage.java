/*
 * Writes and reads a smeltery's non-empty slots across two lists, the usual "Items" list for slots
 * 0 to 255 and "ExtendedItems" for higher slots. Loading fills the stacks from the usual list
 * through SavedItemFix first, then lays the extended entries on top.
 */
package dev.torretec.forgeweave.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.NonNullList;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Saves and loads smeltery slots: slots below 256 go to the regular "Items" list,
 * slots from 256 upward to a separate "ExtendedItems" list.
 */
final class SmelteryInventoryStorage {
    /**
     * First slot written to the extended list; the extended codec rejects any slot below it.
     */
    private static final int FIRST_EXTENDED_SLOT = 256;
    private static final String EXTENDED_ITEMS = "ExtendedItems";

    private SmelteryInventoryStorage() {
    }

    static void save(ValueOutput output, NonNullList<ItemStack> stacks) {
        var legacy = output.list("Items", ItemStackWithSlot.CODEC);
        var extended = output.list(EXTENDED_ITEMS, ExtendedSlot.CODEC);
        // Empty stacks are skipped; for 300 slots, slots 0 to 255 go to "Items" and slots 256 to
        // 299 to "ExtendedItems".
        for (int slot = 0; slot < stacks.size(); slot++) {
            var stack = stacks.get(slot);
            if (!stack.isEmpty()) {
                if (slot < FIRST_EXTENDED_SLOT) {
                    legacy.add(new ItemStackWithSlot(slot, stack));
                } else {
                    extended.add(new ExtendedSlot(slot, stack));
                }
            }
        }
        // When no slot from 256 up holds items, the extended key is dropped, so the saved data
        // keeps only "Items".
        if (extended.isEmpty()) {
            output.discard(EXTENDED_ITEMS);
        }
    }

    static void load(ValueInput root, ValueInput inventory, NonNullList<ItemStack> stacks) {
        SavedItemFix.loadAllItems(root, inventory, stacks);
        // The extended list is read with a codec from SavedItemFix.items, given the root input; a
        // missing key yields an empty list.
        var extended = inventory.listOrEmpty(EXTENDED_ITEMS, SavedItemFix.items(root, ExtendedSlot.CODEC));
        for (var entry : extended) {
            // Entries whose slot lies past the current slot count are ignored rather than causing
            // an error.
            if (entry.slot() < stacks.size()) {
                stacks.set(entry.slot(), entry.stack());
            }
        }
    }

    private record ExtendedSlot(int slot, ItemStack stack) {
        /**
         * The slot is read from "Slot" and the stack fields sit beside it in the same entry.
         */
        private static final Codec<ExtendedSlot> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.intRange(FIRST_EXTENDED_SLOT, Integer.MAX_VALUE).fieldOf("Slot")
                        .forGetter(ExtendedSlot::slot),
                ItemStack.MAP_CODEC.forGetter(ExtendedSlot::stack)).apply(instance, ExtendedSlot::new));
    }
}
