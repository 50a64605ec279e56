/* Stand-in for JEI's drawable helpers. */
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
    IDrawable createDrawableItemLike(ItemLike item);

    IDrawable createDrawableItemStack(ItemStack stack);

    IDrawable getRecipeArrow();
}
