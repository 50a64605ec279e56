package hu.belnevik.hexxit26.handbook;

import hu.belnevik.aoa.AoaProgressionClient;
import hu.belnevik.aoa.NativeSkillState;
import hu.belnevik.aoa.SkillGuideScreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.ControlsScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Screen that draws its whole layout on a fixed W×H virtual canvas, scaled down to fit the window.
 * Each render rebuilds the list of clickable regions, and the mouse handlers test clicks against
 * the regions from the last frame.
 */
public final class HandbookScreen extends Screen {
    /**
     * Virtual canvas size: every coordinate passed to fill, text, button and slot is in this
     * space, not in window pixels.
     */
    public static final int W = 570, H = 340;
    public final HandbookData data = new HandbookData();
    /**
     * Index into data.pages of the page shown; select keeps it within range.
     */
    public int page;
    /**
     * Index of the first navigation entry drawn in the sidebar; the render and the scroll handlers
     * clamp it so a full window of 13 rows stays valid.
     */
    public int first;
    private int ticks;
    private int bodyScroll;
    /**
     * Largest allowed bodyScroll, recomputed every frame from the wrapped body text; mouseScrolled
     * relies on the value from the last render.
     */
    private int bodyMax;
    /**
     * Scale and offsets from the last render; vx and vy invert them. Before the first render they
     * map window coordinates one to one.
     */
    private float scale = 1;
    private float left;
    private float top;
    /**
     * Filled in draw order during rendering, so mouseClicked runs the first region drawn under the
     * cursor. A Hit with an empty stack is a plain button; a slot keeps its item for right-click
     * lookup.
     */
    private final List<Hit> hits = new ArrayList<>();
    private record Hit(int x, int y, int w, int h, Runnable action, ItemStack stack) {}
    private ItemStack hover = ItemStack.EMPTY;
    private String hint = "";

