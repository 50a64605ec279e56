/* Stand-in for Minecraft's Ingredient: the items a recipe slot accepts, read from an id, a "#tag" or a list of them. */
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Codec<Ingredient> CODEC = Codec.json(element -> {
        List<Item> items = new ArrayList<>();
        for (JsonElement entry : element.isJsonArray() ? element.getAsJsonArray().asList() : List.of(element)) {
            String value = entry.getAsString();
            if (value.startsWith("#")) {
                var tag = BuiltInRegistries.ITEM.get(TagKey.create(Registries.ITEM, Identifier.parse(value.substring(1))));
                if (tag.isEmpty()) {
                    return DataResult.error(() -> "Unknown tag " + value);
                }
                // The tag's items are copied once, at decode, so later tag changes never reach
                // this ingredient, whereas Minecraft's ingredient keeps the named tag and follows
                // it.
                tag.get().forEach(holder -> items.add(holder.value()));
            } else if (BuiltInRegistries.ITEM.containsKey(Identifier.parse(value))) {
                items.add(BuiltInRegistries.ITEM.getValue(Identifier.parse(value)));
            } else {
                return DataResult.error(() -> "Unknown item " + value);
            }
        }
        return items.isEmpty() ? DataResult.error(() -> "Empty ingredient") : DataResult.success(new Ingredient(items));
    });

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    @Override
    public boolean test(ItemStack stack) {
        return items.contains(stack.getItem());
    }

    public SlotDisplay display() {
        return context -> items.stream().map(ItemStack::new).toList();
    }
}
