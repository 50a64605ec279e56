/*
 * Loads the drying recipes from the started server's registry and checks their order, one time
 * value and the enabled flags. It then checks which entry find picks for several stacks. Entry
 * order matters because find takes the first enabled match.
 */
package dev.torretec.forgeweave.drying;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DryingRecipeTest {
    /**
     * Reduces find's result to the entry id, or "none", so each check compares plain strings.
     */
    private static String find(List<DryingRecipe.Entry> entries, ItemStack stack) {
        return DryingRecipe.find(entries, stack).map(entry -> entry.id().toString()).orElse("none");
    }

    @Test
    void recipesAreEnabledUnlessSwitchedOffAndTheFirstEnabledOneThatAcceptsTheStackWins() {
        List<DryingRecipe.Entry> entries = DryingRecipe.entries(MinecraftServer.start().registryAccess());
        assertEquals(List.of("forgeweave:dried_kelp", "forgeweave:leather", "forgeweave:paper", "forgeweave:tanned_leather"),
                entries.stream().map(entry -> entry.id().toString()).toList());
        assertEquals(30, entries.getFirst().recipe().time());
        // Data switches paper off, while tanned_leather stays enabled.
        assertFalse(entries.get(2).enabled());
        assertTrue(entries.get(3).enabled());

        assertEquals("forgeweave:dried_kelp", find(entries, new ItemStack(Items.KELP)));
        assertEquals("forgeweave:leather", find(entries, new ItemStack(Items.ROTTEN_FLESH)));
        // The sublist holds only paper and tanned_leather. Going by the message, paper would take
        // kelp but is switched off, so nothing matches.
        assertEquals("none", find(entries.subList(2, 4), new ItemStack(Items.KELP)), "paper is switched off");
        assertEquals("none", find(entries, new ItemStack(Items.STICK)));
    }
}
