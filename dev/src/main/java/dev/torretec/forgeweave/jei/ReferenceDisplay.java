package dev.torretec.forgeweave.jei;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** A plain informational page. */
record ReferenceDisplay(Component title, List<ItemStack> inputs, List<ItemStack> outputs, List<Component> lines) {}
