/* Stand-in for Minecraft's RegistryAccess: the registries a level reads, data-pack ones included. */
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public void add(Registry<?> registry) {
        registries.put(registry.key(), registry);
    }

    public <T> RegistryOps<T> createSerializationContext(DynamicOps<T> ops) {
        return RegistryOps.create(ops, this);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<T>> key) {
        return Optional.ofNullable((Registry<T>) registries.get(key));
    }
}
