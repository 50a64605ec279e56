/*
 * Drives HandbookScreen through the test client: each test starts a server, joins a player, opens
 * a new handbook and renders a first frame, then clicks on drawn labels or positions and checks
 * the next frame's texts, items and tooltips. It covers the bundled data, sidebar and body
 * scrolling, page navigation, item grids, JEI actions, screens that return to the handbook, the
 * selected language and click mapping under scaling. RitualPlugin gives JEI a ritual category for
 * the rituals action.
 */
package hu.belnevik.hexxit26.handbook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import hu.belnevik.aoa.AoaProgressionClient;
import hu.belnevik.aoa.SkillGuideScreen;

import java.nio.file.Path;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.library.JeiHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.options.controls.ControlsScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class HandbookScreenTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    private HandbookScreen screen;
    private GuiGraphicsExtractor frame;

    /** A ritual category, so the rituals action has a type to open. */
    @JeiPlugin
    public static final class RitualPlugin implements IModPlugin {
        /**
         * The id path altar_ritual contains ritual, so HandbookJei.rituals picks this type out.
         */
        static final IRecipeType<String> RITUAL = IRecipeType.create("hexxit26", "altar_ritual", String.class);

        @Override
        public Identifier getPluginUid() {
            return Identifier.parse("hexxit26:test_rituals");
        }

        @Override
        public void registerCategories(IRecipeCategoryRegistration registration) {
            // A minimal category that draws nothing; only its recipe type matters here.
            registration.addRecipeCategories(new IRecipeCategory<String>() {
                public IRecipeType<String> getRecipeType() { return RITUAL; }
                public Component getTitle() { return Component.literal("Ritual"); }
                public IDrawable getIcon() { return (graphics, x, y) -> { }; }
                public int getWidth() { return 10; }
                public int getHeight() { return 10; }
                public void setRecipe(IRecipeLayoutBuilder builder, String recipe, IFocusGroup focuses) { }
            });
        }
    }

    @BeforeEach
    void open() {
        MinecraftServer.start().join("Steve");
        screen = new HandbookScreen();
        minecraft.gui.setScreen(screen);
        render();
    }

    @AfterEach
    void english() {
        // Resets the language after each test, as one test switches to Hungarian and the others
        // read English labels.
        minecraft.getLanguageManager().setSelected("en_us");
    }

    private void render() {
        // Each render replaces the frame that texts, text and the tests read.
        frame = minecraft.gui.render(0, 0);
    }

    private List<String> texts() {
        return frame.texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    private GuiGraphicsExtractor.Text text(String label) {
        // The first label with exactly this text; on a miss the error lists every text drawn.
        return frame.texts.stream().filter(t -> t.text().equals(label)).findFirst().orElseThrow(() -> new AssertionError(label + " in " + texts()));
    }

    /** Clicks on the drawn label, then draws the next frame. */
    private boolean click(String label, int button) {
        var at = text(label);
        // A point 1 px right of and 2 px below the label's origin lies inside it; the next frame
        // is drawn so later lookups see the new page.
        boolean handled = screen.mouseClicked(new MouseButtonEvent(at.x() + 1, at.y() + 2, button), false);
        render();
        return handled;
    }

    private void show(String topic) {
        screen.selectTopic(topic);
        render();
    }

    @Test
    void loadsTheBundledDataAndSavesTheLibraryAsPng() {
        // The bundled data holds 28 pages, 10 cards and 8 altar entries; the library frame is also
        // written as an image under target.
        assertEquals(28, screen.data.pages.size());
        assertEquals(10, screen.data.cards.size());
        assertEquals(8, screen.data.altar.size());
        show("library");
        assertTrue(texts().containsAll(List.of("HANDBOOK", "Welcome", "Every recipe card of the", "GUIDES")), texts().toString());
        minecraft.gui.render(0, 0).save(Path.of("target", "handbook-library.png"));
    }

    @Test
    void sidebarListsRootsWithTheCurrentChildrenAndScrolls() {
        show("wearing");
        // A child of the current topic shows indented under its root, while children of other
        // roots stay hidden.
        assertTrue(texts().contains("  · Wearing it"));
        assertFalse(texts().contains("  · Dried kelp"));
        assertTrue(texts().contains("Backpacks"));
        // Scroll trace: ▼ moves the first row from 0 to 5, the wheel down stops at 6, the wheel up
        // goes back to 3, and ▲ returns to 0.
        click("▼", 1);
        assertEquals(5, screen.first);
        screen.mouseScrolled(20, 100, 0, -1);
        assertEquals(6, screen.first, "the wheel stops at the last full window of 13 rows");
        screen.mouseScrolled(20, 100, 0, 1);
        assertEquals(3, screen.first);
        render();
        click("▲", 1);
        assertEquals(0, screen.first);
        // Clicking a root label selects that topic's page.
        click("Storage", 1);
        assertEquals(screen.data.index("storage"), screen.page);
    }

    @Test
    void bodyWrapsAndScrollsAndShortcutsShowTheirKeys() {
        show("backpack_rules");
        assertTrue(texts().contains("Scroll the text"));
        String top = text("A backpack is for loose items.").text();
        // Scrolling over the body moves its first line out of view.
        screen.mouseScrolled(200, 100, 0, -1);
        render();
        assertFalse(texts().contains(top));

        show("controls");
        // Shortcut lines show their bound keys; once the night vision key is bound to n the line
        // reads Left Shift + N, and the finally block unbinds it again so no later test sees the
        // binding.
        assertTrue(texts().containsAll(List.of("E", "Left Shift + No")), texts().toString());
        var toggle = minecraft.options.keyMappings.stream().filter(m -> m.getName().equals("key.forgeweave.night_vision")).findFirst().orElseThrow();
        toggle.setKey(InputConstants.Type.KEYSYM.getOrCreate('n'));
        try {
            render();
            assertTrue(texts().contains("Left Shift + N"));
        } finally {
            toggle.setKey(InputConstants.UNKNOWN);
        }
    }

    @Test
    void buttonsAndArrowKeysMoveBetweenPages() {
        // Starting from page 0, each ▶ click moves one page on, so the loop visits every page in
        // order.
        for (int i = 0; i < screen.data.pages.size(); i++) {
            assertEquals(i, screen.page);
            // Right panel labels other than × and ▶ sit 6 px into 20 px buttons; all end above the footer rule
            // (virtual y 303, window y 333 at the 640×400 window's scale 1 and top 30).
            assertTrue(frame.texts.stream().filter(t -> t.x() >= 35 + 371 && !t.text().matches("[×▶]"))
                    .allMatch(t -> t.y() + 14 <= 333), screen.data.pages.get(i).id() + ": " + texts());
            click("▶", 1);
        }
        show("placing");
        // ▶ and ◀ step between neighbors, Chapter leads from placing to backpacks, and Library
        // goes to the library page.
        click("▶", 1);
        assertEquals(screen.data.index("backpack_command"), screen.page);
        click("◀", 1);
        assertEquals(screen.data.index("placing"), screen.page);
        click("Chapter", 1);
        assertEquals(screen.data.index("backpacks"), screen.page);
        click("Library", 1);
        assertEquals(screen.data.index("library"), screen.page);
        // One press of the first key code moves from the library to page 2, and three presses of
        // the other must end on page 0.
        screen.keyPressed(new KeyEvent(1073741903, 0, 0));
        assertEquals(2, screen.page);
        screen.keyPressed(new KeyEvent(1073741904, 0, 0));
        screen.keyPressed(new KeyEvent(1073741904, 0, 0));
        screen.keyPressed(new KeyEvent(1073741904, 0, 0));
        assertEquals(0, screen.page);
    }

    @Test
    void libraryAltarAndCardPagesShowTheirItems() {
        show("library");
        List<ItemStack> grid = frame.items;
        // The library grid draws each result item once, 8 stacks of 8 distinct items, and hovering
        // its first cell shows the backpack's name.
        assertEquals(8, grid.size(), "each result once");
        assertEquals(8, grid.stream().map(ItemStack::getItem).distinct().count());
        var guide = text("GUIDES");
        assertEquals(List.of("Backpack"), minecraft.gui.render(guide.x() + 12, guide.y() + 28).tooltip.stream().map(Component::getString).toList());
        // The fifth result drawn (index 4, column 1 of row 1) is the drying rack's: the second backpack card is skipped.
        screen.mouseClicked(new MouseButtonEvent(guide.x() + 8 + 58 + 4, guide.y() + 24 + 49 + 4, 1), false);
        assertEquals(screen.data.index("drying"), screen.page);

        show("altar");
        assertEquals(9, frame.items.stream().filter(stack -> stack.is(Items.COBBLESTONE)).count());

        show("materials");
        assertTrue(frame.items.stream().anyMatch(stack -> stack.is(Items.KELP)));
        // The drawn items change with ticks: kelp shows first, and after 25 ticks dried kelp shows
        // as well.
        for (int i = 0; i < 25; i++) {
            screen.tick();
        }
        render();
        assertTrue(frame.items.stream().anyMatch(stack -> stack.is(Items.DRIED_KELP)));

        show("drying");
        assertTrue(texts().containsAll(List.of("Drying Rack", "Crafting table • 3×3", "Dried kelp", "Drying recipes in JEI")));
    }

    @Test
    void itemsLinksAndRitualsOpenJei() {
        show("drying");
        var rack = text("Drying Rack");
        // The card's origin sits 5 px above and left of its title; button 1 at (130, 45) opens JEI
        // on the output's recipes, button 3 at (10, 25) opens it on the stick's uses.
        int cardX = rack.x() - 5;
        int cardY = rack.y() - 5;
        assertTrue(screen.mouseClicked(new MouseButtonEvent(cardX + 130, cardY + 45, 1), false));
        JeiHost jei = JeiHost.current();
        assertEquals(RecipeIngredientRole.OUTPUT, jei.shownFocus.getRole());
        screen.mouseClicked(new MouseButtonEvent(cardX + 10, cardY + 25, 3), false);
        assertEquals(RecipeIngredientRole.INPUT, jei.shownFocus.getRole());
        assertTrue(((ItemStack) jei.shownFocus.getValue()).is(Items.STICK));

        // The drying link opens JEI on the drying rack type, and the rituals link on the type from
        // RitualPlugin.
        click("Drying recipes in JEI", 1);
        assertEquals(List.of(jei.getRecipeType(Identifier.parse("forgeweave:drying_rack")).orElseThrow()), jei.shownTypes);
        show("rituals");
        click("Rituals • JEI diagrams", 1);
        assertEquals(List.of(RitualPlugin.RITUAL), jei.shownTypes);
        // Without any ritual category the click is still handled, but JEI shows nothing new.
        jei.categories.remove(RitualPlugin.RITUAL);
        assertTrue(click("Rituals • JEI diagrams", 1));
        assertEquals(List.of(RitualPlugin.RITUAL), jei.shownTypes, "no ritual type: nothing changes");

        // With JEI stopped, both JEI links report the click as not handled.
        JeiHost.stop();
        render();
        assertFalse(click("Rituals • JEI diagrams", 1));
        show("drying");
        assertFalse(click("Drying recipes in JEI", 1));
    }

    @Test
    void actionsOpenScreensThatReturnToTheHandbook() {
        show("aoa");
        // Each action screen goes back to the handbook: the progression screen on the key press,
        // the skill guide and controls screens through onClose.
        click("Open skill guide", 1);
        assertInstanceOf(AoaProgressionClient.ProgressionScreen.class, minecraft.gui.screen());
        assertEquals("Progression", minecraft.gui.render(0, 0).texts.getFirst().text());
        minecraft.gui.screen().keyPressed(new KeyEvent(27, 0, 0));
        assertSame(screen, minecraft.gui.screen());

        show("anima");
        click("Anima • level unlocks", 1);
        assertInstanceOf(SkillGuideScreen.class, minecraft.gui.screen());
        // The skill title comes from the lowercased enum name, aoa.skill.anima, translated to
        // Anima.
        assertEquals("Anima", minecraft.gui.screen().getTitle().getString());
        minecraft.gui.screen().onClose();

        show("controls");
        click("Configure controls", 1);
        assertInstanceOf(ControlsScreen.class, minecraft.gui.screen());
        minecraft.gui.screen().onClose();
        assertSame(screen, minecraft.gui.screen());
        // The same key pressed on the handbook itself closes it, leaving no screen.
        screen.keyPressed(new KeyEvent(27, 0, 0));
        assertNull(minecraft.gui.screen());
    }

    @Test
    void textFollowsTheSelectedLanguage() {
        minecraft.getLanguageManager().setSelected("hu_hu");
        show("welcome");
        // With Hungarian selected, the title, a page heading and the library label are all
        // translated.
        assertTrue(texts().containsAll(List.of("KÉZIKÖNYV", "Üdv a Hexxit 26-ban", "Könyvtár")));
    }

    @Test
    void clicksHitUnderScaling() {
        // The handbook's W×H is scaled to fit 284×184, an 8 px margin on each side of the 300×200
        // window, and centered; the test maps virtual points to window points the same way.
        screen.init(minecraft, 300, 200);
        screen.extractRenderState(new GuiGraphicsExtractor(300, 200), 0, 0, 0.0F);
        float scale = Math.min(284F / HandbookScreen.W, 184F / HandbookScreen.H);
        float left = (300 - HandbookScreen.W * scale) / 2;
        float top = (200 - HandbookScreen.H * scale) / 2;
        // The virtual point (522, 317) lies on a control that moves to page 1, while (300, 200)
        // hits nothing.
        assertTrue(screen.mouseClicked(new MouseButtonEvent(left + 522 * scale, top + 317 * scale, 1), false));
        assertEquals(1, screen.page);
        assertFalse(screen.mouseClicked(new MouseButtonEvent(left + 300 * scale, top + 200 * scale, 1), false));
    }
}
