/* Stand-in for Minecraft's FeatureFlagSet; this build knows only the default set. */
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
