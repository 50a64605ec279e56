/* Stand-in for Forge's DeferredRegister: entries made when its registry's RegisterEvent fires on the mod bus. */
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final List<Entry<T, ?>> entries = new ArrayList<>();

    private record Entry<T, I extends T>(RegistryObject<I> object, Supplier<? extends I> supplier) {
        void register(Registry<T> registry) {
            object.value = Registry.register(registry, object.getId(), supplier.get());
        }
    }

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> registryKey, String modid) {
        return new DeferredRegister<>(registryKey, modid);
    }

    /**
     * Unlike Forge, this stub does not check for a repeated name or for calls after RegisterEvent
     * has fired; Forge throws IllegalArgumentException or IllegalStateException in those cases.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(Identifier.fromNamespaceAndPath(modid, name));
        entries.add(new Entry<>(object, supplier));
        return object;
    }

    public ResourceKey<T> key(String name) {
        return ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(modid, name));
    }

    @SuppressWarnings("unchecked")
    public void register(BusGroup bus) {
        RegisterEvent.getBus(bus).addListener(event -> {
            if (event.getRegistry().key().equals(registryKey)) {
                entries.forEach(entry -> entry.register((Registry<T>) event.getRegistry()));
            }
        });
    }
}
