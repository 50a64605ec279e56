/* Stand-in for Minecraft's Fluid, known here only by its class. */
package net.minecraft.world.level.material;

public abstract class Fluid {
}
