/*
 * Runs the drying-rack JEI addon against a test JEI host: which recipe cards it registers and in
 * what order, how a card lays out its slots and drying time, that it adds no recipes while the
 * client has no level, and that its info pages follow which items are registered. Most tests first
 * start a server and join a player through joined.
 */
package dev.torretec.forgeweave.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torretec.forgeweave.item.ForgeweaveItems;
import dev.torretec.forgeweave.jei.ForgeweaveDryingRackJeiPlugin.DryingDisplay;

import java.util.List;

import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.library.JeiHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class ForgeweaveDryingRackJeiPluginTest {
    /**
     * Starts a server and joins a player, then hands back the JEI host that is current at that
     * point.
     */
    private static JeiHost joined() {
        MinecraftServer.start().join("Steve");
        return JeiHost.current();
    }

    @SuppressWarnings("unchecked")
    private static IRecipeType<DryingDisplay> type(JeiHost jei) {
        // The category id forgeweave:drying_rack must be registered, and orElseThrow fails the
        // test when it is not; the cast gives the type back its card class.
        return (IRecipeType<DryingDisplay>) jei.getRecipeType(Identifier.parse("forgeweave:drying_rack")).orElseThrow();
    }

    @SuppressWarnings("unchecked")
    private static List<DryingDisplay> cards(JeiHost jei) {
        // The double cast through List<?> turns the host's recipe list for that type into a list
        // of cards.
        return (List<DryingDisplay>) (List<?>) jei.recipes.get(type(jei));
    }

    private static List<Item> items(List<ItemStack> stacks) {
        return stacks.stream().map(ItemStack::getItem).toList();
    }

    @Test
    void addonLoadsAndShowsOneCardPerEnabledRecipeWithTheRackAsCatalyst() {
        JeiHost jei = joined();
        assertTrue(ModLoader.load().contains("forgeweave_jei"));
        var type = type(jei);
        assertEquals(List.of(ForgeweaveItems.DRYING_RACK.get()), items(jei.catalysts.get(type)));
        GuiGraphicsExtractor icon = new GuiGraphicsExtractor(16, 16);
        jei.categories.get(type).getIcon().draw(icon, 0, 0);
        assertEquals(List.of(ForgeweaveItems.DRYING_RACK.get()), items(icon.items));

        // leather also accepts kelp, which dried_kelp takes first; paper is disabled and tanned_leather's
        // rotten flesh goes to leather, so neither gets a card.
        List<DryingDisplay> cards = cards(jei);
        assertEquals(List.of("forgeweave:dried_kelp", "forgeweave:leather"), cards.stream().map(card -> card.id().toString()).toList());
        assertEquals(List.of(Items.KELP), items(cards.get(0).inputs()));
        assertEquals(List.of(Items.ROTTEN_FLESH), items(cards.get(1).inputs()));
        assertEquals(Items.LEATHER, cards.get(1).output().getItem());
    }

    @Test
    void cardShowsItsSlotsAndTimeInSeconds() {
        JeiHost jei = joined();
        var type = type(jei);
        for (DryingDisplay card : cards(jei)) {
            var slots = jei.layout(type, card);
            assertEquals(card.inputs(), slots.get(0).stacks());
            assertEquals(List.of(card.output()), slots.get(1).stacks());
        }
        // The drying time is the last text drawn on a card, in seconds: 1.5 s for the kelp card
        // and 5 s for the leather card, a whole value showing no decimal.
        assertEquals("1.5 s", jei.draw(type, cards(jei).get(0)).texts.getLast().text());
        assertEquals("5 s", jei.draw(type, cards(jei).get(1)).texts.getLast().text());
    }

    @Test
    void noRecipesWithoutAClientLevel() {
        // With the server stopped the client level is null, and registering recipes into a fresh
        // host must then add none.
        MinecraftServer.start().stop();
        JeiHost registration = new JeiHost();
        new ForgeweaveDryingRackJeiPlugin().registerRecipes(registration);
        assertEquals(null, Minecraft.getInstance().level);
        assertTrue(registration.recipes.isEmpty());
    }

    @Test
    void packInfoPagesAppearOnlyForRegisteredItems() {
        // Before the two pack items are registered no info page exists; once they are registered,
        // a new join gives each its own translated info line.
        assertTrue(joined().info.isEmpty());
        Item chest = register("ironchest:diamond_chest");
        Item bag = register("lootbags:common");
        JeiHost jei = joined();
        assertEquals(List.of(Component.translatable("forgeweave_jei.info.diamond_chest_uncrafting")), jei.info.get(chest));
        assertEquals(List.of(Component.translatable("forgeweave_jei.info.recycler_zero_credit")), jei.info.get(bag));
    }

    /**
     * Registers a plain item under the given id, its properties carrying the matching registry
     * key.
     */
    private static Item register(String id) {
        Identifier key = Identifier.parse(id);
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, key))));
    }
}
