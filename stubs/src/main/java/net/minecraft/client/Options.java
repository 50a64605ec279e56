/* Stand-in for the client options: the key mappings, vanilla's few and those mods register. */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public final class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(
            new KeyMapping("key.inventory", 'e', KeyMapping.Category.INVENTORY),
            new KeyMapping("key.sneak", 1073742049, KeyMapping.Category.MOVEMENT)));
}
