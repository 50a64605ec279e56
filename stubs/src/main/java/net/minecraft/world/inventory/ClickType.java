/* Stand-in for Minecraft's ClickType: the menu clicks this build's menus handle. */
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE
}
