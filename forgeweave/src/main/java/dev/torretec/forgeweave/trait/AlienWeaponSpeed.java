/*
 * Decides whether a stack is a bow or a melee assembled tool with the ALIEN2 trait, and if so
 * turns its saved ALIEN_PROGRESS2 mining speed into a bonus.
 */
package dev.torretec.forgeweave.trait;

import dev.torretec.forgeweave.item.BowItem;
import dev.torretec.forgeweave.item.ForgeweaveDataComponents;
import dev.torretec.forgeweave.menu.ToolAssemblyRecipes;
import dev.torretec.forgeweave.tool.ToolConstants;

import net.minecraft.world.item.ItemStack;

public final class AlienWeaponSpeed {
    private AlienWeaponSpeed() {}

    /**
     * Bows are excluded first, so a stack is never both melee and launcher. A stack with no
     * assembly entry counts as not melee.
     */
    public static boolean melee(ItemStack stack) {
        return !(stack.getItem() instanceof BowItem)
                && ToolAssemblyRecipes.entryFor(stack).map(entry -> entry.constants().category() == ToolConstants.Category.MELEE).orElse(false);
    }

    public static boolean launcher(ItemStack stack) {
        return stack.getItem() instanceof BowItem;
    }

    public static boolean converted(ItemStack stack) {
        return (launcher(stack) || melee(stack))
                && ForgeweaveTraits.has(stack, ForgeweaveTraits.ALIEN2);
    }

    public static float bonusFromSavedMining(float mining) {
        // NaN, infinite, zero or negative speeds give no bonus.
        if (!Float.isFinite(mining) || mining <= 0f) return 0f;
        // Scales linearly with the saved mining speed, capped at 0.5
        return (float) Math.min(0.50d, mining / 50.400000000000006d);
    }

    public static float bonus(ItemStack stack) {
        if (!converted(stack)) return 0f;
        AlienProgress progress = stack.get(ForgeweaveDataComponents.ALIEN_PROGRESS2.get());
        // Missing progress data gives zero. For example, a saved speed of 100 divides to about
        // 1.98 and is clamped to 0.5.
        return progress == null ? 0f : bonusFromSavedMining(progress.distributed().miningSpeed());
    }
}
