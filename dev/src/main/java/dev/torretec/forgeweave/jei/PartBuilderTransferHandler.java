/*
 * Moves a part crafting recipe into the part builder in two steps, pattern into slot 0 and then
 * material into slot 1, using two unregistered JEI handlers each limited to one slot. A check
 * simulates both phases without moving items; a real transfer moves the pattern, waits through
 * NativePartTransferGate until the client menu shows it in place, and only then moves the
 * material. The real call returns before the material moves, so a failure is reported later, if at
 * all.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.menu.PartBuilderMenu;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferContext;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.recipe.transfer.RecipeTransferResult;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Transfers a part recipe in two phases: the pattern first, then the material once the
 * pattern is in place.
 */
final class PartBuilderTransferHandler implements IRecipeTransferHandler<PartBuilderMenu, PartCraftingRecipe> {
    private final IRecipeTransferHandler<PartBuilderMenu, PartCraftingRecipe> pattern;
    private final IRecipeTransferHandler<PartBuilderMenu, PartCraftingRecipe> material;

    /**
     * Each phase handler comes from phaseInfo, so each sees only its own input slot plus the
     * shared inventory slots.
     */
    PartBuilderTransferHandler(IRecipeTransferHandlerHelper helper) {
        pattern = helper.createUnregisteredRecipeTransferHandler(phaseInfo(0));
        material = helper.createUnregisteredRecipeTransferHandler(phaseInfo(1));
    }

    /** Transfer info for a single input slot: 0 is the pattern, 1 the material. */
    static IRecipeTransferInfo<PartBuilderMenu, PartCraftingRecipe> phaseInfo(int source) {
        // Any index other than 0 or 1 is refused, since only those two slots are part inputs.
        if (source != 0 && source != 1) throw new IllegalArgumentException("Not a part input");
        var menuInfo = new PartBuilderTransferInfo();
        return new IRecipeTransferInfo<>() {
            public Class<PartBuilderMenu> getContainerClass() { return menuInfo.getContainerClass(); }
            public Optional<MenuType<PartBuilderMenu>> getMenuType() { return menuInfo.getMenuType(); }
            @Override public RecipeType<PartCraftingRecipe> getRecipeType() { return menuInfo.getRecipeType(); }
            @Override public boolean canHandle(PartBuilderMenu container, PartCraftingRecipe recipe) { return true; }
            /** Only the single input slot of this phase. */
            @Override public List<Slot> getRecipeSlots(PartBuilderMenu container, PartCraftingRecipe recipe) {return List.of(container.getSlot(source));}
            @Override public List<Slot> getInventorySlots(PartBuilderMenu container, PartCraftingRecipe recipe) {return menuInfo.getInventorySlots(container, recipe);}
            @Override public boolean requireCompleteSets(PartBuilderMenu container, PartCraftingRecipe recipe) {return true;}
        };
    }

    public Class<PartBuilderMenu> getContainerClass() { return PartBuilderMenu.class; }
    public Optional<MenuType<PartBuilderMenu>> getMenuType() { return new PartBuilderTransferInfo().getMenuType(); }
    @Override public RecipeType<PartCraftingRecipe> getRecipeType() { return PartCraftingCategory.TYPE; }

    /**
     * Narrows the displayed recipe to its source-th input slot view; the display must list the
     * pattern input first and the material second, matching slots 0 and 1.
     */
    private static IRecipeSlotsView input(IRecipeSlotsView display, int source) {
        IRecipeSlotView slot = display.getSlotViews(RecipeIngredientRole.INPUT).get(source);
        return () -> List.of(slot);
    }

    /** True when the pattern slot holds exactly one stack matching the recipe's pattern. */
    private static boolean patternPresent(PartBuilderMenu menu, PartCraftingRecipe recipe) {
        ItemStack source = menu.getSlot(0).getItem();
        // Exactly one matching stack counts; two patterns in the slot, or one with different
        // components, count as absent and lead to a pattern transfer.
        return source.getCount() == 1 && ItemStack.isSameItemSameComponents(source, recipe.pattern());
    }

