/*
 * Builds the recipe viewer's part crafting cards by pairing every Part Builder entry with every
 * material that the Part Builder accepts and that has stats for that entry's part kind. For each
 * pair, craftingOptions lists the stacks the material can pay with, and each option is priced
 * through PartBuilderRecipes. The resulting part stack is tagged with the material id. The
 * materialInputs and changeOutputs lists of a recipe are filled in the same loop, so index i of
 * both always refers to the same payment option.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.item.ForgeweaveDataComponents;
import dev.torretec.forgeweave.item.ForgeweaveItems;
import dev.torretec.forgeweave.item.PartItem;
import dev.torretec.forgeweave.material.Material;
import dev.torretec.forgeweave.menu.PartBuilderRecipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

final class PartCraftingRecipes {

    /**
     * One way a material pays for parts: the representative stack shown
     * (the first stack of its ingredient) and the value one of it pays.
     */
    private record Option(ItemStack representative, int value) {}

    static List<PartCraftingRecipe> build(Map<Identifier, Material> materials) {
        List<PartCraftingRecipe> recipes = new ArrayList<>();
        for (PartBuilderRecipes.Entry entry : PartBuilderRecipes.ENTRIES) {
            for (Map.Entry<Identifier, Material> materialEntry : materials.entrySet()) {
                Material material = materialEntry.getValue();
                // Skips materials the Part Builder does not accept or that have no stats for this
                // entry's part kind, so no card shows a part that could not be made.
                if (!PartBuilderRecipes.craftableInPartBuilder(material)
                        || !material.hasStatsFor(((PartItem) entry.part().get()).kind())) {
                    continue;
                }
                List<Option> options = craftingOptions(materialEntry.getKey(), material);
                if (options.isEmpty()) continue;

                List<ItemStack> materialInputs = new ArrayList<>();
                List<ItemStack> changeOutputs = new ArrayList<>();
                for (Option option : options) {
                    PartBuilderRecipes.CostResult cost = PartBuilderRecipes.computeCost(entry.cost(), option.value());
                    materialInputs.add(option.representative().copyWithCount(cost.itemsNeeded()));
                    int shards = PartBuilderRecipes.shardChange(cost.changeUnits());
                    // A null is added instead of skipping the entry so that changeOutputs stays
                    // aligned by index with materialInputs; an option whose cost leaves no shard
                    // change gets null.
                    changeOutputs.add(shards > 0 ? shardStack(materialEntry.getKey(), shards) : null);
                }

                ItemStack partStack = new ItemStack(entry.part().get());
                // Tagging the part with the material id makes the shown result the part made of
                // this material rather than a plain part.
                partStack.set(ForgeweaveDataComponents.MATERIAL.get(), materialEntry.getKey());
                recipes.add(new PartCraftingRecipe(
                        new ItemStack(entry.pattern().get()), materialInputs, partStack, changeOutputs));
            }
        }
        return recipes;
    }

    /**
     * The ways one material pays for parts in the Part Builder: each declared
     * crafting item whose ingredient has at least one stack, and the shard.
     */
    private static List<Option> craftingOptions(Identifier id, Material material) {
        List<Option> options = new ArrayList<>();
        for (Material.CraftingItem item : material.craftingItems()) {
            ItemStack[] stacks = IngredientStacks.of(item.ingredient());
            // Only the first stack stands for an ingredient, and ingredients that resolve to no
            // stacks are dropped instead of shown as empty slots.
            if (stacks.length > 0) options.add(new Option(stacks[0], item.value()));
        }
        // The shard option is always appended last, with a fixed value of 72 per shard, so every
        // material has at least this one way to pay.
        options.add(new Option(shardStack(id, 1), 72));
        return options;
    }

    private static ItemStack shardStack(Identifier id, int count) {
        ItemStack stack = new ItemStack(ForgeweaveItems.SHARD.get(), count);
        stack.set(ForgeweaveDataComponents.MATERIAL.get(), id);
        return stack;
    }

    private PartCraftingRecipes() {}
}
