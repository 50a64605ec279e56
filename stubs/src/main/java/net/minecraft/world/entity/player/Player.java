/* Stand-in for Minecraft's Player: inventory, hands, game mode and the open menu. */
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final String name;
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;
    /** The open menu, or null when none is. */
    public AbstractContainerMenu containerMenu;
    /** The open menu's title. */
    public Component menuTitle;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    /** The game mode and copies of the inventory's stacks. */
    @Override
    public void load(Entity saved) {
        super.load(saved);
        Player player = (Player) saved;
        gameMode = player.gameMode;
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            inventory.setItem(i, player.inventory.getItem(i).copy());
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** Closes any open menu and opens the provider's; empty when it gives none. */
    public OptionalInt openMenu(MenuProvider provider) {
        closeContainer();
        // The game's base Player returns an empty result here, and only ServerPlayer opens menus,
        // with the same id cycle (after 100 comes 1). This stub opens menus itself, and
        // containerMenu becomes null on close, where the game falls back to the player's inventory
        // menu.
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        menuTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
            containerMenu = null;
            menuTitle = null;
        }
    }
}
