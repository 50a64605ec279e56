/* Stand-in for Minecraft's ValueInput: reads what a ValueOutput wrote. */
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

public final class ValueInput {
    private final Map<String, Object> values;

    ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    public Optional<String> getString(String key) {
        return values.get(key) instanceof String value ? Optional.of(value) : Optional.empty();
    }

    public Optional<Object> get(String key) {
        return Optional.ofNullable(values.get(key));
    }
}
