/*
 * Forge mod entry point registered under the id forgeweave. The constructor attaches the mod's deferred
 * registers (blocks, items and data components) to the mod bus and names the drying recipe registry that
 * data packs fill.
 */
package dev.torretec.forgeweave;

import dev.torretec.forgeweave.drying.DryingRecipe;
import dev.torretec.forgeweave.item.ForgeweaveDataComponents;
import dev.torretec.forgeweave.item.ForgeweaveItems;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DataPackRegistryEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(Forgeweave.ID)
public final class Forgeweave {
    public static final String ID = "forgeweave";

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    /** The station the drying recipes are shown at. */
    public static final RegistryObject<Block> DRYING_RACK = BLOCKS.register("drying_rack", () -> new Block(
            BlockBehaviour.Properties.of()
                    .setId(BLOCKS.key("drying_rack"))));

    public Forgeweave(FMLJavaModLoadingContext context) {
        BusGroup bus = context.getModBusGroup();
        BLOCKS.register(bus);
        ForgeweaveItems.ITEMS.register(bus);
        ForgeweaveDataComponents.COMPONENTS.register(bus);
        DataPackRegistryEvent.NewRegistry.getBus(bus).addListener(event ->
                event.dataPackRegistry(DryingRecipe.REGISTRY, DryingRecipe.CODEC, DryingRecipe.CODEC));
    }
}
