/*
 * The mod's items, registered on the mod bus by the Forgeweave constructor.
 */
package dev.torretec.forgeweave.item;

import dev.torretec.forgeweave.Forgeweave;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeweaveItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Forgeweave.ID);

    public static final RegistryObject<ArmorPieceItem> ARMOR_HELMET = ITEMS.register("helmet", () -> new ArmorPieceItem(
            ArmorType.HELMET, new Item.Properties().setId(ITEMS.key("helmet")).durability(275)));
    /** The supplier reads the block, so it runs after the block registry. */
    public static final RegistryObject<Item> DRYING_RACK = ITEMS.register("drying_rack", () -> new BlockItem(
            Forgeweave.DRYING_RACK.get(), new Item.Properties().setId(ITEMS.key("drying_rack"))));

    private ForgeweaveItems() {
    }
}
