/* Stand-in for Forge's BusGroup: one mod's own buses, one per event type. */
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;

public final class BusGroup {
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    @SuppressWarnings("unchecked")
    <T> EventBus<T> bus(Class<T> type) {
        return (EventBus<T>) buses.computeIfAbsent(type, key -> new EventBus<>());
    }
}
