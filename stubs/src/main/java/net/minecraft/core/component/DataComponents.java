/* Stand-in for Minecraft's vanilla data component types that this build reads. */
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.WrittenBookContent;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage");
    public static final DataComponentType<Integer> DAMAGE = register("damage");
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container");
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = register("bundle_contents");
    public static final DataComponentType<CompoundTag> BLOCK_ENTITY_DATA = register("block_entity_data");
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = register("written_book_content");

    /**
     * Types are built with no codec in this stub, while most of Minecraft's carry codecs for
     * saving and syncing stacks.
     */
    private static <T> DataComponentType<T> register(String name) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.parse(name),
                DataComponentType.<T>builder().build());
    }

    private DataComponents() {
    }
}
