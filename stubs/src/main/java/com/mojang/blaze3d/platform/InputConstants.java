/* Stand-in for Minecraft's input constants; keys carry SDL's key codes, as this Minecraft version does. */
package com.mojang.blaze3d.platform;

import java.util.Map;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(-1);
    private static final Map<Integer, String> NAMES = Map.of(-1, "unknown", 1073742049, "left.shift");

    public record Key(int getValue) {
        /** Letters and digits show as themselves; other keys by their translation. */
        public Component getDisplayName() {
            return Character.isLetterOrDigit(getValue) && getValue < 128
                    ? Component.literal(String.valueOf((char) getValue).toUpperCase())
                    : Component.translatable("key.keyboard." + NAMES.getOrDefault(getValue, String.valueOf(getValue)));
        }
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int keyCode) {
            return new Key(keyCode);
        }
    }

    private InputConstants() {
    }
}
