/* Stand-in for Minecraft's ServerLevel: the server's one level. */
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public final class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, RegistryAccess registryAccess) {
        super(false, registryAccess);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