    private IRecipeTransferError check(PartBuilderMenu menu, PartCraftingRecipe recipe,
            IRecipeSlotsView display, Player player, boolean maxTransfer) {
        // When the pattern is already in place only the material is checked, so the check does not
        // depend on having another pattern available.
        if (!patternPresent(menu, recipe)) {
            // The pattern phase is simulated without max transfer so only one pattern is asked
            // for, and its error returns before the material is checked.
            var error = pattern.transferRecipe(menu, recipe, input(display, 0), player, false, false);
            if (error != null) return error;
        }
        // The material phase follows the caller's max transfer flag; doTransfer is false here, so
        // nothing moves during the check.
        return material.transferRecipe(menu, recipe, input(display, 1), player, maxTransfer, false);
    }

    private void start(PartBuilderMenu menu, PartCraftingRecipe recipe, IRecipeSlotsView display,
            Player player, Runnable ready, Runnable failed) {
        if (patternPresent(menu, recipe)) {
            ready.run();
            return;
        }
        // This is the only step that moves items before waiting; if JEI returns an error the
        // failure callback runs and no wait is registered.
        if (pattern.transferRecipe(menu, recipe, input(display, 0), player, false, true) != null) {
            failed.run();
            return;
        }
        // The material step waits until a later client tick sees the single matching pattern in
        // slot 0, and fails if the player leaves the menu or 100 ticks pass.
        NativePartTransferGate.await(menu, player, () -> patternPresent(menu, recipe), ready, failed);
    }

    @Override
    public IRecipeTransferError transferRecipe(PartBuilderMenu menu, PartCraftingRecipe recipe,
            IRecipeSlotsView display, Player player, boolean maxTransfer, boolean doTransfer) {
        var error = check(menu, recipe, display, player, maxTransfer);
        // Simulations and failed checks return the check's result unchanged.
        if (error != null || !doTransfer) return error;
        // In this overload the failure callback does nothing, so a failed wait or material step
        // goes unreported.
        start(menu, recipe, display, player,
                () -> material.transferRecipe(menu, recipe, input(display, 1), player, maxTransfer, true),
                () -> {});
        // Null tells JEI there is no error even though the material move may still be pending.
        return null;
    }

    @Override
    public IRecipeTransferError transferRecipe(IRecipeTransferContext<PartCraftingRecipe, PartBuilderMenu> context,
            boolean doTransfer) {
        var error = check(context.getContainer(), context.getRecipe(), context.getRecipeSlots(),
                context.getPlayer(), context.isMaxTransfer());
        if (error != null || !doTransfer) return error;
        // Reports rejection to JEI when a deferred phase fails.
        Runnable failed = () -> context.completeRecipeTransfer(RecipeTransferResult.REJECTED);
        // After a successful wait the material handler gets a context narrowed to the material
        // slot view; its error, like a failed or timed-out wait, marks the transfer rejected.
        start(context.getContainer(), context.getRecipe(), context.getRecipeSlots(), context.getPlayer(), () -> {
            if (material.transferRecipe(new MaterialContext(context, input(context.getRecipeSlots(), 1)), true) != null)
                failed.run();
        }, failed);
        // JEI treats the transfer as accepted for now; a later failure arrives through
        // completeRecipeTransfer.
        return null;
    }

    /** Delegates to the original context but presents only the material slot view. */
    private record MaterialContext(IRecipeTransferContext<PartCraftingRecipe, PartBuilderMenu> original,
            IRecipeSlotsView slots) implements IRecipeTransferContext<PartCraftingRecipe, PartBuilderMenu> {
        @Override public int getTransferId() { return original.getTransferId(); }
        @Override public void completeRecipeTransfer(RecipeTransferResult result) {
            original.completeRecipeTransfer(result);
        }
        @Override public PartCraftingRecipe getRecipe() { return original.getRecipe(); }
        @Override public IRecipeType<PartCraftingRecipe> getRecipeType() { return original.getRecipeType(); }
        @Override public PartBuilderMenu getContainer() { return original.getContainer(); }
        @Override public AbstractContainerScreen<PartBuilderMenu> getScreen() { return original.getScreen(); }
        /**
         * Only the slot views differ from the wrapped context; every other call and result passes
         * straight through.
         */
        @Override public IRecipeSlotsView getRecipeSlots() { return slots; }
        @Override public Player getPlayer() { return original.getPlayer(); }
        @Override public boolean isMaxTransfer() { return original.isMaxTransfer(); }
    }
}
