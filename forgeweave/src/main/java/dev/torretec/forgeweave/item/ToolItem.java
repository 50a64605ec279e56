/*
 * A tool of this mod. isBroken also serves the armor pieces, which wear the same way.
 */
package dev.torretec.forgeweave.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ToolItem extends Item {
    public ToolItem(Properties properties) {
        super(properties);
    }

    /** A damageable stack is broken once its damage has used up its durability. */
    public static boolean isBroken(ItemStack stack) {
        return stack.isDamageableItem() && stack.getDamageValue() >= stack.getMaxDamage();
    }
}
