/*
 * Reads the bundled handbook JSON once, in the constructor, into immutable lists of pages, recipe
 * cards and altar positions, and throws on any malformed or inconsistent data. Pages are addressed
 * by their position in the list, and ids maps each topic id to that position so index, root,
 * children, navigation and card lookup can all work with plain ints. Display text is chosen on
 * every call from the client's current language. Recipe items are resolved against the item
 * registry and the current client level's registry access, so construction needs a loaded level.
 */
package hu.belnevik.hexxit26.handbook;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

/**
 * Handbook pages, recipe cards and altar pedestal positions loaded from the
 * bundled JSON resource.
 *
 * <p>
 * Validation happens while constructing, so callers never see duplicate pages,
 * missing handbook links, or malformed native recipe data.
 */
public final class HandbookData {
    public record Shortcut(String hu, String en, String key, String binding, String modifier) {
        public String label() { return text(hu, en); }
        public String keys() {
            var keys = key;
            // The literal key is the fallback; it is replaced by the translated key of the first
            // mapping whose name equals binding, and it stays as is when no mapping matches.
            if (!binding.isEmpty()) for (var mapping : Minecraft.getInstance().options.keyMappings)
                if (mapping.getName().equals(binding)) { keys = mapping.getTranslatedKeyMessage().getString(); break; }
            // A matching modifier mapping is prefixed, e.g. "Shift" and "K" give "Shift + K"; a
            // modifier name with no matching mapping is dropped silently.
            if (!modifier.isEmpty()) for (var mapping : Minecraft.getInstance().options.keyMappings)
                if (mapping.getName().equals(modifier)) return mapping.getTranslatedKeyMessage().getString() + " + " + keys;
            return keys;
        }
    }

    public record Link(String hu, String en, String target, String icon) {
        public String label() { return text(hu, en); }
    }

    public record Page(
            String id,
            String parent,
            String hu,
            String en,
            String layout,
            String icon,
            String action,
            List<Shortcut> shortcuts,
            List<Link> links) {
        public String text() { return HandbookData.text(hu, en); }
        /**
         * The title is the first line, while body starts after the first blank line: for
         * "A\nB\n\nC" the title is "A", the body is "C", and line B appears in neither.
         */
        public String title() { return text().split("\n", 2)[0]; }
        public String body() {
            int split = text().indexOf("\n\n");
            return split < 0 ? "" : text().substring(split + 2);
        }
    }

    /**
     * Native recipe view-model.
     *
     * <p>
     * The result is already parsed as an ItemStack. Each ingredient slot may contain
     * multiple equivalent choices, preserving tag-based recipes.
     */
    public record Card(String id, int page, boolean shaped, List<List<ItemStack>> slots, ItemStack result) { }

    public static boolean magyar() {
        // The selected language code is checked on every call, so a language switch changes labels
        // without reloading the data; any code starting with "hu" counts.
        return Minecraft.getInstance().getLanguageManager().getSelected().startsWith("hu");
    }

    public static String text(String hu, String en) {
        return magyar() ? hu : en;
    }

