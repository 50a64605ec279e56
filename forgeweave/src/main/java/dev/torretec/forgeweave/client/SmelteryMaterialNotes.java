/*
 * Loads the trait notes for each material from a book JSON resource once, when the object is
 * built, and keeps them in a map keyed by a normalized material title. English material pages link
 * each page source number to a key. Pages in the selected language, Hungarian or else English,
 * then find their material through that number and not through their translated title. forMaterial
 * keeps only the notes for traits the material still has. When none are left, it builds notes from
 * the current trait translations instead.
 */
package dev.torretec.forgeweave.client;

import com.google.gson.JsonParser;

import dev.torretec.forgeweave.item.PartItem;
import dev.torretec.forgeweave.material.Material;
import dev.torretec.forgeweave.material.MaterialDisplay;
import dev.torretec.forgeweave.trait.TraitFamilies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.slf4j.LoggerFactory;

final class SmelteryMaterialNotes {
    /**
     * While stored, role holds "traitId\nrole"; forMaterial returns just the role, or an empty
     * string for notes it builds from translations.
     */
    record Note(String role, String title, String text, boolean armor) {}

    /**
     * Only the constructor fills this map; if loading fails partway, it keeps whatever notes were
     * added before the error.
     */
    private final Map<String, List<Note>> notes = new HashMap<>();

    SmelteryMaterialNotes(Minecraft client) {
        // Any selected language code starting with "hu" picks Hungarian pages; every other
        // language falls back to English.
        String language = client.getLanguageManager().getSelected().startsWith("hu") ? "hu" : "en";
        try (var reader = client.getResourceManager().getResource(
                Identifier.parse("elisonforgebook:book/content.json")).orElseThrow().openAsReader()) {
            var langs = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("languages");
            Map<Integer, String> sources = new HashMap<>();
            // Keys always come from English titles, so they line up with key(id.getPath()); for
            // example, the title "Rose Gold" and the path "rose_gold" both become "rosegold".
            for (var element : langs.getAsJsonArray("en")) {
                var page = element.getAsJsonObject();
                if (page.has("kind") && page.get("kind").getAsString().startsWith("material_") && page.has("source")) {
                    sources.put(page.get("source").getAsInt(), key(page.get("title").getAsString()));
                }
            }
            for (var element : langs.getAsJsonArray(language)) {
                var page = element.getAsJsonObject();
                // A page is skipped if it lacks a source or blocks, or if its source is not an
                // English material page.
                if (!page.has("source") || !page.has("blocks")) continue;
                String key = sources.get(page.get("source").getAsInt());
                if (key == null) continue;
                for (var entry : page.getAsJsonArray("blocks")) {
                    var block = entry.getAsJsonObject();
                    if (!block.has("type") || !block.get("type").getAsString().equals("trait")) continue;
                    String trait = block.get("trait_id").getAsString();
                    // This checks for the text inside the JSON form of part_kinds, so any entry
                    // containing PLATING or MAILLE marks the note as armor.
                    boolean armor = block.getAsJsonArray("part_kinds").toString().contains("PLATING")
                            || block.getAsJsonArray("part_kinds").toString().contains("MAILLE");
                    // The trait id travels in front of the role until forMaterial splits it off.
                    notes.computeIfAbsent(key, k -> new ArrayList<>()).add(new Note(
                            trait + "\n" + block.get("role").getAsString(),
                            block.get("title").getAsString(), block.get("text").getAsString(), armor));
                }
            }
        } catch (Exception error) {
            // A missing resource, bad JSON or a missing field all end up here, and forMaterial
            // then falls back to translations for materials that have no notes.
            LoggerFactory.getLogger(SmelteryMaterialNotes.class).warn(
                    "Smeltery material notes unavailable; using current trait translations", error);
        }
    }

    List<Note> forMaterial(Minecraft client, Identifier id) {
        Optional<Material> material = MaterialDisplay.lookup(
                client.level == null ? null : client.level.registryAccess(), id);
        // If the material is not found, no notes are returned at all, not even the translated
        // ones.
        if (material.isEmpty()) return List.of();
        List<Note> result = new ArrayList<>();
        for (Note note : notes.getOrDefault(key(id.getPath()), List.of())) {
            String[] parts = note.role().split("\n", 2);
            Identifier trait = Identifier.parse(parts[0]);
            // Armor notes are checked against the traits for plating parts and other notes against
            // all traits, so a note whose trait has been removed is dropped.
            List<Identifier> current = note.armor()
                    ? material.get().traits().forPart(PartItem.Kind.PLATING)
                    : material.get().traits().all();
            // The constructor always puts a newline into role, so the split always gives two
            // parts.
            if (current.contains(trait)) result.add(new Note(parts[1], note.title(), note.text(), note.armor()));
        }
        if (!result.isEmpty()) return List.copyOf(result);
        // This fallback runs only when no stored note survives; it lists every current trait with
        // an empty role.
        for (Identifier trait : material.get().traits().all()) {
            boolean armor = material.get().traits().armor().contains(trait);
            result.add(new Note("", TraitFamilies.name(trait).getString(),
                    TraitFamilies.description(trait).getString(), armor));
        }
        return List.copyOf(result);
    }

    /**
     * The key is lowercased and stripped of every character that is not a-z or 0-9.
     */
    private static String key(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }
}
