/*
 * Checks the key binding that sends the helmet night vision toggle command. It must be listed in
 * the client options and start unbound. Once bound to K, a click sends the command only while a
 * player is joined and no screen is open. A server tick after each click lets the command run and
 * reply in chat. The finally block resets the binding to unknown so no later test starts with K
 * bound.
 */
package dev.torretec.forgeweave.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class HelmetNightVisionKeyTest {
    private static final InputConstants.Key K = InputConstants.Type.KEYSYM.getOrCreate('k');

    @Test
    void boundKeySendsTheCommandOnlyWithPlayerAndNoScreen() {
        MinecraftServer server = MinecraftServer.start();
        ServerPlayer player = server.join("Steve");
        assertTrue(Minecraft.getInstance().options.keyMappings.contains(HelmetNightVisionKey.TOGGLE));
        assertTrue(HelmetNightVisionKey.TOGGLE.isUnbound());
        // With the mapping unbound, K reaches nothing, so no chat may arrive.
        KeyMapping.click(K);
        server.tick();
        assertEquals(0, player.messages.size());

        HelmetNightVisionKey.TOGGLE.setKey(K);
        try {
            KeyMapping.click(K);
            server.tick();
            // No helmet is worn, so the refusal message proves the click sent the command.
            assertEquals(Component.translatable("message.forgeweave.night_vision.no_helmet"), player.messages.getLast());

            Minecraft.getInstance().gui.setScreen(new Screen(Component.literal("Open")) { });
            // Ten ticks let any cooldown left by the first command pass, so a silent click below
            // can only be due to the open screen.
            server.tick(10);
            KeyMapping.click(K);
            server.tick();
            Minecraft.getInstance().gui.setScreen(null);
            assertEquals(1, player.messages.size());
            server.logout(player);
            // With the player logged out, this click must not send anything that reaches the
            // rejoined player.
            KeyMapping.click(K);
            server.tick();
            player = server.join("Steve");
            server.tick();
            assertTrue(player.messages.isEmpty());
        } finally {
            HelmetNightVisionKey.TOGGLE.setKey(InputConstants.UNKNOWN);
        }
    }
}
