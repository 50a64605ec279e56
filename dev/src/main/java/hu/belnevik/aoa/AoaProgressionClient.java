/*
 * The client side of AoA progression. Only the screen the handbook opens is held here: it shows its title and
 * returns to the screen it was opened from.
 */
package hu.belnevik.aoa;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class AoaProgressionClient {
    public static final class ProgressionScreen extends Screen {
        private final Screen parent;

        public ProgressionScreen(Screen parent) {
            super(Component.translatable("aoa.screen.progression"));
            this.parent = parent;
        }

        @Override
        public void onClose() {
            minecraft.gui.setScreen(parent);
        }
    }

    private AoaProgressionClient() {
    }
}
