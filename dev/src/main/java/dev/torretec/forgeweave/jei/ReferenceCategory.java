/*
 * Draws informational cards in JEI; one class serves three recipe types, chosen with the icon when
 * the object is constructed. setRecipe places at most one input and one output slot, and each slot
 * cycles through all of its stacks. draw writes the title and the text lines as plain text.
 * getTooltipStrings maps the mouse height back to the same rows, so the full text of a line cut
 * short by drawing can still be read.
 */
package dev.torretec.forgeweave.jei;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Simple informational cards used where the source is not one recipe shape.
 * The cards show their source items in the item slots; the title is drawn
 * above them and the statistics and traits as plain text below.
 */
final class ReferenceCategory implements IRecipeCategory<ReferenceDisplay> {
    static final RecipeType<ReferenceDisplay> MATERIAL =
            RecipeType.create("forgeweave", "material_reference", ReferenceDisplay.class);
    static final RecipeType<ReferenceDisplay> TOOL =
            RecipeType.create("forgeweave", "tool_reference", ReferenceDisplay.class);
    static final RecipeType<ReferenceDisplay> STENCIL =
            RecipeType.create("forgeweave", "stencil_table", ReferenceDisplay.class);

    private final RecipeType<ReferenceDisplay> type;
    private final IDrawable icon;

    ReferenceCategory(IGuiHelper gui, RecipeType<ReferenceDisplay> type, ItemStack icon) {
        this.type = type;
        this.icon = gui.createDrawableItemStack(icon);
    }

    @Override
    public RecipeType<ReferenceDisplay> getRecipeType() { return type; }
    /**
     * The title's translation key is built from the type's path, such as
     * forgeweave_jei.material_reference for MATERIAL.
     */
    public Component getTitle() { return Component.translatable("forgeweave_jei." + type.getUid().getPath()); }
    public IDrawable getIcon() { return icon; }
    public int getWidth() { return 180; }
    /**
     * A height of 142 leaves room for the title row, the slot row and eight text rows of 11 pixels
     * starting at y 44. This matches the eight lines per card that ReferenceRecipes.pages
     * produces.
     */
    public int getHeight() { return 142; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ReferenceDisplay recipe, IFocusGroup focuses) {
        if (!recipe.inputs().isEmpty()) {
            // All inputs share one slot, so JEI cycles through them; an empty list creates no slot
            // at all.
            builder.addInputSlot(4, 20).addItemStacks(recipe.inputs());
        }
        if (!recipe.outputs().isEmpty()) {
            builder.addOutputSlot(156, 20).addItemStacks(recipe.outputs());
        }
    }

    @Override
    public void draw(ReferenceDisplay recipe, IRecipeSlotsView slots, GuiGraphicsExtractor graphics,
                     double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        // The title is cut to 176 pixels so it stays within the 180-pixel card with a 2-pixel
        // margin.
        graphics.text(
                font,
                Language.getInstance().getVisualOrder(font.substrByWidth(recipe.title(), 176)),
                2,
                2,
                0xFF404040,
                false);
        int y = 44;
        for (Component line : recipe.lines()) {
            graphics.text(
                    font,
                    Language.getInstance().getVisualOrder(font.substrByWidth(line, 176)),
                    2,
                    y,
                    0xFF404040,
                    false);
            // The 11-pixel row step must match the one used in getTooltipStrings, or tooltips
            // would point at the wrong line.
            y += 11;
        }
    }

    public List<Component> getTooltipStrings(
            ReferenceDisplay recipe,
            IRecipeSlotsView slots,
            double mouseX,
            double mouseY) {
        // The band above y 14 is the title, and the slot band up to y 44 gives no text tooltip.
        // Below that, (mouseY - 44) / 11 picks the line; for example, mouseY 70 gives 26 / 11 = 2,
        // the third line. Positions past the last line give nothing.
        if (mouseY < 14) return List.of(recipe.title());
        if (mouseY < 44) return List.of();
        int line = (int) ((mouseY - 44) / 11);
        return (line >= 0 && line < recipe.lines().size())
                ? List.of(recipe.lines().get(line)) : List.of();
    }
}
