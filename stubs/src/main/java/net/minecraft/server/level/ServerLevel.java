/* Stand-in for Minecraft's ServerLevel: the server's one level. */
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public final class ServerLevel extends Level {
    public ServerLevel(RegistryAccess registryAccess) {
        super(false, registryAccess);
    }
}
