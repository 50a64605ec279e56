/* Stand-in for Minecraft's MutableComponent; a translation is looked up in the mods' English text when read. */
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    /**
     * %% is left as it is in this stub; Minecraft turns it into one percent sign.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** Fills %s and %1$s with the arguments, each component argument read in turn. */
    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        Matcher matcher = ARGUMENT.matcher(Language.getInstance().getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            // A missing argument gives empty text here; Minecraft shows the format unfilled
            // instead.
            Object arg = index < args.length ? args[index] : "";
            matcher.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        return matcher.appendTail(out).toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key);
    }

    @Override
    public String toString() {
        return getString();
    }
}