    public HandbookScreen() { super(Component.literal("Hexxit 26")); }
    @Override public boolean isPauseScreen() { return false; }
    @Override public void tick() { ticks++; }
    /**
     * Clamps to a real page and resets both scroll positions, so a jump never lands mid-list. An
     * empty page list gives an upper bound of -1, which Math.clamp rejects with
     * IllegalArgumentException.
     */
    public void select(int value) { page = Math.clamp(value, 0, data.pages.size() - 1); first = 0; bodyScroll = 0; }
    public void selectTopic(String topic) { select(data.index(topic)); }
    /**
     * Undoes translate then scale: with window width 300, scale is 284/570 and left is 8, so a
     * mouse x of 8 maps to virtual x 0.
     */
    private double vx(double x) { return (x - left) / scale; }
    private double vy(double y) { return (y - top) / scale; }
    private static String tr(String hu, String en) { return HandbookData.text(hu, en); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Keeps an 8 px margin on each side and never enlarges past 1. For a 600×400 window both
        // ratios exceed 1, so scale is 1, left 15 and top 30.
        scale = Math.min(1, Math.min((width - 16f) / W, (height - 16f) / H));
        left = (width - W * scale) / 2;
        top = (height - H * scale) / 2;
        double mx = vx(mouseX), my = vy(mouseY);
        // Cleared before drawing because every button and slot call below re-registers its region
        // for this frame.
        hits.clear();
        hover = ItemStack.EMPTY;
        hint = "";
        g.fill(0, 0, width, height, 0x990A1119);
        g.pose().pushMatrix();
        g.pose().translate(left, top);
        g.pose().scale(scale, scale);

        g.fill(-3, -3, W + 3, H + 3, 0xFF18282D);
        g.fill(0, 0, W, H, 0xFFF3EAD9);
        g.fill(0, 0, W, 33, 0xFF204B50);
        g.fill(0, 33, 142, H, 0xFFE3D7BF);
        g.fill(142, 33, 144, H, 0xFFB9A989);
        g.text(font, "HEXXIT 26", 13, 12, 0xFFFFF2D8, false);
        g.text(font, tr("KÉZIKÖNYV", "HANDBOOK"), 158, 12, 0xFFF4E8CF, false);
        button(g, W - 26, 6, 20, 20, "×", this::onClose, mx, my, true);

        // Clamped again here because the navigation list depends on the page, and a shorter list
        // could leave first past its last full window. With 20 entries first stays in 0..7.
        List<Integer> nav = data.navigation(page);
        int visible = 13;
        first = Math.clamp(first, 0, Math.max(0, nav.size() - visible));
        for (int i = 0; i < visible && first + i < nav.size(); i++) {
            int target = nav.get(first + i);
            // Rows sit 19 px apart from y 49, so the 13th row is at 277, above the arrow buttons
            // at 304.
            int y = 49 + i * 19;
            HandbookData.Page entry = data.pages.get(target);
            boolean lesson = !entry.parent().isEmpty();
            if (target == page) {
                g.fill(6, y - 2, 136, y + 14, 0xFFC4B895);
                g.fill(6, y - 2, 9, y + 14, 0xFF47766C);
            }
            String label = (lesson ? "  · " : "") + entry.title();
            // Label is cut to 119 px so it fits inside the 123 px button with padding; pages with
            // a parent get an indent.
            button(g, 10, y, 123, 14, font.plainSubstrByWidth(label, 119), () -> select(target), mx, my, true);
        }
        if (nav.size() > visible) {
            // The arrows step 5 rows and are enabled only when more rows lie in that direction.
            // With 20 entries and first 5, the down arrow moves to min(7, 10) = 7.
            button(g, 10, 304, 57, 13, "▲", () -> first = Math.max(0, first - 5), mx, my, first > 0);
            button(g, 74, 304, 57, 13, "▼", () -> first = Math.min(nav.size() - visible, first + 5), mx, my, first + visible < nav.size());
        }
        g.text(font, (page + 1) + " / " + data.pages.size(), 55, 326, 0xFF66583F, false);

        HandbookData.Page current = data.pages.get(page);
        // Child pages show their root page's title as the chapter line; top-level pages show a
        // fixed label.
        String chapter = current.parent().isEmpty() ? tr("FEJEZET", "CHAPTER") : data.pages.get(data.root(page)).title();
        g.text(font, chapter.toUpperCase(Locale.ROOT), 158, 44, 0xFF7B725B, false);
        g.text(font, font.plainSubstrByWidth(current.title(), 390), 158, 59, 0xFF153D42, false);
        g.fill(157, 74, 556, 75, 0xFFC7B592);
        // Shadows Screen.width inside this method; from here on it is the 189 px body text column.
        int width = 189;
        // Room reserved below the body for shortcuts: 18 px of header plus 24 per entry. Two
        // shortcuts give extra 66, bodyBottom 224 and (224−99)/11 = 11 visible lines.
        int extra = current.shortcuts().isEmpty() ? 0 : 18 + current.shortcuts().size() * 24;
        int bodyBottom = 290 - extra;
        int row = 11;
        int lines = Math.max(1, (bodyBottom - 99) / row);
        List<FormattedCharSequence> body = font.split(Component.literal(current.body()), width);
        bodyMax = Math.max(0, body.size() - lines);
        // Re-clamped every frame so a scroll position left over from a longer page or a larger
        // window cannot run past the text.
        bodyScroll = Math.clamp(bodyScroll, 0, bodyMax);
        for (int i = 0; i < lines && bodyScroll + i < body.size(); i++) {
            g.text(font, body.get(bodyScroll + i), 159, 86 + i * row, 0xFF3A352C, false);
        }
        if (bodyMax > 0) g.text(font, tr("Görgess a szövegben", "Scroll the text"), 159, bodyBottom - 11, 0xFF8B7753, false);

        if (!current.shortcuts().isEmpty()) {
            // Starts one pixel below bodyBottom, right after the text area it shrank.
            int y = 291 - extra;
            g.text(font, tr("GYORSBILLENTYŰK", "SHORTCUTS"), 159, y, 0xFF53685D, false);
            y += 14;
            for (HandbookData.Shortcut shortcut : current.shortcuts()) {
                String keys = shortcut.keys();
                // Key box width follows the text but stays between 29 and 103 px; keys 10 px wide
                // get the 29 px minimum.
                int box = Math.min(103, Math.max(29, font.width(keys) + 12));
                g.fill(159, y, 159 + box, y + 18, 0xFF6C7C73);
                g.fill(160, y, 158 + box, y + 15, 0xFFFCF8EC);
                g.text(font, font.plainSubstrByWidth(keys, box - 8), 163, y + 4, 0xFF284C4B, false);
                g.text(font, font.plainSubstrByWidth(shortcut.label(), width - box - 6), 164 + box, y + 4, 0xFF3E5145, false);
                y += 24;
            }
        }
        // Divider at x 359: mouseScrolled uses 360 as the edge between body scrolling and the
        // panel.
        g.fill(359, 84, 360, 291, 0xFFD6C9AE);
        renderPanel(g, current, mx, my);

        g.fill(156, 303, W - 13, 304, 0xFFC7B592);
        button(g, 158, 312, 39, 19, "◀", () -> select(page - 1), mx, my, page > 0);
        button(g, 202, 312, 89, 19, tr("Könyvtár", "Library"), () -> selectTopic("library"), mx, my, true);
        if (!current.parent().isEmpty()) button(g, 296, 312, 74, 19, tr("Fejezet", "Chapter"), () -> select(data.root(page)), mx, my, true);
        button(g, W - 53, 312, 39, 19, "▶", () -> select(page + 1), mx, my, page < data.pages.size() - 1);
        g.pose().popMatrix();

        // Tooltips are set after popMatrix with raw mouse coordinates. An item under the cursor
        // takes priority over the text hint.
        if (!hover.isEmpty()) g.setTooltipForNextFrame(font, getTooltipFromItem(minecraft, hover), Optional.empty(), hover, mouseX, mouseY);
        else if (!hint.isEmpty()) g.setTooltipForNextFrame(Component.literal(hint), mouseX, mouseY);
    }

