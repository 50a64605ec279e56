/* Stand-in for Minecraft's mouse button event; buttons count as SDL does, 1 left and 3 right. */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
