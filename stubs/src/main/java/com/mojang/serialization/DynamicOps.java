/* Stand-in for DataFixerUpper's DynamicOps: a format that values can be read from. */
package com.mojang.serialization;

public interface DynamicOps<T> {
    /** Converts a value of this format into another format. */
    <U> U convertTo(DynamicOps<U> outOps, T input);
}
