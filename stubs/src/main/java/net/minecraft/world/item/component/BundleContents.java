/* Stand-in for Minecraft's bundle contents component. */
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record BundleContents(List<ItemStack> items) {
    public static final BundleContents EMPTY = new BundleContents(List.of());
}