    /**
     * Draws the right-hand panel in one of three forms: the library grid, the altar plan, or the
     * page's recipe cards, child links, links and action button.
     */
    private void renderPanel(GuiGraphicsExtractor g, HandbookData.Page current, double mx, double my) {
        int display = 371;
        int displayWidth = 184;
        if (current.layout().equals("library")) {
            g.text(font, tr("ÚTMUTATÓK", "GUIDES"), display, 88, 0xFF153D42, false);
            Set<String> shown = new HashSet<>();
            int index = 0;
            for (HandbookData.Card card : data.cards) {
                String id = BuiltInRegistries.ITEM.getKey(card.result().getItem()).toString();
                // Cards are de-duplicated by item registry id. index grows only for items actually
                // drawn, so the grid has no gaps.
                if (!shown.add(id)) continue;
                // Three columns 58 px apart and rows 49 px apart. The fifth item (index 4) lands
                // in column 1, row 1: x = display + 66, y = 161.
                int x = display + 8 + (index % 3) * 58;
                int y = 112 + (index / 3) * 49;
                g.fill(x - 4, y - 4, x + 23, y + 23, 0xFFD9C9A8);
                int target = card.page();
                slot(g, card.result(), x, y, mx, my, () -> select(target));
                index++;
            }
            button(g, display, 264, displayWidth, 20, tr("AoA • képességek", "AoA • skills"), () -> selectTopic("aoa"), mx, my, true);
            return;
        }
        if (current.layout().equals("altar")) {
            g.text(font, tr("OLTÁR • FELÜLNÉZET", "ALTAR • TOP VIEW"), display, 88, 0xFF153D42, false);
            int pitch = 23;
            int cx = display + 80;
            int cy = 180;
            // Background is a 7×7 grid with a 23 px pitch centred on (cx, cy), covering offsets
            // −3..3 on both axes.
            for (int row = -3; row <= 3; row++) for (int col = -3; col <= 3; col++) g.fill(cx + col * pitch - 3, cy + row * pitch - 3, cx + col * pitch + 19, cy + row * pitch + 19, 0xFFDED0B2);
            ItemStack stone = HandbookData.item("minecraft:cobblestone");
            slot(g, stone, cx, cy, mx, my, null);
            // Each pedestal entry is read as an offset array: element 0 moves it horizontally and
            // element 2 moves it vertically on screen. Element 1 is not used.
            for (int[] pedestal : data.altar) slot(g, stone, cx + pedestal[0] * pitch, cy + pedestal[2] * pitch, mx, my, null);
            g.text(font, tr("Közép + 8 talapzat", "Center + 8 pedestals"), display, 280, 0xFF66583F, false);
            return;
        }

        int y = 86;
        // Each card takes 100 px (94 drawn plus a gap). Without cards, a 2× page icon is drawn
        // instead and the buttons start at y 161 below it.
        List<HandbookData.Card> cards = data.cards(page);
        if (!cards.isEmpty()) {
            for (HandbookData.Card card : cards) {
                card(g, card, display, y, mx, my);
                y += 100;
            }
        } else {
            ItemStack icon = HandbookData.item(current.icon());
            g.fill(display + 55, 92, display + 112, 149, 0xFFE0D1B3);
            g.pose().pushMatrix();
            g.pose().translate(display + 68, 105);
            g.pose().scale(2, 2);
            g.item(icon, 0, 0);
            g.pose().popMatrix();
            y = 161;
        }
        for (int child : data.children(page)) {
            String title = data.pages.get(child).title();
            button(g, display, y, displayWidth, 20, font.plainSubstrByWidth(title, displayWidth - 12), () -> select(child), mx, my, true);
            y += 24;
        }
        for (HandbookData.Link link : current.links()) {
            button(g, display, y, displayWidth, 20, font.plainSubstrByWidth(link.label(), displayWidth - 12), () -> follow(link.target()), mx, my,
                    !link.target().startsWith("jei:") || HandbookJei.runtime != null);
            y += 24;
        }
        if (!current.action().isEmpty()) {
            String label = switch (current.action()) {
                case "rituals" -> tr("Rituálék • képes JEI", "Rituals • JEI diagrams");
                case "skills" -> tr("Képességútmutató", "Open skill guide");
                case "anima" -> tr("Anima • szintfeloldások", "Anima • level unlocks");
                case "controls" -> tr("Irányítás beállítása", "Configure controls");
                default -> "JEI";
            };
            // Y is capped at 279 so the 21 px button ends at 300, above the footer rule at 303,
            // however many buttons come before it.
            button(g, display, Math.min(y, 279), displayWidth, 21, label, () -> action(current), mx, my, !current.action().equals("rituals") || HandbookJei.runtime != null);
        }
    }

