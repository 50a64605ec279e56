/*
 * The mod's data component types, registered on the mod bus by the Forgeweave constructor.
 */
package dev.torretec.forgeweave.item;

import dev.torretec.forgeweave.Forgeweave;
import dev.torretec.forgeweave.modifier.ModifierEntry;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeweaveDataComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Forgeweave.ID);

    /** The modifiers a stack carries, each with its level. */
    public static final RegistryObject<DataComponentType<List<ModifierEntry>>> MODIFIERS = COMPONENTS.register(
            "modifiers", () -> DataComponentType.<List<ModifierEntry>>builder().build());

    private ForgeweaveDataComponents() {
    }
}
