/*
 * Registers a key mapping that starts unbound, and after each client tick it handles every press
 * that has queued up. For each press, it sends a server command, but only while a player exists
 * and no screen is open.
 */
package dev.torretec.forgeweave.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side key that asks the server, by command, to toggle night vision. */
@Mod.EventBusSubscriber(modid = "forgeweave", value = Dist.CLIENT)
public final class HelmetNightVisionKey {
    /**
     * InputConstants.UNKNOWN leaves the key unbound by default, so nothing fires until the player
     * assigns a key in the controls menu.
     */
    public static final KeyMapping TOGGLE = new KeyMapping(
            "key.forgeweave.night_vision", InputConstants.UNKNOWN.getValue(),
            KeyMapping.Category.INVENTORY);

    private HelmetNightVisionKey() {}

    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The loop uses up every buffered press in the same tick. A press made while a screen is
        // open, or before a player exists, is still used up here, so it is dropped and not
        // replayed later.
        while (TOGGLE.consumeClick()) {
            if (mc.player != null && mc.gui.screen() == null)
                mc.player.connection.sendCommand("forgeweave_night_vision");
        }
    }
}
