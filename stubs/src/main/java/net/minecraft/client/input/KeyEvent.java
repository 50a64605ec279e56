/* Stand-in for Minecraft's key event; the key is an SDL key code. */
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
