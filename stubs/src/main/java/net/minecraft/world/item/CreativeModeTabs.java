/* Stand-in for Minecraft's creative tabs; contents asks the mods to fill a tab, as the host does when it is shown. */
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.parse("tools_and_utilities"));

    public static List<ItemStack> contents(ResourceKey<CreativeModeTab> tab) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
        BuildCreativeModeTabContentsEvent.BUS.post(event);
        return event.getEntries();
    }

    private CreativeModeTabs() {
    }
}
