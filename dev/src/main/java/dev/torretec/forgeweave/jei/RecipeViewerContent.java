/*
 * Gathers all recipe viewer content from the data registries into one bundle, with one list per
 * card category and a flag for the mending moss info card. build reads each registry through
 * entries and hands the maps to each feature's builder. It filters the results through
 * ContentFamilies so that disabled items never appear. Whole features are gated by the config:
 * smeltery lists read their registries only when SMELTERY is on, and modifier lists only when
 * MODIFIERS is on. forEmi wraps build behind the EMI plugin setting, and recipeCount totals the
 * lists.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.casting.CastingRecipe;
import dev.torretec.forgeweave.config.ForgeweaveConfig;
import dev.torretec.forgeweave.material.Material;
import dev.torretec.forgeweave.menu.ContentFamilies;
import dev.torretec.forgeweave.modifier.EmbossingRecipe;
import dev.torretec.forgeweave.modifier.ModifierRecipe;
import dev.torretec.forgeweave.modifier.WorktableRecipe;
import dev.torretec.forgeweave.recipe.AlloyRecipe;
import dev.torretec.forgeweave.recipe.CoreTransformRecipe;
import dev.torretec.forgeweave.recipe.EntityMeltingRecipe;
import dev.torretec.forgeweave.recipe.MeltingRecipe;
import dev.torretec.forgeweave.recipe.SmelteryFuel;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * The shared content model for the recipe viewer plugins, filtered by the
 * config and the enabled content families.
 */
