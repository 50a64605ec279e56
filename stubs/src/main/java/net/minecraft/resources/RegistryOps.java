/* Stand-in for Minecraft's RegistryOps: dynamic ops that also carry the registries being read against. */
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.RegistryAccess;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final RegistryAccess registries;

    private RegistryOps(DynamicOps<T> delegate, RegistryAccess registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryAccess registries) {
        return new RegistryOps<>(delegate, registries);
    }

    public RegistryAccess registries() {
        return registries;
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, T input) {
        return delegate.convertTo(outOps, input);
    }
}
