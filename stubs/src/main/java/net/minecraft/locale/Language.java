/* Stand-in for Minecraft's Language: English text from every assets/<namespace>/lang/en_us.json on the class path. */
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.fml.ModLoader;

public final class Language {
    private static Language instance;
    private final Map<String, String> text = new HashMap<>();

    private Language() {
        for (var file : ModLoader.resources("assets/[^/]+/lang/en_us\\.json")) {
            JsonParser.parseString(file.getValue()).getAsJsonObject()
                    .entrySet().forEach(entry -> text.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return text.getOrDefault(key, key);
    }

    /**
     * Text stays in logical order in this stub, while Minecraft's client reorders right-to-left
     * languages here.
     */
    public FormattedCharSequence getVisualOrder(FormattedText line) {
        return FormattedCharSequence.forward(line.getString());
    }
}
