package dev.torretec.forgeweave.drying;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DryingRecipeTest {
    private static DryingRecipe parse(String json) {
        return DryingRecipe.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    @Test
    void readsRecipesEnabledUnlessSwitchedOff() {
        MinecraftServer.start();
        DryingRecipe recipe = parse("{\"input\": \"minecraft:kelp\", \"result\": {\"id\": \"minecraft:dried_kelp\"}, \"time\": 30}");
        assertTrue(recipe.enabled());
        assertEquals(30, recipe.time());
        assertFalse(parse("{\"input\": \"minecraft:kelp\", \"result\": \"minecraft:paper\", \"time\": 5, \"enabled\": false}").enabled());
        assertThrows(IllegalStateException.class, () -> parse("{\"input\": \"minecraft:kelp\", \"time\": 5}"));
    }

    @Test
    void findTakesTheFirstEnabledEntryThatAcceptsTheStack() {
        MinecraftServer.start();
        DryingRecipe kelp = parse("{\"input\": \"minecraft:kelp\", \"result\": \"minecraft:paper\", \"time\": 5}");
        List<DryingRecipe.Entry> entries = List.of(
                new DryingRecipe.Entry(Identifier.parse("test:off"), kelp, false),
                new DryingRecipe.Entry(Identifier.parse("test:first"), kelp, true),
                new DryingRecipe.Entry(Identifier.parse("test:second"), kelp, true));
        assertEquals(Identifier.parse("test:first"), DryingRecipe.find(entries, new ItemStack(Items.KELP)).orElseThrow().id());
        assertTrue(DryingRecipe.find(entries, new ItemStack(Items.STICK)).isEmpty());
    }
}
