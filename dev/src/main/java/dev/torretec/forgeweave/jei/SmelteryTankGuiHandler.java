/*
 * Tells JEI which screen regions the smeltery GUI takes up beyond its main panel, so the overlay
 * stays clear of them. It also reports which tank fluid is under the cursor so JEI can treat it as
 * a clickable ingredient.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.client.SmelteryScreen;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.forge.ForgeTypes;
import mezz.jei.api.gui.builder.IClickableIngredientFactory;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.runtime.IClickableIngredient;

import net.minecraft.client.renderer.Rect2i;

/** Extra areas and the hovered tank fluid of the smeltery screen, exposed to JEI. */
final class SmelteryTankGuiHandler implements IGuiContainerHandler<SmelteryScreen> {

    @Override
    public List<Rect2i> getGuiExtraAreas(SmelteryScreen screen) {
        return screen.extraGuiAreas();
    }

    @Override
    public Optional<? extends IClickableIngredient<?>> getClickableIngredientUnderMouse(
            IClickableIngredientFactory factory,
            SmelteryScreen screen,
            double x,
            double y) {
        // An empty result means no fluid is hovered. Otherwise NativeFluidBridge converts the
        // fluid for JEI, and buildWithArea binds it to the tank's hover area.
        return screen.hoveredTankFluid(x, y).<IClickableIngredient<?>>map(hover -> factory.createBuilder(
                        ForgeTypes.FLUID_STACK,
                        NativeFluidBridge.toJei(hover.fluid()))
                .buildWithArea(hover.area()));
    }
}
