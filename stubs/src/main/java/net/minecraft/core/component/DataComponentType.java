/* Stand-in for Minecraft's data component type: the key of one typed value on an item stack. */
package net.minecraft.core.component;

public final class DataComponentType<T> {
    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        public DataComponentType<T> build() {
            return new DataComponentType<>();
        }
    }
}
