/*
 * Captures, for one registry access, the recipe viewer content plus the material, tool and stencil
 * reference displays, all built once at construction. extraItems and extraFluids then scan that
 * captured data to list every item and fluid it mentions, without duplicates and in first-seen
 * order.
 */
package dev.torretec.forgeweave.jei;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

/** Recipe viewer content and reference displays built for one registry access. */
record NativeContentSnapshot(RegistryAccess access, RecipeViewerContent content, List<ReferenceDisplay> materials,
        List<ReferenceDisplay> tools, List<ReferenceDisplay> stencils) {
    static NativeContentSnapshot build(RegistryAccess access) {
        // A null access still reaches RecipeViewerContent and the material and tool builders, but
        // yields an empty stencil list without calling ReferenceRecipes.stencils.
        return new NativeContentSnapshot(access, RecipeViewerContent.build(access),
                ReferenceRecipes.materials(access), ReferenceRecipes.tools(access),
                access == null ? List.of() : ReferenceRecipes.stencils());
    }

    List<ItemStack> extraItems() {
        var out = new LinkedHashMap<String, ItemStack>();
        // Each output is keyed by item id, part subtype key and tool subtype key joined with '|'.
        // Scanning goes materials, then tools, then stencils, and putIfAbsent keeps the first
        // stack per key, so a later output that differs only in count is dropped.
        for (var row : List.of(materials, tools, stencils)) for (var display : row) for (var stack : display.outputs())
            out.putIfAbsent(BuiltInRegistries.ITEM.getKey(stack.getItem()) + "|" + SubtypeKeys.part(stack)
                    + "|" + SubtypeKeys.tool(stack), stack);
        return List.copyOf(out.values());
    }

    List<FluidStack> extraFluids() {
        var out = new LinkedHashSet<Fluid>();
        for (var display : content.melting()) {
            out.add(display.fluid());
            display.byproduct().ifPresent(b -> out.add(b.fluid()));
        }
        for (var alloy : content.alloying()) {
            alloy.inputs().forEach(input -> out.add(input.getFluid()));
            out.add(alloy.result().getFluid());
        }
        for (var recipe : List.of(content.castingTable(), content.castingBasin()))
            for (var casting : recipe) casting.fluid().ifPresent(out::add);
        content.smelteryFuel().forEach(fuel -> out.add(fuel.fluid()));
        content.coreTransform().forEach(transform -> out.add(transform.fluid()));
        content.entityMelting().forEach(entity -> out.add(entity.fluid()));
        // Each distinct fluid becomes a stack of 1000, one bucket in Forge millibuckets, so the
        // amounts in the source displays are not kept.
        return out.stream().map(fluid -> new FluidStack(fluid, 1_000)).toList();
    }
}
