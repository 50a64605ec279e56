/* Stand-in for Minecraft's client: the level and player while joined, the screen slot, options, font and language. */
package net.minecraft.client;

import mezz.jei.library.JeiHost;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public final Options options = new Options();
    private final LanguageManager languageManager = new LanguageManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** Joins the server's level as the player; JEI then loads its plug-ins. */
    public void join(MinecraftServer server, ServerPlayer serverPlayer) {
        level = new ClientLevel(server.registryAccess());
        player = new LocalPlayer(server, serverPlayer);
        JeiHost.start();
    }

    public void leave() {
        JeiHost.stop();
        gui.setScreen(null);
        level = null;
        player = null;
    }

    /**
     * Only the open screen is ticked and only the post-tick event is posted here; Minecraft's own
     * client tick also advances the level, the player and input.
     */
    public void tick() {
        if (gui.screen() != null) {
            gui.screen().tick();
        }
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
    }
}
