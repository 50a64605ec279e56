/*
 * Stand-in for JEI itself: when the client joins a world it runs every @JeiPlugin's registration, then hands
 * the plug-ins this object as their runtime. Callers can read what was registered, lay a recipe out through
 * its category and draw it; showing a focus or types records what the recipe view would open on.
 */
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.IRecipeCategoriesLookup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.fml.ModLoader;

public final class JeiHost implements IJeiRuntime, IJeiHelpers, IGuiHelper, IFocusFactory, IRecipeManager, IRecipesGui,
        IRecipeCategoryRegistration, IRecipeCatalystRegistration, IRecipeRegistration {
    private static List<IModPlugin> plugins;
    private static JeiHost current;
    public final Map<IRecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<IRecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final Map<IRecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<Item, List<Component>> info = new LinkedHashMap<>();
    /** What the recipe view was last opened on: the focus, or null for types alone, and the types shown. */
    public IFocus<?> shownFocus;
    public List<IRecipeType<?>> shownTypes = List.of();

    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) {
    }

    public static void start() {
        if (plugins == null) {
            plugins = new ArrayList<>();
            for (Class<?> type : ModLoader.annotated(JeiPlugin.class)) {
                try {
                    plugins.add((IModPlugin) type.getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to create JEI plugin " + type.getName(), e);
                }
            }
        }
        JeiHost host = new JeiHost();
        plugins.forEach(plugin -> plugin.registerCategories(host));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(host));
        plugins.forEach(plugin -> plugin.registerRecipes(host));
        current = host;
        plugins.forEach(plugin -> plugin.onRuntimeAvailable(host));
    }

    public static void stop() {
        if (current != null) {
            current = null;
            plugins.forEach(IModPlugin::onRuntimeUnavailable);
        }
    }

    /** The running JEI, or null outside a world. */
    public static JeiHost current() {
        return current;
    }

    @SuppressWarnings("unchecked")
    public <T> List<Slot> layout(IRecipeType<T> type, T recipe) {
        List<Slot> slots = new ArrayList<>();
        ((IRecipeCategory<T>) categories.get(type)).setRecipe(new IRecipeLayoutBuilder() {
            @Override
            public IRecipeSlotBuilder addInputSlot(int x, int y) {
                return slot(RecipeIngredientRole.INPUT, x, y);
            }

            @Override
            public IRecipeSlotBuilder addOutputSlot(int x, int y) {
                return slot(RecipeIngredientRole.OUTPUT, x, y);
            }

            private IRecipeSlotBuilder slot(RecipeIngredientRole role, int x, int y) {
                Slot slot = new Slot(role, x, y, new ArrayList<>());
                slots.add(slot);
                return new IRecipeSlotBuilder() {
                    @Override
                    public IRecipeSlotBuilder setStandardSlotBackground() {
                        return this;
                    }

                    @Override
                    public IRecipeSlotBuilder setOutputSlotBackground() {
                        return this;
                    }

                    @Override
                    public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
                        slot.stacks().addAll(stacks);
                        return this;
                    }

                    @Override
                    public IRecipeSlotBuilder add(ItemStack stack) {
                        slot.stacks().add(stack);
                        return this;
                    }
                };
            }
        }, recipe, new IFocusGroup() { });
        return slots;
    }

    /** Draws a recipe as its category shows it: slot frames with their first stack, then the category's own drawing. */
    @SuppressWarnings("unchecked")
    public <T> GuiGraphicsExtractor draw(IRecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(category.getWidth(), category.getHeight());
        for (Slot slot : layout(type, recipe)) {
            graphics.fill(slot.x() - 1, slot.y() - 1, slot.x() + 17, slot.y() + 17, 0xFF8B8B8B);
            if (!slot.stacks().isEmpty()) {
                graphics.item(slot.stacks().getFirst(), slot.x(), slot.y());
            }
        }
        category.draw(recipe, new IRecipeSlotsView() { }, graphics, -1, -1);
        return graphics;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) {
            categories.put(category.getRecipeType(), category);
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IFocusFactory getFocusFactory() {
        return this;
    }

    @Override
    public IDrawable createDrawableItemLike(ItemLike item) {
        return createDrawableItemStack(new ItemStack(item));
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return (graphics, x, y) -> graphics.item(stack, x, y);
    }

    @Override
    public IDrawable getRecipeArrow() {
        // A flat grey bar 22 wide and 4 tall, drawn 6 below y, stands in for JEI's arrow image.
        return (graphics, x, y) -> graphics.fill(x, y + 6, x + 22, y + 10, 0xFF8B8B8B);
    }

    @Override
    public void addCraftingStation(IRecipeType<?> type, ItemLike... items) {
        Arrays.stream(items).forEach(item -> catalysts.computeIfAbsent(type, key -> new ArrayList<>()).add(new ItemStack(item)));
    }

    @Override
    public <T> void addRecipes(IRecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, key -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addIngredientInfo(ItemLike item, Component... lines) {
        info.computeIfAbsent(item.asItem(), key -> new ArrayList<>()).addAll(List.of(lines));
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    @Override
    public IRecipesGui getRecipesGui() {
        return this;
    }

    @Override
    public Optional<IRecipeType<?>> getRecipeType(Identifier uid) {
        return categories.keySet().stream().filter(type -> type.getUid().equals(uid)).findFirst();
    }

    @Override
    public IRecipeCategoriesLookup createRecipeCategoryLookup() {
        return () -> categories.values().stream();
    }

    @Override
    public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> type, V ingredient) {
        return new IFocus<>() {
            @Override
            public RecipeIngredientRole getRole() {
                return role;
            }

            @Override
            public V getValue() {
                return ingredient;
            }
        };
    }

    /** Opens on the types that hold a recipe with the focused stack in the focused role. */
    @Override
    public <V> void show(IFocus<V> focus) {
        List<IRecipeType<?>> types = new ArrayList<>();
        recipes.forEach((type, list) -> {
            if (list.stream().anyMatch(recipe -> holds(type, recipe, focus))) {
                types.add(type);
            }
        });
        shownFocus = focus;
        shownTypes = types;
    }

    @SuppressWarnings("unchecked")
    private <T> boolean holds(IRecipeType<T> type, Object recipe, IFocus<?> focus) {
        return layout(type, (T) recipe).stream().anyMatch(slot -> slot.role() == focus.getRole() && slot.stacks().stream()
                .anyMatch(stack -> focus.getValue() instanceof ItemStack wanted && stack.is(wanted.getItem())));
    }

    @Override
    public void showTypes(List<IRecipeType<?>> types) {
        if (types.isEmpty()) {
            throw new IllegalArgumentException("Recipe types must not be empty");
        }
        shownFocus = null;
        shownTypes = List.copyOf(types);
    }
}
