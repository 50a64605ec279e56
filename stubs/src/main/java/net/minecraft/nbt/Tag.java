/* Stand-in for Minecraft's NBT tag type, only named by the ops that values are stored with. */
package net.minecraft.nbt;

public interface Tag {
}
