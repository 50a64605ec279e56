/* Stand-in for Minecraft's controls screen; closing it returns to the screen it came from. */
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ControlsScreen extends Screen {
    private final Screen lastScreen;

    public ControlsScreen(Screen lastScreen, Options options) {
        super(Component.translatable("controls.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(lastScreen);
    }
}
