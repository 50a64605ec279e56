/*
 * Generic JEI handler for any container screen that also implements StationExtraAreas, passing
 * that screen's extra regions on to JEI so its overlay avoids them.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.client.StationExtraAreas;

import java.util.List;

import mezz.jei.api.gui.handlers.IGuiContainerHandler;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Exposes each station screen's extra GUI areas to JEI. */
final class StationGuiHandler<M extends AbstractContainerMenu, T extends AbstractContainerScreen<M> & StationExtraAreas>
        implements IGuiContainerHandler<T> {

    @Override
    public List<Rect2i> getGuiExtraAreas(T screen) {
        return screen.extraGuiAreas();
    }
}
