/* Stand-in for the client's screen slot; it renders the open screen into an image of the window's size. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class Gui {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 400;
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, WIDTH, HEIGHT);
        }
    }

    public GuiGraphicsExtractor render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(WIDTH, HEIGHT);
        screen.extractRenderState(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }
}