    private void follow(String target) {
        if (target.startsWith("jei:")) {
            if (HandbookJei.runtime == null) return;
            // Drops the four-character "jei:" prefix. If the recipe manager has no such type,
            // nothing happens.
            Identifier uid = Identifier.parse(target.substring(4));
            HandbookJei.runtime.getRecipeManager().getRecipeType(uid).ifPresent(type -> HandbookJei.runtime.getRecipesGui().showTypes(List.of(type)));
        } else selectTopic(target);
    }

    private void action(HandbookData.Page current) {
        switch (current.action()) {
            case "rituals" -> HandbookJei.rituals();
            // Each sub-screen gets this screen as its parent.
            case "skills" -> minecraft.gui.setScreen(new AoaProgressionClient.ProgressionScreen(this));
            case "anima" -> minecraft.gui.setScreen(new SkillGuideScreen(this, NativeSkillState.Skill.ANIMA));
            case "controls" -> minecraft.gui.setScreen(new ControlsScreen(this, minecraft.options));
            default -> HandbookJei.show(HandbookData.item(current.icon()), false);
        }
    }

    private void card(GuiGraphicsExtractor g, HandbookData.Card card, int x, int y, double mx, double my) {
        g.fill(x, y, x + 184, y + 94, 0xFFE4D7BD);
        g.text(font, font.plainSubstrByWidth(card.result().getHoverName().getString(), 172), x + 5, y + 5, 0xFF153D42, false);
        // The nine grid cells are in row-major order: i = 5 is column 2, row 1, at (x+44, y+40).
        for (int i = 0; i < 9; i++) {
            int sx = x + 8 + (i % 3) * 18, sy = y + 22 + (i / 3) * 18;
            g.fill(sx - 1, sy - 1, sx + 17, sy + 17, 0xFFBBAE91);
            // An empty list leaves the cell blank. Otherwise the ingredient shown changes every 25
            // ticks: at ticks 60 with 3 choices, 60/25 = 2 and 2 % 3 = 2.
            List<ItemStack> choices = card.slots().get(i);
            // cycle through the accepted ingredients
            if (!choices.isEmpty()) slot(g, choices.get(ticks / 25 % choices.size()), sx, sy, mx, my, null);
        }
        g.text(font, "→", x + 82, y + 43, 0xFF6E603F, false);
        g.fill(x + 121, y + 36, x + 143, y + 58, 0xFFAFC3AD);
        slot(g, card.result(), x + 124, y + 39, mx, my, null);
        g.text(font, tr(card.shaped() ? "Barkácsasztal • 3×3" : "Alakzat nélkül", card.shaped() ? "Crafting table • 3×3" : "Shapeless"), x + 7, y + 81, 0xFF66583F, false);
    }

