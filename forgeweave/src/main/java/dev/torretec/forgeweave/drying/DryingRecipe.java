/*
 * Drying rack recipes, read from data packs into their own registry. A recipe turns stacks its input accepts
 * into its result after a time in ticks. Data can switch a recipe off with "enabled": false; where several
 * enabled recipes accept a stack, the first in registry order wins.
 */
package dev.torretec.forgeweave.drying;

import java.util.List;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record DryingRecipe(Ingredient input, ItemStack result, int time, boolean enabled) {
    public static final ResourceKey<Registry<DryingRecipe>> REGISTRY =
            ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("forgeweave", "drying_recipe"));

    public static final Codec<DryingRecipe> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Ingredient.CODEC.fieldOf("input").forGetter(DryingRecipe::input),
            ItemStack.CODEC.fieldOf("result").forGetter(DryingRecipe::result),
            Codec.INT.fieldOf("time").forGetter(DryingRecipe::time),
            Codec.BOOL.optionalFieldOf("enabled", true).forGetter(DryingRecipe::enabled)
    ).apply(instance, DryingRecipe::new));

    /** A registered recipe with its id. */
    public record Entry(Identifier id, DryingRecipe recipe, boolean enabled) {
    }

    /** Every registered recipe in registry order; none when the registry is absent. */
    public static List<Entry> entries(RegistryAccess lookup) {
        return lookup.lookup(REGISTRY)
                .map(registry -> registry.keySet().stream()
                        .map(id -> new Entry(id, registry.getValue(id), registry.getValue(id).enabled()))
                        .toList())
                .orElse(List.of());
    }

    /** The first enabled entry whose input accepts the stack. */
    public static Optional<Entry> find(List<Entry> entries, ItemStack stack) {
        return entries.stream()
                .filter(entry -> entry.enabled() && entry.recipe().input().test(stack))
                .findFirst();
    }
}
