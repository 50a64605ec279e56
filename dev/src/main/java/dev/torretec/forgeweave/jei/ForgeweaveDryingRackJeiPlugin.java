/*
 * Adds drying rack recipes to JEI. It registers a category with one input slot, an arrow, one
 * output slot and a drying-time line, and makes the rack item its crafting station. It adds one
 * display per enabled recipe. Displays are built only when a client level exists and its registry
 * access holds the drying recipe registry; the pack info pages of PackPlayerInfo are added first,
 * with or without one. TYPE links the displays to the category and the station.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.drying.DryingRecipe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

@JeiPlugin
public final class ForgeweaveDryingRackJeiPlugin implements IModPlugin {
    private static final IRecipeType<DryingDisplay> TYPE = IRecipeType.create("forgeweave", "drying_rack", DryingDisplay.class);
    /**
     * Looked up in the item registry twice, once for the station and once for the category icon.
     */
    private static final Identifier RACK = Identifier.parse("forgeweave:drying_rack");

    @Override
    public Identifier getPluginUid() {
        return Identifier.parse("forgeweave:drying_rack_jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new DryingCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addCraftingStation(TYPE, BuiltInRegistries.ITEM.getValue(RACK));
    }

    /**
     * Adds no recipes when called without a client level, because the recipe list is read from
     * that level's registry access.
     */
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        PackPlayerInfo.register(registration);
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            return;
        }

        RegistryAccess lookup = level.registryAccess();
        if (lookup.lookup(DryingRecipe.REGISTRY).isEmpty()) {
            return;
        }

        ContextMap context = SlotDisplayContext.fromLevel(level);
        List<DryingRecipe.Entry> entries = DryingRecipe.entries(lookup);
        List<DryingDisplay> displays = new ArrayList<>();
        for (DryingRecipe.Entry entry : entries) {
            if (!entry.enabled()) {
                continue;
            }

            DryingRecipe recipe = entry.recipe();
            // Only show inputs that actually resolve to this recipe
            List<ItemStack> inputs = recipe.input()
                    .display()
                    .resolveForStacks(context)
                    .stream()
                    .filter(stack -> DryingRecipe.find(entries, stack)
                            .map(found -> found.id().equals(entry.id()))
                            .orElse(false))
                    .toList();
            // Recipes whose inputs were all filtered away get no display at all.
            if (!inputs.isEmpty()) {
                displays.add(new DryingDisplay(entry.id(), inputs, recipe.result(), recipe.time()));
            }
        }

        registration.addRecipes(TYPE, displays);
    }

    /**
     * Display data for one recipe: all accepted input stacks, which cycle in one slot, the result,
     * and the drying time in ticks.
     */
    record DryingDisplay(Identifier id, List<ItemStack> inputs, ItemStack output, int ticks) {
    }

    private static final class DryingCategory implements IRecipeCategory<DryingDisplay> {
        private final IDrawable icon;
        private final IDrawable arrow;

        DryingCategory(IGuiHelper guiHelper) {
            this.icon = guiHelper.createDrawableItemLike(BuiltInRegistries.ITEM.getValue(RACK));
            this.arrow = guiHelper.getRecipeArrow();
        }

        @Override
        public IRecipeType<DryingDisplay> getRecipeType() {
            return TYPE;
        }

        @Override
        public Component getTitle() {
            return Component.translatable("block.forgeweave.drying_rack");
        }

        @Override
        public IDrawable getIcon() {
            return this.icon;
        }

        /**
         * Fixed 148 by 48 canvas; the slot and arrow x positions below (33, 62, 100) and the text
         * at y 33 are laid out against it.
         */
        @Override
        public int getWidth() {
            return 148;
        }

        @Override
        public int getHeight() {
            return 48;
        }

        /**
         * Gives each display its recipe id, so displays stay distinct even when they share inputs.
         */
        @Override
        public Identifier getIdentifier(DryingDisplay recipe) {
            return recipe.id();
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, DryingDisplay recipe, IFocusGroup focuses) {
            builder.addInputSlot(33, 7)
                    .setStandardSlotBackground()
                    .addItemStacks(recipe.inputs());
            builder.addOutputSlot(100, 7)
                    .setOutputSlotBackground()
                    .add(recipe.output());
        }

        @Override
        public void draw(DryingDisplay recipe, IRecipeSlotsView recipeSlotsView, GuiGraphicsExtractor extractor, double mouseX, double mouseY) {
            this.arrow.draw(extractor, 62, 7);

            // Ticks to seconds
            String time = BigDecimal.valueOf(recipe.ticks())
                    .divide(BigDecimal.valueOf(20L))
                    .stripTrailingZeros()
                    .toPlainString();
            MutableComponent text = Component.translatable("jei.category.forgeweave.drying_rack.time", time);
            Font font = Minecraft.getInstance().font;
            // Centres the text on the category width using integer division, and draws it in an
            // opaque dark colour with the final flag false.
            extractor.text(
                    font,
                    text,
                    (this.getWidth() - font.width(text)) / 2,
                    33,
                    0xFF29252F,
                    false
            );
        }
    }

}
