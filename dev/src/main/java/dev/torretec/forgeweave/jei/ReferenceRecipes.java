/*
 * Builds the contents of the three reference card types: cards per material, cards per tool and
 * material, and one card per stencil pattern. materials and tools read the Material registry
 * directly and return empty results when there is no registry access, while stencils needs none.
 * Each builder gathers the items for the input and output slots and a list of text lines.
 * materials and tools hand these to pages, which splits long text into cards of at most eight
 * lines. All results are returned as unmodifiable copies.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.client.StationText;
import dev.torretec.forgeweave.config.ForgeweaveConfig;
import dev.torretec.forgeweave.item.ForgeweaveDataComponents;
import dev.torretec.forgeweave.item.ForgeweaveItems;
import dev.torretec.forgeweave.item.PartItem;
import dev.torretec.forgeweave.material.Material;
import dev.torretec.forgeweave.material.MaterialDisplay;
import dev.torretec.forgeweave.menu.ContentFamilies;
import dev.torretec.forgeweave.menu.StencilTableMenu;
import dev.torretec.forgeweave.menu.ToolAssemblyRecipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

final class ReferenceRecipes {

    static List<ReferenceDisplay> materials(RegistryAccess registryAccess) {
        List<ReferenceDisplay> result = new ArrayList<>();
        if (registryAccess == null) return result;
        for (var entry : registryAccess.lookupOrThrow(Material.REGISTRY).entrySet()) {
            Identifier id = entry.getKey().identifier();
            Material material = entry.getValue();
            // Inputs flatten every stack of every crafting item, so the slot cycles through all
            // accepted items, unlike part crafting, which shows only the first stack.
            List<ItemStack> inputs = material.craftingItems().stream()
                    .flatMap(item -> Arrays.stream(IngredientStacks.of(item.ingredient())))
                    .toList();
            List<ItemStack> outputs = new ArrayList<>();
            // Outputs are every registered part item that has stats for this material, tagged with
            // the material id and kept only if its content family is enabled.
            for (var holder : ForgeweaveItems.ITEMS.getEntries()) {
                if (!(holder.get() instanceof PartItem part) || !material.hasStatsFor(part.kind())) {
                    continue;
                }
                ItemStack stack = new ItemStack(part);
                stack.set(ForgeweaveDataComponents.MATERIAL.get(), id);
                if (ContentFamilies.itemEnabled(stack)) outputs.add(stack);
            }

            List<Component> lines = new ArrayList<>();
            // Null stat lines are dropped, so only the stats that this material provides are
            // listed.
            for (Component line : StationText.materialStats(material)) {
                if (line != null) lines.add(line);
            }
            // Plating lines appear only when the material has plating; each armour piece gets a
            // heading followed by its own stats.
            material.plating().ifPresent(plating -> {
                lines.add(Component.translatable("item.forgeweave.helmet"));
                lines.addAll(StationText.platingStats(plating.helmet()));
                lines.add(Component.translatable("item.forgeweave.chestplate"));
                lines.addAll(StationText.platingStats(plating.chestplate()));
                lines.add(Component.translatable("item.forgeweave.leggings"));
                lines.addAll(StationText.platingStats(plating.leggings()));
                lines.add(Component.translatable("item.forgeweave.boots"));
                lines.addAll(StationText.platingStats(plating.boots()));
            });
            lines.add(Component.translatable("forgeweave_jei.cast_only", material.castOnly()));
            lines.add(Component.translatable("forgeweave_jei.enchantability", material.enchantability()));
            // Each trait name comes from a translation key built from the trait id's namespace and
            // path.
            material.traits().all().forEach(trait -> lines.add(Component.translatable(
                    "trait." + trait.getNamespace() + "." + trait.getPath() + ".name")));
            pages(result, MaterialDisplay.name(registryAccess, id), inputs, outputs, lines);
        }
        return List.copyOf(result);
    }

    static List<ReferenceDisplay> tools(RegistryAccess registryAccess) {
        if (registryAccess == null) return List.of();
        // The material map keeps registry order, the same input RecipeViewerContent gives
        // AssemblyRecipes.build.
        Map<Identifier, Material> materials = new LinkedHashMap<>();
        for (var entry : registryAccess.lookupOrThrow(Material.REGISTRY).entrySet()) {
            materials.put(entry.getKey().identifier(), entry.getValue());
        }
        List<ReferenceDisplay> result = new ArrayList<>();
        for (AssemblyRecipe recipe : AssemblyRecipes.build(materials)) {
            if (!ContentFamilies.itemEnabled(recipe.tool())) continue;
            // This fails with an exception when an enabled assembly recipe's result has no
            // matching assembly entry.
            ToolAssemblyRecipes.Entry entry = ToolAssemblyRecipes.entryFor(recipe.result()).orElseThrow();
            // One card per material of the first part; every other part uses the
            // same material where it offers it, otherwise its first option.
            for (ItemStack representative : recipe.parts().getFirst()) {
                Identifier materialId = representative.get(ForgeweaveDataComponents.MATERIAL.get());
                List<ItemStack> parts = new ArrayList<>();
                List<Identifier> materialIds = new ArrayList<>();
                for (List<ItemStack> ingredient : recipe.parts()) {
                    // For example, on the iron card, a part offering copper and gold but no iron
                    // falls back to copper, its first option.
                    ItemStack part = ingredient.stream()
                            .filter(candidate -> materialId.equals(
                                    candidate.get(ForgeweaveDataComponents.MATERIAL.get())))
                            .findFirst()
                            .orElse(ingredient.getFirst());
                    parts.add(part);
                    // Material ids are collected in the same order as the parts, one per part, for
                    // assemble.
                    materialIds.add(part.get(ForgeweaveDataComponents.MATERIAL.get()));
                }
                // When assemble yields no tool for this combination, no card is added for this
                // material.
                ToolAssemblyRecipes.assemble(registryAccess, entry, materialIds).ifPresent(tool -> {
                    List<Component> lines = new ArrayList<>(StationText.toolStats(tool));
                    lines.addAll(StationText.toolMaterials(registryAccess,
                            tool.get(ForgeweaveDataComponents.TOOL_MATERIALS.get())));
                    pages(result, tool.getHoverName(), parts, List.of(tool), lines);
                });
            }
        }
        return List.copyOf(result);
    }

    static List<ReferenceDisplay> stencils() {
        List<ReferenceDisplay> result = new ArrayList<>();
        // The whole stencil set is skipped when the stencil table item is disabled.
        if (!ContentFamilies.itemEnabled((Item) ForgeweaveItems.STENCIL_TABLE.get())) return result;
        List<ItemStack> blanks = new ArrayList<>();
        blanks.add(new ItemStack(ForgeweaveItems.PATTERN_BLANK.get()));
        // With REUSE_STENCILS on, every pattern is also an accepted input besides the blank, so
        // each card's input slot cycles through the blank and all patterns.
        if (ForgeweaveConfig.read(ForgeweaveConfig.REUSE_STENCILS)) {
            for (Supplier<? extends ItemLike> pattern : StencilTableMenu.PATTERNS) {
                blanks.add(new ItemStack(pattern.get()));
            }
        }
        for (Supplier<? extends ItemLike> pattern : StencilTableMenu.PATTERNS) {
            ItemStack output = new ItemStack(pattern.get());
            if (ContentFamilies.itemEnabled(output)) {
                // Each card gets its own unmodifiable copy of the shared input list.
                result.add(new ReferenceDisplay(output.getHoverName(), List.copyOf(blanks), List.of(output),
                        List.of(
                                Component.translatable("forgeweave_jei.stencil_one"),
                                Component.translatable("forgeweave_jei.stencil_reuse",
                                        ForgeweaveConfig.read(ForgeweaveConfig.REUSE_STENCILS)))));
            }
        }
        return List.copyOf(result);
    }

    static void pages(List<ReferenceDisplay> target, Component title, List<ItemStack> inputs,
                      List<ItemStack> outputs, List<Component> lines) {
        // Splits lines into cards of eight; for example, 19 lines give starts 0, 8 and 16, titled
        // as pages 1 to 3 of (19 + 7) / 8 = 3, and the last card holds 3 lines. Math.max(1, ...)
        // makes a card with no lines still produce one page with an empty line list. Cards with
        // eight or fewer lines keep the plain title.
        for (int start = 0; start < Math.max(1, lines.size()); start += 8) {
            target.add(new ReferenceDisplay(
                    lines.size() > 8 ? Component.translatable(
                            "forgeweave_jei.page", title, start / 8 + 1, (lines.size() + 7) / 8) : title,
                    inputs,
                    outputs,
                    List.copyOf(lines.subList(start, Math.min(start + 8, lines.size())))));
        }
    }
}
