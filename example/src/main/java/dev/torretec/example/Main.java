/*
 * Does the host's part and no more: starts the stand-in game with every mod on the class path loaded as Forge
 * loads them, joins one player and runs commands as that player, those given as arguments or else one per
 * line of standard input. After each command 20 ticks pass, then it prints what the player got: chat
 * messages, the open menu or screen, active effects and the inventory.
 */
package dev.torretec.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import mezz.jei.library.JeiHost;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    public static void main(String[] args) {
        MinecraftServer server = MinecraftServer.start();
        System.out.println("Mods loaded: " + String.join(", ", ModLoader.load()));
        ServerPlayer player = server.join("Player");
        JeiHost.current().categories.forEach((type, category) -> System.out.println("JEI category " + category.getTitle().getString()
                + ": " + JeiHost.current().recipes.getOrDefault(type, List.of()).size() + " recipes"));
        List<String> commands = args.length > 0 ? List.of(args)
                : new BufferedReader(new InputStreamReader(System.in)).lines().filter(line -> !line.isBlank()).toList();
        for (String command : commands) {
            int seen = player.messages.size();
            System.out.println("> /" + command);
            server.runCommand(player, command);
            server.tick(20);
            player.messages.subList(seen, player.messages.size()).forEach(message -> System.out.println("  chat: " + message.getString()));
            var screen = Minecraft.getInstance().gui.screen();
            System.out.println("  open: " + (player.menuTitle != null ? player.menuTitle.getString()
                    : screen != null ? screen.getTitle().getString() : "nothing"));
            for (MobEffectInstance effect : player.getActiveEffects()) {
                System.out.println("  effect: " + Language.getInstance().getOrDefault(effect.getEffect().value().getDescriptionId())
                        + " (" + effect.getDuration() + " ticks)");
            }
            for (ItemStack stack : player.getInventory()) {
                if (!stack.isEmpty()) {
                    System.out.println("  inventory: " + stack.getCount() + " x " + stack.getHoverName().getString());
                }
            }
        }
        server.stop();
    }
}
