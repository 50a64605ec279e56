/* Stand-in for Minecraft's container block entities: slots from getItems, a menu, and an optional loot table id. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    private String lootTable;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected abstract NonNullList<ItemStack> getItems();

    protected abstract void setItems(NonNullList<ItemStack> items);

    protected abstract Component getDefaultName();

    protected abstract AbstractContainerMenu createMenu(int containerId, Inventory inventory);

    protected boolean tryLoadLootTable(ValueInput input) {
        lootTable = input.getString("LootTable").orElse(null);
        return lootTable != null;
    }

    protected boolean trySaveLootTable(ValueOutput output) {
        if (lootTable != null) {
            output.putString("LootTable", lootTable);
        }
        return lootTable != null;
    }

    @Override
    public Component getDisplayName() {
        return getDefaultName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return createMenu(containerId, inventory);
    }

    @Override
    public ItemStack getItem(int slot) {
        // Returns the slot as stored; Minecraft's first fills the container from its loot table.
        return getItems().get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = ContainerHelper.removeItem(getItems(), slot, amount);
        if (!removed.isEmpty()) {
            setChanged();
        }
        return removed;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        getItems().set(slot, stack);
        setChanged();
    }

    /** Valid while this block entity is still the one at its position. */
    @Override
    public boolean stillValid(Player player) {
        // Minecraft's also requires the player to be within reach of the block.
        return level != null && level.getBlockEntity(worldPosition) == this;
    }
}
