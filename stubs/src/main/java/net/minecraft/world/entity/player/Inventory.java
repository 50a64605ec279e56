/* Stand-in for Minecraft's player inventory: 36 slots, the first nine the hotbar; iteration adds armour and off hand. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, Iterable<ItemStack> {
    public static final int INVENTORY_SIZE = 36;
    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);

    public Inventory(Player player) {
        this.player = player;
    }

    /** The host keeps the first hotbar slot selected. */
    public ItemStack getSelectedItem() {
        return items.get(0);
    }

    /** Merges into matching stacks, then fills free slots; what does not fit stays in the given stack. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 0 && !slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                    int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                    slot.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && slot.isEmpty()) {
                    items.set(i, stack.split(stack.getMaxStackSize()));
                }
            }
        }
        return stack.isEmpty();
    }

    @Override
    public int getContainerSize() {
        return INVENTORY_SIZE;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return ContainerHelper.removeItem(items, slot, amount);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return player.isAlive();
    }

    /** The main slots, then the armour from feet to head and the off hand, as the game iterates them. */
    @Override
    public Iterator<ItemStack> iterator() {
        List<ItemStack> all = new ArrayList<>(items);
        for (EquipmentSlot slot : List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD,
                EquipmentSlot.OFFHAND)) {
            all.add(player.getItemBySlot(slot));
        }
        return all.iterator();
    }
}
