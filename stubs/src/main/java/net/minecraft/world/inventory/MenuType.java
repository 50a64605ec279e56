/* Stand-in for Minecraft's MenuType. */
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public final class MenuType<T extends AbstractContainerMenu> {
    /** The factory serves a client opening a menu the server sent; here both share one process, so it is not kept. */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet flags) {
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
