/*
 * Converts a Forgeweave fluid stack into a Forge FluidStack, carrying only the custom data
 * component across as the stack's tag.
 */
package dev.torretec.forgeweave.jei;

import net.minecraft.core.component.DataComponents;
import net.minecraftforge.fluids.FluidStack;

/** Converts Forgeweave fluid stacks to Forge ones, rejecting components other than custom data. */
final class NativeFluidBridge {
    static FluidStack toJei(dev.torretec.forgeweave.forge.fluids.FluidStack stack) {
        if (stack.isEmpty()) return FluidStack.EMPTY;
        // Removing the custom data entry from the patch leaves every other component, and any
        // leftover component makes the conversion throw.
        if (!stack.getComponentsPatch().forget(type -> type == DataComponents.CUSTOM_DATA).isEmpty())
            throw new IllegalArgumentException("Unsupported Forgeweave fluid component; refusing silent loss");
        var custom = stack.get(DataComponents.CUSTOM_DATA);
        return new FluidStack(stack.getFluid(), stack.getAmount(),
                custom == null ? null : custom.copyTag());
    }
}
