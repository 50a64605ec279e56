/*
 * Stand-in for Minecraft's CompoundTag: named values kept in memory, as persistent entity data. Stored values
 * are kept as objects, not encoded, as the host does not save to disk.
 */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import net.minecraft.world.item.ItemStack;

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

    public <T> void store(String key, Codec<T> codec, DynamicOps<Tag> ops, T value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec, DynamicOps<Tag> ops) {
        return Optional.ofNullable((T) values.get(key));
    }

    /** A copy as a save keeps it: stored stacks are copied, the other values cannot change. */
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof ItemStack stack ? stack.copy() : value));
        return copy;
    }

    public void remove(String key) {
        values.remove(key);
    }
}
