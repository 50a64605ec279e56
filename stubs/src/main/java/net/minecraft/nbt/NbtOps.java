/* Stand-in for Minecraft's NbtOps: the host keeps stored values as objects, so nothing is converted. */
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        throw new UnsupportedOperationException("The host keeps no NBT");
    }
}
