/* Stand-in for Minecraft's creative tab, known here by its key alone. */
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {
    }
}
