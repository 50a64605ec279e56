/*
 * Registers sixteen dyed backpacks, a guide book and a powder item, and wires the mod's other
 * systems and two commands. Each backpack is a 90-slot store that works in two ways. Placed, it
 * keeps its items in a shared block entity type. Carried, it keeps them in the held stack's
 * CONTAINER component, through a temporary container that writes back on every change. Both ways
 * open the same BagMenu, and canStore is the single rule for what may go in, checked by the
 * containers, the slots and shift-click alike.
 */
package hu.belnevik.hexxit26;

import com.mojang.serialization.MapCodec;

import dev.torretec.forgeweave.forge.EntityData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.WrittenBookItem;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(Hexxit26.ID)
public final class Hexxit26 {
    public static final String ID = "hexxit26";
    /**
     * The grid is 15 columns by 6 rows, so SIZE is 90; the block entity, menu and temporary
     * container all assume exactly this many slots.
     */
    public static final int COLS = 15;
    public static final int ROWS = 6;
    public static final int SIZE = COLS * ROWS;

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(
            ForgeRegistries.BLOCK_ENTITY_TYPES,
            ID
    );
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, ID);

    /**
     * Both lists are filled in DyeColor order by the static block below, so the same index gives a
     * colour's block and its item.
     */
    public static final List<RegistryObject<BagBlock>> BAGS = new ArrayList<>();
    public static final List<RegistryObject<Item>> BAG_ITEMS = new ArrayList<>();
    public static final RegistryObject<BlockEntityType<BagEntity>> BAG_ENTITY;
    public static final RegistryObject<MenuType<BagMenu>> BAG_MENU;

    static {
        for (DyeColor color : DyeColor.values()) {
            // Brown keeps the bare name "backpack", while every other colour gets a prefix, e.g.
            // RED gives "red_backpack".
            String name = color == DyeColor.BROWN ? "backpack" : color.getName() + "_backpack";

            RegistryObject<BagBlock> block = BLOCKS.register(name, () -> new BagBlock(BlockBehaviour.Properties.of()
                    .setId(BLOCKS.key(name))
                    .strength(1.5F)
                    .noOcclusion()));
            BAGS.add(block);
            // The supplier calls block.get(), which only resolves once the block registry has run,
            // so the item must stay lazily constructed.
            BAG_ITEMS.add(ITEMS.register(name, () -> new BagItem(block.get(), new Item.Properties()
                    .setId(ITEMS.key(name))
                    .stacksTo(1))));
        }

        // The valid-block set is built inside the supplier, after all sixteen blocks exist, so one
        // entity type serves every colour.
        BAG_ENTITY = ENTITIES.register("backpack", () -> new BlockEntityType<>(
                BagEntity::new,
                Set.copyOf(BAGS.stream().map(RegistryObject::get).toList())
        ));
        // The two-argument BagMenu constructor is the factory used when the menu is opened
        // remotely, with a blank container.
        BAG_MENU = MENUS.register("backpack", () -> new MenuType<>(BagMenu::new, FeatureFlags.DEFAULT_FLAGS));
    }

    public static final RegistryObject<Item> GUIDE;
    public static final RegistryObject<Item> SULFUR_POWDER;

    static {
        // The book contents are baked into the item's default components, so every default
        // instance, including the one /hexxit guide hands out, carries all pages.
        GUIDE = ITEMS.register("pack_guide", () -> new WrittenBookItem(new Item.Properties()
                .setId(ITEMS.key("pack_guide"))
                .stacksTo(1)
                .component(DataComponents.WRITTEN_BOOK_CONTENT, guideContents())));
        SULFUR_POWDER = ITEMS.register("sulfur_powder", () -> new Item(new Item.Properties().setId(ITEMS.key("sulfur_powder"))));
    }

    /**
     * Builds 29 translatable pages keyed handbook_0 through handbook_28; passThrough applies no
     * text filtering to any page.
     */
    static WrittenBookContent guideContents() {
        List<Filterable<Component>> pages = new ArrayList<>();

        for (int i = 0; i < 29; i++) {
            pages.add(Filterable.passThrough(Component.translatable("guide.hexxit26.handbook_" + i)));
        }

        return new WrittenBookContent(Filterable.passThrough("Hexxit 26"), "Tovan", 0, pages, true);
    }

    public Hexxit26(FMLJavaModLoadingContext context) {
        PackAugments.register();
        EntityData.install();
        // Boolean.getBoolean is true only when the system property hexxit26.qa is set to "true";
        // otherwise the two check systems are never registered.
        if (Boolean.getBoolean("hexxit26.qa")) {
            PortNetworkChecks.register(context.getModBusGroup());
            ConditionChecks.register();
        }
        EliteRules.register();
        Graves.register();
        NativeLoot.register(context.getModBusGroup());
        BackpackWear.register();
        BusGroup bus = context.getModBusGroup();
        // The deferred registers must be attached to the mod bus here, or none of the static
        // registrations above take effect.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        MENUS.register(bus);

        // On the Tools and Utilities tab, adds every coloured backpack in DyeColor order, then the
        // guide and the powder.
        BuildCreativeModeTabContentsEvent.BUS.addListener(event -> {
            if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
                for (RegistryObject<Item> item : BAG_ITEMS) {
                    event.accept(item);
                }

                event.accept(GUIDE);
                event.accept(SULFUR_POWDER);
            }
        });
        // /hexxit guide puts a fresh guide into the caller's inventory; getPlayerOrException makes
        // both subcommands fail for non-player sources.
        RegisterCommandsEvent.BUS.addListener(event -> event.getDispatcher().register(Commands.literal("hexxit")
                .then(Commands.literal("guide").executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    player.getInventory().add(GUIDE.get().getDefaultInstance());
                    return 1;
                }))
                .then(Commands.literal("backpack").executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();

                    // The worn backpack wins; otherwise the first BagItem in inventory iteration
                    // order is opened; with none found the player gets a message and the command
                    // returns 0.
                    if (BackpackWear.get(player).getItem() instanceof BagItem) {
                        openItem(player, BackpackWear.get(player));
                        return 1;
                    }

                    for (ItemStack stack : player.getInventory()) {
                        if (stack.getItem() instanceof BagItem) {
                            openItem(player, stack);
                            return 1;
                        }
                    }

                    player.sendSystemMessage(Component.translatable("backpack.hexxit26.none"));
                    return 0;
                }))));
    }

    // Rejects backpacks, shulker boxes and any item that already carries stored contents.
    static boolean canStore(ItemStack stack) {
        // The pattern binding b only exists when the item is a BlockItem, so shulker boxes are
        // caught by their block rather than by item identity.
        if (stack.getItem() instanceof BagItem || stack.getItem() instanceof BlockItem b && b.getBlock() instanceof ShulkerBoxBlock) {
            return false;
        }

        // Only the presence of the component is tested, so a bundle is refused even when it holds
        // nothing.
        if (stack.has(DataComponents.BUNDLE_CONTENTS)) {
            return false;
        }

        Identifier item = BuiltInRegistries.ITEM.getKey(stack.getItem());

        if (item.getNamespace().equals("storagedrawers")) {
            if (stack.has(DataComponents.BLOCK_ENTITY_DATA)) {
                return false;
            }

            // The component type is looked up by id on every call; when that namespace has not
            // registered it, the lookup gives null and this check is skipped.
            DataComponentType<?> loose = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(
                    Identifier.fromNamespaceAndPath("storagedrawers", "detached_drawer_content")
            );

            if (loose != null && stack.has(loose)) {
                return false;
            }
        }

        // Accepts only when the CONTAINER component is absent or holds no non-empty item, e.g. an
        // empty chest item is allowed while one holding a single stick is not.
        return stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                .nonEmptyItemCopyStream()
                .findAny()
                .isEmpty();
    }

    /**
     * Opens a held backpack: the container mirrors the live host stack, not a copy, so edits in
     * the menu land on the stack the player is holding or wearing.
     */
    public static void openItem(ServerPlayer player, ItemStack host) {
        SimpleContainer inventory = new SimpleContainer(SIZE) {
            // setItem on the underlying container fires setChanged, so while slots are being
            // filled this flag stays false to keep a half-filled list from being written back over
            // the host's contents.
            boolean ready;

            {
                var list = NonNullList.withSize(SIZE, ItemStack.EMPTY);
                host.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(list);

                for (int i = 0; i < SIZE; i++) {
                    super.setItem(i, list.get(i));
                }

                ready = true;
            }

            @Override
            public void setChanged() {
                super.setChanged();

                if (ready) {
                    List<ItemStack> contents = new ArrayList<>();

                    for (int i = 0; i < getContainerSize(); i++) {
                        contents.add(getItem(i));
                    }

                    // The whole component is rebuilt from all 90 slots on each change rather than
                    // patched slot by slot.
                    host.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(contents));
                }
            }

            @Override
            public boolean canPlaceItem(int slot, ItemStack stack) {
                return Hexxit26.canStore(stack);
            }
        };
        // The same container and host are captured for the menu, which uses host to block pickup
        // of that stack and to decide validity.
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new BagMenu(id, inv, inventory, host),
                Component.translatable("container.hexxit26.backpack")
        ));
    }

    public static final class BagBlock extends BaseEntityBlock {
        BagBlock(Properties properties) {
            super(properties);
        }

        @Override
        protected MapCodec<? extends BaseEntityBlock> codec() {
            return simpleCodec(BagBlock::new);
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new BagEntity(pos, state);
        }

        @Override
        protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hit
    ) {
            // Only the server opens the menu, using the block entity as its provider; SUCCESS is
            // returned on both sides so the client still registers the interaction.
            if (!level.isClientSide() && level.getBlockEntity(pos) instanceof BagEntity bag) {
                player.openMenu(bag);
            }

            return InteractionResult.SUCCESS;
        }
    }

    public static final class BagEntity extends RandomizableContainerBlockEntity {
        /**
         * Always holds exactly SIZE stacks; setItems enforces this, and loadAdditional recreates
         * the list at that size.
         */
        private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

        BagEntity(BlockPos pos, BlockState state) {
            super(BAG_ENTITY.get(), pos, state);
        }

        @Override
        public int getContainerSize() {
            return SIZE;
        }

        @Override
        protected Component getDefaultName() {
            return Component.translatable("container.hexxit26.backpack");
        }

        @Override
        protected NonNullList<ItemStack> getItems() {
            return items;
        }

        @Override
        protected void setItems(NonNullList<ItemStack> items) {
            // A list of any other length would break slot indexing in BagMenu, so it is refused
            // outright.
            if (items.size() != SIZE) {
                throw new IllegalArgumentException("Backpack size mismatch");
            }

            this.items = items;
        }

        @Override
        protected void loadAdditional(ValueInput input) {
            super.loadAdditional(input);
            // The list is reset before loading so slots missing from the saved data end up empty
            // instead of keeping old stacks.
            this.items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

            // When a loot table is pending, the stored items are neither loaded nor saved; the
            // table is written in their place.
            if (!tryLoadLootTable(input)) {
                ContainerHelper.loadAllItems(input, items);
            }
        }

        @Override
        protected void saveAdditional(ValueOutput output) {
            super.saveAdditional(output);

            if (!trySaveLootTable(output)) {
                ContainerHelper.saveAllItems(output, items);
            }
        }

        @Override
        protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
            // An empty host tells BagMenu this is a placed backpack, so validity is delegated to
            // the block entity.
            return new BagMenu(id, inventory, this, ItemStack.EMPTY);
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            return Hexxit26.canStore(stack);
        }
    }

    public static final class BagMenu extends AbstractContainerMenu {
        /**
         * Either a block entity or the temporary container from openItem; host is empty for the
         * former.
         */
        private final Container storage;
        private final ItemStack host;
        private final Player owner;

        public BagMenu(int id, Inventory inventory) {
            this(id, inventory, new SimpleContainer(SIZE), ItemStack.EMPTY);
        }

        BagMenu(int id, Inventory inventory, Container storage, ItemStack host) {
            super(BAG_MENU.get(), id);
            // Throws if storage has fewer than SIZE slots, so every slot index below exists.
            checkContainerSize(storage, SIZE);
            this.storage = storage;
            this.host = host;
            this.owner = inventory.player;
            storage.startOpen(owner);

            for (int row = 0; row < ROWS; row++) {
                for (int col = 0; col < COLS; col++) {
                    // Slot index runs row by row, e.g. row 2, column 3 is index 33, drawn at x 8 +
                    // 54 = 62, y 18 + 36 = 54.
                    addSlot(new Slot(storage, row * COLS + col, 8 + 18 * col, 18 + 18 * row) {
                        @Override
                        public boolean mayPlace(ItemStack stack) {
                            return Hexxit26.canStore(stack);
                        }
                    });
                }
            }

            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    // The player grid is shifted to x 62 to centre it under the wider grid: 15
                    // columns span 270 pixels, 9 span 162, and (270 − 162) / 2 = 54 added to the
                    // base 8 gives 62; menu slots 90 to 116 map to inventory 9 to 35.
                    addPlayerSlot(inventory, col + row * 9 + 9, 62 + col * 18, 139 + row * 18);
                }
            }

            for (int col = 0; col < 9; col++) {
                // Hotbar slots are added last, as menu slots 117 to 125, just below the main rows
                // (139 + 54 = 193, plus a 4-pixel gap).
                addPlayerSlot(inventory, col, 62 + col * 18, 197);
            }
        }

        // The stack backing an open item backpack cannot be picked up while its menu is open.
        private void addPlayerSlot(Inventory inventory, int index, int x, int y) {
            this.addSlot(new Slot(inventory, index, x, y) {
                @Override
                public boolean mayPickup(Player player) {
                    // The comparison is by identity, so only the exact stack backing this menu is
                    // locked; an equal-looking copy can still be moved.
                    return getItem() != host;
                }
            });
        }

        @Override
        public boolean stillValid(Player player) {
            if (host != ItemStack.EMPTY) {
                // For a carried backpack the menu stays open only while the very same stack object
                // is worn or somewhere in the inventory, is not emptied, and the player is alive;
                // dropping or emptying it closes the menu.
                boolean found = BackpackWear.get(player) == host;

                for (ItemStack stack : player.getInventory()) {
                    if (stack == host) {
                        found = true;
                    }
                }

                return found && !host.isEmpty() && player.isAlive();
            }

            return this.storage.stillValid(player);
        }

        @Override
        public ItemStack quickMoveStack(final Player player, final int index) {
            Slot slot = this.slots.get(index);

            // Refusing locked slots here stops shift-click from moving the host stack out from
            // under its own menu.
            if (!slot.hasItem() || !slot.mayPickup(player)) {
                return ItemStack.EMPTY;
            }

            ItemStack original = slot.getItem();
            ItemStack copy = original.copy();

            // Indexes below 90 are backpack slots and go to the player slots with reverse fill, so
            // the hotbar, added last, fills first; player stacks go into the backpack only if
            // canStore accepts them, checked before any slot is tried.
            if (index < SIZE) {
                if (!this.moveItemStackTo(original, SIZE, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!Hexxit26.canStore(original) || !this.moveItemStackTo(original, 0, SIZE, false)) {
                return ItemStack.EMPTY;
            }

            // moveItemStackTo shrinks original in place; an emptied slot is cleared, a partly
            // moved one is marked changed so the remainder persists.
            if (original.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            return copy;
        }

        @Override
        public void removed(final Player player) {
            super.removed(player);
            this.storage.stopOpen(player);
            // This final setChanged makes the temporary container write its contents back to the
            // host once more as the menu closes.
            this.storage.setChanged();
        }
    }

    public static final class BagItem extends BlockItem {
        BagItem(Block block, Item.Properties properties) {
            super(block, properties);
        }

        @Override
        public InteractionResult use(Level level, Player player, InteractionHand hand) {
            // Work runs only on the server: sneaking hands the held stack to BackpackWear.equip,
            // otherwise its contents are opened in place.
            if (player instanceof ServerPlayer p) {
                if (player.isShiftKeyDown()) {
                    BackpackWear.equip(p, player.getItemInHand(hand));
                } else {
                    openItem(p, player.getItemInHand(hand));
                }
            }

            return InteractionResult.SUCCESS;
        }

        @Override
        public InteractionResult useOn(UseOnContext context) {
            // Sneaking, or having no player, falls through to normal block placement, so a
            // backpack is only placed while sneaking.
            if (context.getPlayer() == null || context.getPlayer().isShiftKeyDown()) {
                return super.useOn(context);
            }

            if (context.getPlayer() instanceof ServerPlayer p) {
                openItem(p, context.getItemInHand());
            }

            return InteractionResult.SUCCESS;
        }

        @Override
        public boolean canFitInsideContainerItems() {
            // Returning false keeps backpacks from being stored inside other container items,
            // matching the refusal in canStore.
            return false;
        }
    }
}
