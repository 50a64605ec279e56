/* Stand-in for Forge's DataPackRegistryEvent: mods name the registries that data packs fill. */
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class DataPackRegistryEvent {
    public record Registration<T>(ResourceKey<Registry<T>> key, Codec<T> codec) {
    }

    public static final class NewRegistry {
        private final List<Registration<?>> registrations = new ArrayList<>();

        public static EventBus<NewRegistry> getBus(BusGroup group) {
            return EventBus.create(group, NewRegistry.class);
        }

        /**
         * The network codec is dropped here; Forge uses it to sync the registry to clients.
         */
        public <T> void dataPackRegistry(ResourceKey<Registry<T>> key, Codec<T> codec, Codec<T> networkCodec) {
            registrations.add(new Registration<>(key, codec));
        }

        public List<Registration<?>> getRegistrations() {
            return registrations;
        }
    }

    private DataPackRegistryEvent() {
    }
}
