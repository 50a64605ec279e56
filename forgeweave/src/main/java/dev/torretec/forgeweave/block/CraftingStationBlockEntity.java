/*
 * Block entity that holds the station's items, exposes a neighbouring inventory through
 * SideInventory and opens the crafting menu on both sides. Any change to the container reaches
 * markChanged, which marks the block entity dirty and, on the server, asks for a block update.
 * That update sends the full saved data (items and texture) to clients through getUpdateTag and
 * getUpdatePacket. The same container is handed to each menu, so the menu and the block share its
 * contents. The texture is saved with the items and read back with an oak planks fallback.
 */
package dev.torretec.forgeweave.block;

import dev.torretec.forgeweave.forge.transfer.ResourceHandler;
import dev.torretec.forgeweave.forge.transfer.item.ItemResource;
import dev.torretec.forgeweave.menu.CraftingStationMenu;
import dev.torretec.forgeweave.menu.StationGroup;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Block entity behind the Crafting Station: a wood-textured block holding a 10-slot
 * {@link SimpleContainer}, exposing an adjacent inventory found via {@link SideInventory},
 * and opening the station menu as a {@link StationMenuHost}.
 */
public class CraftingStationBlockEntity extends BlockEntity implements StationMenuHost, WoodTexturedBlockEntity {

    /** Save key of the container's item list. */
    private static final String TAG_INVENTORY = "inventory";

    /** The station's 10-slot container; every change is saved and sent to clients. */
    private final SimpleContainer container = new SimpleContainer(10) {
        // The container's own dirty flag alone would not save the block entity or resync clients,
        // so this override forwards each change.
        @Override
        public void setChanged() {
            super.setChanged();
            // The outer class is named because a plain setChanged here would call the container's
            // own method again.
            CraftingStationBlockEntity.this.markChanged();
        }
    };

    /** Marks the block entity dirty and, on the server, sends a block update to clients. */
    private void markChanged() {
        // Here setChanged is the block entity's method, so the chunk is marked for saving; this
        // does not loop back into the container.
        this.setChanged();
        // Clients get no update from their own changes; the same block state is passed as old and
        // new, so only the block entity data is resent.
        if (this.level != null && !this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /** Texture block of the station, oak planks unless set. */
    @Nonnull
    private Block texture = Blocks.OAK_PLANKS;

    public CraftingStationBlockEntity(BlockPos pos, BlockState state) {
        super(ForgeweaveBlockEntities.CRAFTING_STATION.get(), pos, state);
    }

    public Container container() {
        return this.container;
    }

    /** The external inventory next to the station, or {@code null} when there is none. */
    @Nullable
    public ResourceHandler<ItemResource> findSideInventory() {
        // Looked up on every call rather than cached, so a neighbour placed or removed later is
        // seen by the next menu.
        return SideInventory.findExternal(this);
    }

    @Override
    public Block getTexture() {
        return this.texture;
    }

    @Override
    public void setTexture(Block texture) {
        // Setting the same block again returns early, which avoids a needless change notification.
        if (this.texture == texture) {
            return;
        }
        this.texture = texture;
        WoodTexturedBlockEntity.notifyTextureChanged(this);
    }

    @Nonnull
    @Override
    public ModelData getModelData() {
        // The model data is rebuilt from the current texture on each call.
        return WoodTexturedBlockEntity.modelData(this.texture);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder builder) {
        super.collectImplicitComponents(builder);
        // The texture is added to the components the dropped item carries.
        WoodTexturedBlockEntity.collectTextureComponent(this, builder);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Items are written as a list under the inventory key, then the version mark and the
        // texture follow.
        this.container.storeAsItemList(output.list(TAG_INVENTORY, ItemStack.CODEC));
        SavedItemFix.writeVersion(output);
        WoodTexturedBlockEntity.writeTexture(output, this.texture);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // With listOrEmpty, a save that has no inventory key yields an empty list instead of
        // failing; the list codec comes from SavedItemFix.items, which is given the whole input.
        this.container.fromItemList(
                input.listOrEmpty(TAG_INVENTORY, SavedItemFix.items(input, ItemStack.CODEC)));
        // Oak planks is used when no texture was saved, matching the field's default.
        this.texture = WoodTexturedBlockEntity.readTexture(input, Blocks.OAK_PLANKS);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The full save data, without metadata, is the client update, so clients see both the
        // items and the texture.
        return this.saveWithoutMetadata(registries);
    }

    @Nonnull
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag, so it carries the same data.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public Component getDisplayName() {
        return this.getBlockState().getBlock().getName();
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The side inventory is found when the menu opens and may be null; the level access ties
        // the menu to this position.
        return new CraftingStationMenu(containerId, inventory, this.container,
                ContainerLevelAccess.create(this.level, this.worldPosition), this.findSideInventory());
    }

    /** Writes the side inventory's slot count (0 when none), then the station tab list. */
    @Override
    public void writeMenuData(RegistryFriendlyByteBuf buf) {
        var side = this.findSideInventory();
        // A count of 0 stands for no side inventory; the reader must take the count first and then
        // the tab list, in this order.
        buf.writeVarInt(side == null ? 0 : side.size());
        // The tabs are computed from the level and the position at the time of writing.
        StationGroup.STREAM_CODEC.encode(buf, StationGroup.tabsFor(this.level, this.worldPosition));
    }

    /** Drops the container's items when the block is removed. */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        super.preRemoveSideEffects(pos, state);
        if (this.level != null) {
            // The drop is skipped when the block entity has no level.
            Containers.dropContents(this.level, pos, this.container());
        }
    }
}
