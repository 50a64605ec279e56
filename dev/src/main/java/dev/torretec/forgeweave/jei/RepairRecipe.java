package dev.torretec.forgeweave.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Damaged tools, the items that repair them, and the matching repaired tools. */
public record RepairRecipe(List<ItemStack> tools, List<ItemStack> repairItems, List<ItemStack> repairedTools) {}
