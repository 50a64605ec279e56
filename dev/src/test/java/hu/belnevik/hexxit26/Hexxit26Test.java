/*
 * Exercises the backpack mod in a started test server with one joined player: registered content,
 * the guide command, placed and carried backpacks with their menus, which items a backpack
 * accepts, shift-click moves, and wearing a backpack across logout, login and respawn. Each test
 * gets a fresh server and player from join. In a backpack menu the first Hexxit26.SIZE slots are
 * the backpack's; SIZE to SIZE+26 reach inventory slots 9 to 35 and SIZE+27 to SIZE+35 reach
 * hotbar slots 0 to 8, so SIZE+11 is inventory slot 20.
 */
package hu.belnevik.hexxit26;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.belnevik.hexxit26.Hexxit26.BagEntity;
import hu.belnevik.hexxit26.Hexxit26.BagMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Hexxit26Test {
    private static final BlockPos GROUND = new BlockPos(0, 64, 0);
    private MinecraftServer server;
    private ServerPlayer player;

    @BeforeEach
    void join() {
        server = MinecraftServer.start();
        player = server.join("Steve");
    }

    /**
     * Puts the stack in hotbar slot 0, where the main-hand use calls find it, and returns the same
     * object so tests can check it is changed in place.
     */
    private ItemStack hold(ItemStack stack) {
        player.getInventory().setItem(0, stack);
        return stack;
    }

    private BagMenu menu() {
        return assertInstanceOf(BagMenu.class, player.containerMenu);
    }

    /**
     * A chest carrying a stick in its container component: an empty chest may be stored, this one
     * may not.
     */
    private static ItemStack filledChest() {
        ItemStack chest = new ItemStack(Items.CHEST);
        chest.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.STICK))));
        return chest;
    }

    @Test
    void modRegistersBackpacksGuidePowderAndFillsTheToolsTab() {
        List<Item> expected = new ArrayList<>();
        for (DyeColor color : DyeColor.values()) {
            // Brown keeps the bare id and every other color gets a prefix: brown gives
            // hexxit26:backpack, red gives hexxit26:red_backpack.
            Identifier id = Identifier.parse("hexxit26:" + (color == DyeColor.BROWN ? "backpack" : color.getName() + "_backpack"));
            assertInstanceOf(Hexxit26.BagBlock.class, BuiltInRegistries.BLOCK.getValue(id));
            expected.add(BuiltInRegistries.ITEM.getValue(id));
        }
        // The list is filled in DyeColor order, so the brown ordinal indexes the brown item.
        assertInstanceOf(Hexxit26.BagItem.class, expected.get(DyeColor.BROWN.ordinal()));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(Identifier.parse("hexxit26:backpack")));
        assertTrue(BuiltInRegistries.MENU.containsKey(Identifier.parse("hexxit26:backpack")));
        expected.add(Hexxit26.GUIDE.get());
        expected.add(BuiltInRegistries.ITEM.getValue(Identifier.parse("hexxit26:sulfur_powder")));
        // The tools tab must hold exactly the backpacks in dye order, then the guide, then the
        // powder, and nothing else.
        assertEquals(expected, CreativeModeTabs.contents(CreativeModeTabs.TOOLS_AND_UTILITIES).stream().map(ItemStack::getItem).toList());
    }

    @Test
    void guideCommandGivesTheGuide() {
        // A command result of 1 marks success; the guide lands in slot 0 with 29 pages, the last
        // at index 28.
        assertEquals(1, server.runCommand(player, "hexxit guide"));
        ItemStack guide = player.getInventory().getItem(0);
        assertSame(Hexxit26.GUIDE.get(), guide.getItem());
        var pages = guide.get(DataComponents.WRITTEN_BOOK_CONTENT).pages();
        assertEquals(29, pages.size());
        assertEquals("Have fun in Hexxit 26!", pages.get(28).raw().getString());
    }

    @Test
    void placedBackpackOpensItsStoreAndKeepsItsItemsThroughSaveAndLoad() {
        // Flag 3 sets the stone with a block update and a client sync, giving the backpack a top
        // face to be placed on while sneaking.
        server.overworld().setBlock(GROUND, Blocks.STONE.defaultBlockState(), 3);
        hold(new ItemStack(Hexxit26.BAG_ITEMS.get(3).get()));
        player.setShiftKeyDown(true);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(GROUND, Direction.UP));
        BlockPos placed = GROUND.relative(Direction.UP);
        BagEntity bag = assertInstanceOf(BagEntity.class, server.overworld().getBlockEntity(placed));
        assertTrue(player.getInventory().getItem(0).isEmpty());

        player.setShiftKeyDown(false);
        hold(new ItemStack(Items.STICK, 5));
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(placed, Direction.UP));
        assertEquals(Component.translatable("container.hexxit26.backpack"), player.menuTitle);
        // The 36 player slots follow the backpack's; quick moving hotbar slot 0 puts the 5 held
        // sticks into backpack slot 0.
        assertEquals(Hexxit26.SIZE + 36, menu().slots.size());
        menu().clicked(Hexxit26.SIZE + 27, 0, ClickType.QUICK_MOVE, player);
        assertEquals(5, bag.getItem(0).getCount());

        // A new entity of the same type, loaded from the saved data, must hold the same 5 sticks
        // in slot 0 and nothing in slot 1.
        BagEntity loaded = (BagEntity) Hexxit26.BAG_ENTITY.get().create(placed, bag.getBlockState());
        loaded.loadWithComponents(bag.saveWithFullMetadata().asInput());
        assertTrue(ItemStack.matches(new ItemStack(Items.STICK, 5), loaded.getItem(0)));
        assertTrue(loaded.getItem(1).isEmpty());
    }

    @Test
    void carriedBackpackWritesBackAndLocksItsStack() {
        ItemStack backpack = hold(new ItemStack(Hexxit26.BAG_ITEMS.getFirst().get()));
        player.getInventory().setItem(5, new ItemStack(Items.STICK, 3));
        player.useItem(InteractionHand.MAIN_HAND);
        BagMenu menu = menu();

        // Picking up the 3 sticks from inventory slot 5 and dropping them in backpack slot 7 must
        // write them at once into the held stack's container component.
        menu.clicked(Hexxit26.SIZE + 27 + 5, 0, ClickType.PICKUP, player);
        menu.clicked(7, 0, ClickType.PICKUP, player);
        ItemStack stored = backpack.get(DataComponents.CONTAINER).nonEmptyItemCopyStream().findFirst().orElseThrow();
        assertTrue(ItemStack.matches(new ItemStack(Items.STICK, 3), stored));

        // Hotbar slot 0 holds the open backpack itself: neither picking it up nor quick moving it
        // may move it, and nothing ends up on the cursor.
        int hostSlot = Hexxit26.SIZE + 27;
        menu.clicked(hostSlot, 0, ClickType.PICKUP, player);
        menu.clicked(hostSlot, 0, ClickType.QUICK_MOVE, player);
        assertSame(backpack, player.getInventory().getItem(0));
        assertTrue(menu.getCarried().isEmpty());

        // Once the backpack stack is used up, the next tick closes the menu.
        player.getInventory().removeItem(0, 1);
        server.tick();
        assertNull(player.containerMenu, "an emptied backpack closes its menu");
    }

    @Test
    void canStoreRefusesContainerItemsEverywhere() {
        ItemStack backpack = new ItemStack(Hexxit26.BAG_ITEMS.get(5).get());
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        // Backpacks, shulker boxes, bundles and filled chests are all refused, while an empty
        // chest and a stick pass.
        for (ItemStack refused : List.of(backpack, new ItemStack(Items.SHULKER_BOX), bundle, filledChest())) {
            assertFalse(Hexxit26.canStore(refused), refused.toString());
        }
        assertTrue(Hexxit26.canStore(new ItemStack(Items.CHEST)));
        assertTrue(Hexxit26.canStore(new ItemStack(Items.STICK)));

        hold(new ItemStack(Hexxit26.BAG_ITEMS.getFirst().get()));
        player.getInventory().setItem(1, filledChest());
        player.useItem(InteractionHand.MAIN_HAND);
        BagMenu menu = menu();
        // The refusal holds for the slot's mayPlace, for the container behind it, for a quick move
        // of the filled chest from inventory slot 1, which stays put, and for a backpack placed as
        // a block.
        assertFalse(menu.slots.get(0).mayPlace(bundle));
        assertFalse(menu.slots.get(0).container.canPlaceItem(0, bundle));
        menu.clicked(Hexxit26.SIZE + 28, 0, ClickType.QUICK_MOVE, player);
        assertTrue(menu.slots.get(0).getItem().isEmpty());
        assertFalse(player.getInventory().getItem(1).isEmpty());

        server.overworld().setBlock(GROUND, Hexxit26.BAGS.getFirst().get().defaultBlockState(), 3);
        assertFalse(((BagEntity) server.overworld().getBlockEntity(GROUND)).canPlaceItem(0, bundle));
    }

    @Test
    void shiftClickMovesStacksBothWays() {
        hold(new ItemStack(Hexxit26.BAG_ITEMS.getFirst().get()));
        player.getInventory().setItem(20, new ItemStack(Items.IRON_INGOT, 10));
        player.useItem(InteractionHand.MAIN_HAND);
        BagMenu menu = menu();
        // Quick moving inventory slot 20 puts all 10 ingots in backpack slot 0; moving them back
        // must put them in hotbar slot 8.
        menu.clicked(Hexxit26.SIZE + 11, 0, ClickType.QUICK_MOVE, player);
        assertEquals(10, menu.slots.get(0).getItem().getCount());
        assertTrue(player.getInventory().getItem(20).isEmpty());

        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertEquals(10, player.getInventory().getItem(8).getCount(), "the last hotbar slot fills first");
        assertTrue(menu.slots.get(0).getItem().isEmpty());
    }

    @Test
    void wornBackpackOpensFirstAndStaysWornAcrossLoginAndRespawn() {
        // With no backpack in hand or worn, the command fails with result 0 and sends the none
        // message.
        assertEquals(0, server.runCommand(player, "hexxit backpack"));
        assertEquals(Component.translatable("backpack.hexxit26.none"), player.messages.getLast());

        // The command finds the backpack in the off hand; moving a stick into it must give the
        // off-hand stack a container component, and a tick must not close the menu.
        ItemStack offHand = new ItemStack(Hexxit26.BAG_ITEMS.get(1).get());
        player.setItemSlot(EquipmentSlot.OFFHAND, offHand);
        player.getInventory().setItem(2, new ItemStack(Items.STICK));
        assertEquals(1, server.runCommand(player, "hexxit backpack"));
        menu().clicked(Hexxit26.SIZE + 27 + 2, 0, ClickType.QUICK_MOVE, player);
        server.tick();
        assertTrue(offHand.has(DataComponents.CONTAINER));
        assertInstanceOf(BagMenu.class, player.containerMenu, "a backpack in the off hand stays open");
        player.closeContainer();

        hold(new ItemStack(Hexxit26.BAG_ITEMS.get(2).get()));
        // Sneaking while using a held backpack wears it through BackpackWear.equip, which splits
        // off the whole stack and so empties slot 0.
        player.setShiftKeyDown(true);
        player.useItem(InteractionHand.MAIN_HAND);
        assertSame(Hexxit26.BAG_ITEMS.get(2).get(), BackpackWear.get(player).getItem());
        assertTrue(player.getInventory().getItem(0).isEmpty());
        hold(new ItemStack(Hexxit26.BAG_ITEMS.get(6).get()));
        // Wearing a second backpack sends the first one back into the inventory, where it lands in
        // the now empty slot 0.
        player.useItem(InteractionHand.MAIN_HAND);
        ItemStack onBack = BackpackWear.get(player);
        assertSame(Hexxit26.BAG_ITEMS.get(6).get(), onBack.getItem());
        assertSame(Hexxit26.BAG_ITEMS.get(2).get(), player.getInventory().getItem(0).getItem(), "the old one goes back");

        // Filling slots 1 to 35 leaves no room for the worn backpack, so the still sneaking
        // off-hand use changes nothing: equip grows the split count back onto the off-hand stack,
        // which stays the same object with count 1.
        for (int i = 1; i < 36; i++) {
            player.getInventory().setItem(i, new ItemStack(Items.STICK, 5));
        }
        player.useItem(InteractionHand.OFF_HAND);
        assertSame(onBack, BackpackWear.get(player), "with a full inventory nothing changes");
        assertSame(offHand, player.getItemBySlot(EquipmentSlot.OFFHAND));
        assertEquals(1, offHand.getCount());

        // The command now opens the worn backpack first, and the 5 sticks from slot 2 move into
        // its slot 0.
        assertEquals(1, server.runCommand(player, "hexxit backpack"));
        menu().clicked(Hexxit26.SIZE + 27 + 2, 0, ClickType.QUICK_MOVE, player);
        ServerPlayer before = player;
        // Logout stores the worn stack in persistent data, and login reads it back onto the new
        // player object.
        server.logout(player);
        player = server.join("Steve");
        assertNotSame(before, player);
        onBack = BackpackWear.get(player);
        assertSame(Hexxit26.BAG_ITEMS.get(6).get(), onBack.getItem());
        assertEquals(1, server.runCommand(player, "hexxit backpack"));
        assertTrue(ItemStack.matches(new ItemStack(Items.STICK, 5), menu().slots.get(0).getItem()),
                "the worn one opens first, with its contents");
        server.tick();
        assertInstanceOf(BagMenu.class, player.containerMenu);
        // The Clone listener moves the very same stack object to the respawned player.
        assertSame(onBack, BackpackWear.get(server.respawn(player)));
    }
}
