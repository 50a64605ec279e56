package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.item.ForgeweaveItems;
import dev.torretec.forgeweave.modifier.WorktableRecipe;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** One JEI entry: a worktable recipe and its id. */
public record WorktableDisplay(Identifier id, WorktableRecipe recipe) {

    /** Sample items: a pickaxe and a helmet. */
    public static final List<ItemStack> TOOLS = List.of(
            new ItemStack(ForgeweaveItems.TOOL_PICKAXE.get()),
            new ItemStack(ForgeweaveItems.ARMOR_HELMET.get()));
}
