/*
 * Stand-in for Minecraft's server: one level, players who join in this same process, commands and ticks.
 * Starting it loads the mods once, then the data packs: item tags and the data-pack registries the mods
 * named. The client side follows the player who joined last.
 */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.JsonOps;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.DataPackRegistryEvent;

public final class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ServerLevel level = new ServerLevel(registryAccess);
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    /** What was saved of the players who logged out, by name. */
    private final Map<String, ServerPlayer> offline = new HashMap<>();

    private MinecraftServer() {
    }

    public static MinecraftServer start() {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        for (var file : ModLoader.resources("data/[^/]+/tags/item/[^/]+\\.json")) {
            List<Identifier> values = new ArrayList<>();
            JsonParser.parseString(file.getValue()).getAsJsonObject().getAsJsonArray("values")
                    .forEach(value -> values.add(Identifier.parse(value.getAsString())));
            BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, dataId(file.getKey())), values);
        }
        for (var registration : ModLoader.dataPackRegistries()) {
            server.registryAccess.add(load(registration, RegistryOps.create(JsonOps.INSTANCE, server.registryAccess)));
        }
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(server.commands));
        return server;
    }

    /** Reads data/<namespace>/<registry namespace>/<registry path>/<name>.json as entry <namespace>:<name>. */
    private static <T> Registry<T> load(DataPackRegistryEvent.Registration<T> registration, RegistryOps<JsonElement> ops) {
        Identifier key = registration.key().location();
        Registry<T> registry = new Registry<>(registration.key(), null);
        for (var file : ModLoader.resources("data/[^/]+/" + key.getNamespace() + "/" + key.getPath() + "/[^/]+\\.json")) {
            T value = registration.codec().parse(ops, JsonParser.parseString(file.getValue())).getOrThrow();
            Registry.register(registry, dataId(file.getKey()), value);
        }
        return registry;
    }

    private static Identifier dataId(String path) {
        String[] parts = path.split("/");
        String name = parts[parts.length - 1];
        return Identifier.fromNamespaceAndPath(parts[1], name.substring(0, name.length() - ".json".length()));
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return level;
    }

    /** A player who logged out before comes back as the object built from their save; the client joins too. */
    public ServerPlayer join(String name) {
        ServerPlayer player = offline.remove(name);
        if (player == null) {
            player = new ServerPlayer(level, name);
        }
        players.add(player);
        PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Minecraft.getInstance().join(this, player);
        return player;
    }

    /** After the logout event, saves what the game saves of the player as a new object for the next join. */
    public void logout(ServerPlayer player) {
        player.closeContainer();
        PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        ServerPlayer saved = new ServerPlayer(level, player.getName());
        saved.load(player);
        offline.put(player.getName(), saved);
        Minecraft.getInstance().leave();
    }

    /** Replaces the player with a new object of the same id, as a respawn does, and fires Clone. */
    public ServerPlayer respawn(ServerPlayer player) {
        ServerPlayer respawned = new ServerPlayer(level, player.getName());
        respawned.setUUID(player.getUUID());
        player.closeContainer();
        PlayerEvent.Clone.BUS.post(new PlayerEvent.Clone(respawned, player));
        players.set(players.indexOf(player), respawned);
        Minecraft.getInstance().player = new LocalPlayer(this, respawned);
        return respawned;
    }

    /** One server tick for every player, then one client tick. */
    public void tick() {
        new ArrayList<>(players).forEach(ServerPlayer::tick);
        Minecraft.getInstance().tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    /** Runs a command as the player; a command that does not parse is answered in chat and gives 0. */
    public int runCommand(ServerPlayer player, String command) {
        try {
            return commands.execute(command, player.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            player.sendSystemMessage(Component.literal(e.getMessage()));
            return 0;
        }
    }

    /** Logs every player out, then stops. */
    public void stop() {
        new ArrayList<>(players).forEach(this::logout);
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent(this));
        Minecraft.getInstance().leave();
    }
}
