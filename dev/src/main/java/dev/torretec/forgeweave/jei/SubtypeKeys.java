/*
 * Builds string keys that JEI uses to tell item variants apart, each read from one data component
 * on the stack. A null key means the stack carries no distinguishing component.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.item.ForgeweaveDataComponents;
import dev.torretec.forgeweave.item.ForgeweaveItems;
import dev.torretec.forgeweave.tool.ToolMaterials;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** Subtype keys for JEI, derived from item data components. */
public final class SubtypeKeys {

    public static String part(ItemStack stack) {
        Identifier material = stack.get(ForgeweaveDataComponents.MATERIAL.get());
        return material == null ? null : material.toString();
    }

    public static String tool(ItemStack stack) {
        ToolMaterials materials = stack.get(ForgeweaveDataComponents.TOOL_MATERIALS.get());
        // An empty material list is treated like a missing component.
        if (materials == null || materials.parts().isEmpty()) return null;

        StringBuilder key = new StringBuilder();
        for (Identifier material : materials.parts()) {
            // Materials are comma-joined in list order, so reordered parts make a different
            // subtype.
            if (!key.isEmpty()) key.append(',');
            key.append(material);
        }
        return key.toString();
    }

    public static String texture(ItemStack stack) {
        Identifier texture = stack.get(ForgeweaveDataComponents.TEXTURE.get());
        // A tool forge without a texture keys as minecraft:iron_block, matching one that has that
        // texture set.
        if (texture == null && stack.is(ForgeweaveItems.TOOL_FORGE.get())) {
            return "minecraft:iron_block";
        }
        return texture == null ? null : texture.toString();
    }

    private SubtypeKeys() {}
}
