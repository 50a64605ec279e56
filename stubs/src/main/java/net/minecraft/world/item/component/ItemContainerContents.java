/* Stand-in for Minecraft's container component: copies of the stacks a container item holds, by slot. */
package net.minecraft.world.item.component;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    /** Trailing empty slots are not kept. */
    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int size = items.size();
        while (size > 0 && items.get(size - 1).isEmpty()) {
            size--;
        }
        return new ItemContainerContents(items.subList(0, size).stream().map(ItemStack::copy).toList());
    }

    public void copyInto(NonNullList<ItemStack> list) {
        for (int i = 0; i < list.size(); i++) {
            list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
        }
    }

    public Stream<ItemStack> nonEmptyItemCopyStream() {
        return items.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::copy);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemContainerContents contents && contents.items.size() == items.size()
                && IntStream.range(0, items.size()).allMatch(i -> ItemStack.matches(items.get(i), contents.items.get(i)));
    }

    /**
     * Hashes only the slot count, so contents of equal length collide, whereas Minecraft's class
     * hashes the stacks themselves.
     */
    @Override
    public int hashCode() {
        return items.size();
    }
}
