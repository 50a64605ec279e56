/*
 * Supplies the modifier recipe list and the tool stacks each modifier can be shown on. `tools`
 * looks the modifier up by the recipe's id and reuses the book page's compatible entries. When the
 * lookup gives null, it falls back to the three default tools.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.api.modifier.Modifier;
import dev.torretec.forgeweave.client.book.ModifyPageContent;
import dev.torretec.forgeweave.item.ForgeweaveItems;
import dev.torretec.forgeweave.modifier.ForgeweaveModifiers;
import dev.torretec.forgeweave.modifier.ModifierRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class ModifierApplicationRecipes {
    /**
     * Created once in static initialization, so the three tool items must already be resolvable
     * when this class loads.
     */
    public static final List<ItemStack> ANY_TOOL = List.of(
            new ItemStack(ForgeweaveItems.TOOL_PICKAXE.get()),
            new ItemStack(ForgeweaveItems.TOOL_SHOVEL.get()),
            new ItemStack(ForgeweaveItems.TOOL_HATCHET.get()));

    /**
     * Copies the map's values into a new mutable list; changing the list leaves the map untouched.
     */
    static List<ModifierRecipe> build(Map<Identifier, ModifierRecipe> recipes) {
        return new ArrayList<>(recipes.values());
    }

    // Tools the modifier can be applied to, as listed by the book page; an unknown
    // modifier falls back to the default tool set.
    public static List<ItemStack> tools(ModifierRecipe recipe, HolderLookup.Provider registries) {
        Modifier modifier = ForgeweaveModifiers.get(recipe.modifier());
        // The same shared list is returned each time; `List.of` makes it unmodifiable.
        if (modifier == null) return ANY_TOOL;
        return ModifyPageContent.compatibleEntries(registries, modifier).stream()
                .map(entry -> new ItemStack(entry.tool().get()))
                .toList();
    }

    private ModifierApplicationRecipes() {}
}
