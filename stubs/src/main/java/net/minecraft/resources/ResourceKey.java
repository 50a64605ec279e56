/* Stand-in for Minecraft's ResourceKey: an id together with the registry it belongs to. */
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * With no toString override, printing a key gives Object's default text, not the game's registry
 * and id.
 */
public final class ResourceKey<T> {
    private static final Identifier ROOT = Identifier.parse("root");
    private final Identifier registry;
    private final Identifier location;

    private ResourceKey(Identifier registry, Identifier location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier location) {
        return new ResourceKey<>(registryKey.location, location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier location) {
        return new ResourceKey<>(ROOT, location);
    }

    public Identifier location() {
        return location;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceKey<?> key && key.registry.equals(registry) && key.location.equals(location);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + location.hashCode();
    }
}
