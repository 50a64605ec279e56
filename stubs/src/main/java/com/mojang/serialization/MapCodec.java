/* Stand-in for DataFixerUpper's MapCodec: one named field of a record, with an optional default. */
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    /**
     * The getter is ignored, since this stub only decodes; DataFixerUpper keeps it so the record
     * can be encoded too.
     */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }

    public DataResult<A> decode(JsonObject object) {
        if (!object.has(name)) {
            return defaultValue != null ? DataResult.success(defaultValue) : DataResult.error(() -> "No key " + name + " in " + object);
        }
        return codec.parse(JsonOps.INSTANCE, object.get(name));
    }
}
