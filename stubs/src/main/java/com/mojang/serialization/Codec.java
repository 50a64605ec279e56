/* Stand-in for DataFixerUpper's Codec, reading values only, as this build needs. */
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<Integer> INT = json(element -> element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()
            ? DataResult.success(element.getAsInt()) : DataResult.error(() -> "Not a number: " + element));
    Codec<Boolean> BOOL = json(element -> element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(element.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + element));

    /** Decodes a value; the stand-in's codecs all read through the JSON form of the input. */
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    static <A> Codec<A> json(java.util.function.Function<JsonElement, DataResult<A>> reader) {
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return input == null ? DataResult.error(() -> "No value") : reader.apply(ops.convertTo(JsonOps.INSTANCE, input));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }
}
