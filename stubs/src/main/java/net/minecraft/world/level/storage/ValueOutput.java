/* Stand-in for Minecraft's ValueOutput: named values written in memory, as the host does not save to disk. */
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public final class ValueOutput {
    final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** What was written, as input to load from. */
    public ValueInput asInput() {
        return new ValueInput(Map.copyOf(values));
    }
}