public record RecipeViewerContent(
        List<PartCraftingRecipe> partCrafting,
        List<AssemblyRecipe> toolAssembly,
        List<AssemblyRecipe> largeToolAssembly,
        List<RepairRecipe> repair,
        List<WorktableDisplay> worktable,
        List<MeltingDisplay> melting,
        List<AlloyRecipe> alloying,
        List<CastingRecipe> castingTable,
        List<CastingRecipe> castingBasin,
        List<ModifierRecipe> modifierApplication,
        List<EmbossingDisplay> embossing,
        List<SmelteryFuelDisplay> smelteryFuel,
        List<CoreTransformRecipe> coreTransform,
        List<EntityMeltingDisplay> entityMelting,
        boolean mendingMossInfo
) {

    /**
     * A shared value with every list empty and the info flag false.
     */
    public static final RecipeViewerContent EMPTY = new RecipeViewerContent(
            List.of(), List.of(), List.of(), List.of(), List.of(), List.of(), List.of(),
            List.of(), List.of(), List.of(), List.of(), List.of(), List.of(), List.of(),
            false);

    /** Content for EMI, or empty when the EMI plugin is disabled in the config. */
    public static Optional<RecipeViewerContent> forEmi(RegistryAccess registryAccess) {
        // build runs only when the EMI plugin is enabled, so a disabled plugin never reads the
        // registries.
        return ForgeweaveConfig.enabled(ForgeweaveConfig.EMI_PLUGIN)
                ? Optional.of(build(registryAccess))
                : Optional.empty();
    }

    /** Collects every feature's content from the registries; features disabled in the config stay empty. */
    public static RecipeViewerContent build(RegistryAccess registryAccess) {
        Map<Identifier, Material> materials = entries(registryAccess, Material.REGISTRY);
        // Assemblies are built and filtered once, then split below by AssemblyRecipes.isLarge, so
        // each recipe lands in exactly one of the two assembly lists.
        List<AssemblyRecipe> assemblies = AssemblyRecipes.build(materials).stream()
                .filter(r -> ContentFamilies.itemEnabled(r.tool()))
                .toList();
        boolean smeltery = ForgeweaveConfig.enabled(ForgeweaveConfig.SMELTERY);
        boolean modifiers = ForgeweaveConfig.enabled(ForgeweaveConfig.MODIFIERS);
        // With the smeltery off, this map is empty, so both casting lists built from it come out
        // empty without a check of their own.
        Map<Identifier, CastingRecipe> castings =
                smeltery ? entries(registryAccess, CastingRecipe.REGISTRY) : Map.of();
        // The fuel map is read once and shared by the melting, smeltery fuel and entity melting
        // lists.
        Map<Identifier, SmelteryFuel> fuels =
                smeltery ? entries(registryAccess, SmelteryFuel.REGISTRY) : Map.of();
        return new RecipeViewerContent(
                PartCraftingRecipes.build(materials).stream()
                        .filter(r -> ContentFamilies.itemEnabled(r.result()))
                        .toList(),
                assemblies.stream().filter(r -> !AssemblyRecipes.isLarge(r)).toList(),
                assemblies.stream().filter(AssemblyRecipes::isLarge).toList(),
                RepairRecipes.build(registryAccess, materials),
                modifiers ? worktable(registryAccess) : List.of(),
                smeltery ? MeltingRecipes.build(
                        entries(registryAccess, MeltingRecipe.REGISTRY), fuels) : List.of(),
                smeltery ? AlloyingRecipes.build(
                        entries(registryAccess, AlloyRecipe.REGISTRY)) : List.of(),
                castingEnabled(CastingRecipes.table(castings)),
                castingEnabled(CastingRecipes.basin(castings)),
                modifiers ? ModifierApplicationRecipes.build(
                        entries(registryAccess, ModifierRecipe.REGISTRY)) : List.of(),
                modifiers ? EmbossingRecipes.build(
                        entries(registryAccess, EmbossingRecipe.REGISTRY), materials) : List.of(),
                smeltery ? SmelteryFuelRecipes.build(
                        fuels, ForgeweaveConfig.enabled(ForgeweaveConfig.ENERGIZED_TANK)) : List.of(),
                smeltery ? CoreTransformRecipes.build(
                        entries(registryAccess, CoreTransformRecipe.REGISTRY)) : List.of(),
                smeltery ? EntityMeltingRecipes.build(
                        entries(registryAccess, EntityMeltingRecipe.REGISTRY),
                        fuels.values().stream().map(SmelteryFuel::fluid).distinct().toList())
                        : List.of(),
                modifiers);
    }

    /** The number of registered recipes; informational reference cards are not counted. */
    public int recipeCount() {
        // The mendingMossInfo flag is a card but not a list, so it adds nothing to this total.
        return partCrafting.size() + toolAssembly.size() + largeToolAssembly.size() + repair.size()
                + worktable.size() + melting.size() + alloying.size() + castingTable.size()
                + castingBasin.size() + modifierApplication.size() + embossing.size()
                + smelteryFuel.size() + coreTransform.size() + entityMelting.size();
    }

    private static List<CastingRecipe> castingEnabled(List<CastingRecipe> recipes) {
        // Keeps a casting recipe when its result item is enabled and, if it uses a cast, at least
        // one stack of that cast is enabled. A recipe without a cast passes on its result alone.
        // For example, a cast whose ingredient has two stacks, one of them disabled, still passes.
        return recipes.stream()
                .filter(r -> ContentFamilies.itemEnabled(r.result()) && r.cast()
                        .map(cast -> Arrays.stream(IngredientStacks.of(cast))
                                .anyMatch(ContentFamilies::itemEnabled))
                        .orElse(true))
                .toList();
    }

    private static List<WorktableDisplay> worktable(RegistryAccess registryAccess) {
        return entries(registryAccess, WorktableRecipe.REGISTRY).entrySet().stream()
                .map(e -> new WorktableDisplay(e.getKey(), e.getValue()))
                .toList();
    }

    private static <T> Map<Identifier, T> entries(RegistryAccess registryAccess, ResourceKey<Registry<T>> key) {
        // A null registry access yields an empty map, so every list built from it is empty as
        // well.
        if (registryAccess == null) return Map.of();
        // The LinkedHashMap keeps the registry's iteration order, so cards come out in the same
        // order on each build; lookupOrThrow throws when the registry is absent.
        Map<Identifier, T> result = new LinkedHashMap<>();
        for (var entry : registryAccess.lookupOrThrow(key).entrySet()) {
            result.put(entry.getKey().identifier(), entry.getValue());
        }
        return result;
    }
}
