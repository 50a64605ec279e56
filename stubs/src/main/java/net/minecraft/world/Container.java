/* Stand-in for Minecraft's Container: numbered item slots. */
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int amount);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    boolean stillValid(Player player);

    default int getMaxStackSize() {
        return 99;
    }

    default void startOpen(Player player) {
    }

    default void stopOpen(Player player) {
    }

    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }
}
