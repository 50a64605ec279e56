/* Stand-in for Minecraft's CompoundTag: named values kept in memory, as persistent entity data. */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public Optional<Integer> getInt(String key) {
        return values.get(key) instanceof Integer value ? Optional.of(value) : Optional.empty();
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public Optional<Boolean> getBoolean(String key) {
        return values.get(key) instanceof Boolean value ? Optional.of(value) : Optional.empty();
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
