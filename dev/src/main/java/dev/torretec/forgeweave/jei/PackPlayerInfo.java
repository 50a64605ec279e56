/*
 * Registers translated JEI info pages for two fixed item ids, skipping any id absent from the item
 * registry so an absent item causes no failure.
 */
package dev.torretec.forgeweave.jei;

import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Adds info pages for pack items, only when those items are registered. */
final class PackPlayerInfo {
    static void register(IRecipeRegistration registration) {
        add(registration, "ironchest:diamond_chest", "forgeweave_jei.info.diamond_chest_uncrafting");
        add(registration, "lootbags:common", "forgeweave_jei.info.recycler_zero_credit");
    }

    private static void add(IRecipeRegistration registration, String item, String key) {
        var id = Identifier.parse(item);
        // The containsKey check guards getValue, so only registered items get an info page, each
        // with its own translation key.
        if (BuiltInRegistries.ITEM.containsKey(id))
            registration.addIngredientInfo(BuiltInRegistries.ITEM.getValue(id),
                    Component.translatable(key));
    }
}
