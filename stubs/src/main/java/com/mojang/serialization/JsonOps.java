/* Stand-in for DataFixerUpper's JsonOps: Gson's tree as a dynamic format. */
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        // Any target other than this JSON format throws here, while the real JsonOps converts into
        // any DynamicOps.
        if (outOps != this) {
            throw new UnsupportedOperationException("Only JSON is read here");
        }
        return (U) input;
    }
}