    /**
     * An absent key becomes the empty string, and every later check on binding, modifier, parent
     * or action treats empty as "none".
     */
    private static String optional(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    public final List<Page> pages;
    public final List<Card> cards;
    /**
     * Each entry holds the three ints of one JSON triple, kept in file order.
     */
    public final List<int[]> altar;
    /**
     * Maps a topic id to its index in pages; it is filled during parsing, so it never holds an id
     * without a page.
     */
    private final Map<String, Integer> ids;

    public HandbookData() {
        // A missing resource makes requireNonNull throw before any reading starts.
        try (var input = HandbookData.class.getResourceAsStream("/META-INF/hexxit26-graphical-handbook.json");
                var reader = new InputStreamReader(Objects.requireNonNull(input), StandardCharsets.UTF_8)) {
            var root = JsonParser.parseReader(reader).getAsJsonObject();
            var parsedPages = new ArrayList<Page>();
            var parsedIds = new LinkedHashMap<String, Integer>();
            for (var element : root.getAsJsonArray("pages")) {
                var object = element.getAsJsonObject();
                var shortcuts = new ArrayList<Shortcut>();
                var links = new ArrayList<Link>();
                for (var shortcut : object.getAsJsonArray("shortcuts")) {
                    var value = shortcut.getAsJsonObject();
                    shortcuts.add(new Shortcut(value.get("hu").getAsString(), value.get("en").getAsString(),
                            value.get("key").getAsString(), optional(value, "binding"), optional(value, "modifier")));
                }
                for (var link : object.getAsJsonArray("links")) {
                    var value = link.getAsJsonObject();
                    links.add(new Link(value.get("hu").getAsString(), value.get("en").getAsString(), value.get("target").getAsString(), value.get("icon").getAsString()));
                }
                var page = new Page(object.get("id").getAsString(), optional(object, "parent"),
                        object.get("hu").getAsString(), object.get("en").getAsString(), object.get("layout").getAsString(),
                        object.get("icon").getAsString(), optional(object, "action"), List.copyOf(shortcuts), List.copyOf(links));
                // The page's future index is the current size, so the id must be recorded before
                // the add; a second page with the same id throws instead of overwriting the first.
                if (parsedIds.putIfAbsent(page.id(), parsedPages.size()) != null) throw new IllegalStateException("Duplicate handbook topic " + page.id());
                parsedPages.add(page);
            }
            // Both lists are complete before validation, because a parent or link may refer to a
            // page that appears later in the file.
            pages = List.copyOf(parsedPages);
            ids = Map.copyOf(parsedIds);
            for (var page : pages) {
                // Only two levels are allowed: a parent must exist and be a top-level page itself.
                // With A top-level, B under A is accepted and C under B is rejected.
                if (!page.parent().isEmpty() && (!ids.containsKey(page.parent()) || !pages.get(ids.get(page.parent())).parent().isEmpty()))
                    throw new IllegalStateException("Invalid handbook hierarchy " + page.id());
                // Link targets starting with "jei:" are not checked against page ids; every other
                // target must name a page.
                for (var link : page.links()) if (!ids.containsKey(link.target()) && !link.target().startsWith("jei:"))
                    throw new IllegalStateException("Missing guide link " + link.target());
            }
            var parsedCards = new ArrayList<Card>();
            for (var element : root.getAsJsonArray("recipes")) {
                var object = element.getAsJsonObject();
                var slots = new ArrayList<List<ItemStack>>();
                for (var slot : object.getAsJsonArray("slots")) slots.add(choices(slot));
                // The result is decoded with the item stack codec over registry-aware ops, and
                // getOrThrow turns any decode error into an exception.
                var result = ItemStack.CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, Minecraft.getInstance().level.registryAccess()), object.get("result")).getOrThrow();
                // The topic is resolved through index, which throws for an unknown id, so every
                // card points at a real page.
                var page = index(object.get("topic").getAsString());
                // Exactly nine slots form the 3x3 grid; an empty grid cell is a JSON null, which
                // choices turns into an empty list.
                if (slots.size() != 9) throw new IllegalStateException("Invalid craft grid");
                parsedCards.add(new Card(object.get("id").getAsString(), page, object.get("shaped").getAsBoolean(), List.copyOf(slots), result));
            }
            cards = List.copyOf(parsedCards);
            var parsedAltar = new ArrayList<int[]>();
            for (var element : root.getAsJsonArray("altar_pedestals")) {
                var array = element.getAsJsonArray();
                parsedAltar.add(new int[] { array.get(0).getAsInt(), array.get(1).getAsInt(), array.get(2).getAsInt() });
            }
            altar = List.copyOf(parsedAltar);
            // The data must match fixed counts of 28 pages, 10 cards and 8 pedestals, or loading
            // fails.
            if (pages.size() != 28 || cards.size() != 10 || altar.size() != 8) throw new IllegalStateException("Incomplete grouped handbook");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public int index(String id) {
        var page = ids.get(id);
        if (page == null) throw new IllegalArgumentException("Unknown handbook topic " + id);
        return page;
    }

    public int root(int page) {
        var current = pages.get(page);
        // One step up is enough, since validation guarantees a parent is always top-level.
        return current.parent().isEmpty() ? page : index(current.parent());
    }

    public List<Integer> children(int page) {
        var id = pages.get(page).id();
        var result = new ArrayList<Integer>();
        // Children come back in file order, found by a linear scan over all pages.
        for (int i = 0; i < pages.size(); i++) if (pages.get(i).parent().equals(id)) result.add(i);
        return List.copyOf(result);
    }

    public List<Integer> navigation(int page) {
        // Every top-level page is listed in file order, and only the current page's root is
        // followed by its children. With pages 0 and 2 top-level, 1 under 0 and 3 under 2,
        // navigation(3) gives [0, 2, 3].
        var root = root(page);
        var result = new ArrayList<Integer>();
        for (int i = 0; i < pages.size(); i++)
            if (pages.get(i).parent().isEmpty()) {
                result.add(i);
                if (i == root) result.addAll(children(i));
            }
        return List.copyOf(result);
    }

    private static List<ItemStack> choices(JsonElement element) {
        // JSON null is the only input that yields an empty list, because it returns before the
        // emptiness check below; an empty array throws.
        if (element.isJsonNull()) return List.of();
        var result = new ArrayList<ItemStack>();
        // Nested arrays are flattened, so every alternative ends up in one list of choices for the
        // slot.
        if (element.isJsonArray()) for (var child : element.getAsJsonArray()) result.addAll(choices(child));
        else {
            String value;
            if (element.isJsonObject()) {
                var object = element.getAsJsonObject();
                // An object with a tag is rewritten to the "#" form so tags from objects and plain
                // strings take the same path below.
                value = object.has("tag") ? "#" + object.get("tag").getAsString() : object.get("item").getAsString();
            } else value = element.getAsString();
            if (value.startsWith("#")) {
                var tag = TagKey.create(Registries.ITEM, Identifier.parse(value.substring(1)));
                // A tag that is not present in the item registry throws; a present tag adds one
                // stack for each item it holds.
                BuiltInRegistries.ITEM.get(tag).orElseThrow(() -> new IllegalStateException("Missing ingredient tag: " + value))
                        .forEach(item -> result.add(new ItemStack(item.value())));
            } else result.add(item(value));
        }
        // An ingredient that resolves to no items, such as an empty array or an empty tag, fails
        // loading rather than leaving a blank slot.
        if (result.isEmpty()) throw new IllegalStateException("Empty native ingredient: " + element);
        return List.copyOf(result);
    }

    public static ItemStack item(String value) {
        var id = Identifier.parse(value);
        // An id not in the item registry throws instead of falling back to a default item.
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("Missing native item: " + value);
        return new ItemStack(BuiltInRegistries.ITEM.getValue(id));
    }

    public List<Card> cards(int page) {
        // Cards come back in file order, and a page with no recipes gives an empty list.
        return cards.stream().filter(card -> card.page() == page).toList();
    }
}
