/* Stand-in for the client's language choice. */
package net.minecraft.client.resources.language;

public final class LanguageManager {
    private String selected = "en_us";

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
