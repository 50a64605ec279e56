/* Stand-in for Minecraft's Screen: size, font and input handlers; Escape (SDL 27) closes it. */
package net.minecraft.client.gui.screens;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    /**
     * This stub only sets the fields, while Minecraft's Screen then runs its own init hook to
     * build its widgets.
     */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
    }

    public Component getTitle() {
        return title;
    }

    /** Draws the title centred at the top. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, title, (width - font.width(title)) / 2, 15, 0xFFFFFFFF, true);
    }

    public void tick() {
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public boolean keyPressed(KeyEvent input) {
        if (input.key() == 27) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean mouseClicked(MouseButtonEvent input, boolean doubleClick) {
        return false;
    }

    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        return false;
    }

    /**
     * This stub gives only the hover name, unlike Minecraft, which builds the item's full tooltip.
     */
    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        return List.of(stack.getHoverName());
    }
}
