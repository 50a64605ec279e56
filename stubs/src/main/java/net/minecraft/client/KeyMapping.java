/* Stand-in for Minecraft's KeyMapping: a named action, the key bound to it and the presses not yet handled. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, Category category) {
        this.name = name;
        this.key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
    }

    /** A press of the key: every mapping bound to it counts one click. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
            if (!mapping.isUnbound() && mapping.key.equals(key)) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    public record Category(Identifier id) {
        public static final Category MOVEMENT = new Category(Identifier.parse("movement"));
        public static final Category INVENTORY = new Category(Identifier.parse("inventory"));
    }
}
