/* Stand-in for JEI's drawable. */
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * JEI's drawables also report their width and height; in this stub draw is the only method.
 */
@FunctionalInterface
public interface IDrawable {
    void draw(GuiGraphicsExtractor graphics, int x, int y);
}
