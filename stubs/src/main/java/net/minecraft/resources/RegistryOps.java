/* Stand-in for Minecraft's RegistryOps; the stand-in's codecs resolve ids in the built-in registries, so it only delegates. */
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.RegistryAccess;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private RegistryOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryAccess registries) {
        return new RegistryOps<>(delegate);
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, T input) {
        return delegate.convertTo(outOps, input);
    }
}