    private void slot(GuiGraphicsExtractor g, ItemStack item, int x, int y, double mx, double my, Runnable action) {
        g.item(item, x, y);
        g.itemDecorations(font, item, x, y);
        // Hover uses virtual coordinates and a half-open 16 px square, matching the hit test in
        // mouseClicked.
        if (mx >= x && mx < x + 16 && my >= y && my < y + 16) hover = item;
        // With no action given, a left click shows the item through HandbookJei with false. The
        // stack is stored so a right click can pass true instead.
        hits.add(new Hit(x, y, 16, 16, action != null ? action : () -> HandbookJei.show(item, false), item));
    }

    private void button(GuiGraphicsExtractor g, int x, int y, int width, int height, String label, Runnable action, double mx, double my, boolean enabled) {
        // Fill colour has three states: disabled, enabled with the cursor inside, and enabled at
        // rest.
        g.fill(x, y, x + width, y + height, enabled ? mx >= x && mx < x + width && my >= y && my < y + height ? 0xFFC2B38F : 0xFFDED0B2 : 0xFFE7DDCA);
        // Text is centred horizontally by its measured width and vertically assuming an 8 px line.
        g.text(font, label, x + (width - font.width(label)) / 2, y + (height - 8) / 2, enabled ? 0xFF264E51 : 0xFFA69B84, false);
        // Disabled buttons register no region, so clicks on them fall through to whatever lies
        // beneath or to super.
        if (enabled) hits.add(new Hit(x, y, width, height, action, ItemStack.EMPTY));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent input, boolean doubleClick) {
        // Converts to virtual space with the last frame's scale. The hits checked are the ones
        // registered during that render.
        double x = vx(input.x()), y = vy(input.y());
        // right button: show the item's uses
        if (input.button() == 3) {
            // Only regions carrying an item react, and the first match in draw order consumes the
            // click.
            for (Hit hit : hits) if (!hit.stack.isEmpty() && x >= hit.x && x < hit.x + hit.w && y >= hit.y && y < hit.y + hit.h) { HandbookJei.show(hit.stack, true); return true; }
        }
        // left button: run the hit's action
        if (input.button() == 1) {
            for (Hit hit : hits) if (x >= hit.x && x < hit.x + hit.w && y >= hit.y && y < hit.y + hit.h) { hit.action.run(); return true; }
        }
        // Clicks outside every region, and other buttons, go to the default Screen handling.
        return super.mouseClicked(input, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        // Left of the sidebar divider at 144, one wheel notch of any size moves 3 rows. The upper
        // bound recomputes the list with the same 13-row window the render uses.
        if (vx(x) < 144) { first = Math.clamp(first - (int) Math.signum(scrollY) * 3, 0, Math.max(0, data.navigation(page).size() - 13)); return true; }
        // The body column runs from 144 to 360. Scrolling there is bounded by bodyMax from the
        // last frame; scrolling right of it falls through.
        if (vx(x) < 360) { bodyScroll = Math.clamp(bodyScroll - (int) Math.signum(scrollY) * 3, 0, bodyMax); return true; }
        return super.mouseScrolled(x, y, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        // right arrow key
        if (input.key() == 1073741903) { select(page + 1); return true; }
        // left arrow key
        if (input.key() == 1073741904) { select(page - 1); return true; }
        // Other keys keep the default behaviour, including closing the screen.
        return super.keyPressed(input);
    }
}
