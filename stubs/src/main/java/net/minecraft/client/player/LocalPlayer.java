/* Stand-in for the client's player, reduced to its connection. */
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class LocalPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(MinecraftServer server, ServerPlayer player) {
        this.connection = new ClientPacketListener(server, player);
    }
}
