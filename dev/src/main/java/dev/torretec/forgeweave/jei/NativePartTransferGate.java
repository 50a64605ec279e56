/*
 * Keeps a shared static list of pending part builder waits and checks them on every client tick,
 * once the first await has registered a tick listener. Each entry succeeds when its ready check
 * passes while the same player still has the same menu open, and fails if the player or menu
 * changes, the level unloads, or 100 ticks pass.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.menu.PartBuilderMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;

/** Waits on client ticks until the pattern phase of a part builder transfer is acknowledged. */
final class NativePartTransferGate {
    private record Pending(PartBuilderMenu menu, Player player, BooleanSupplier ready,
            Runnable succeeded, Runnable failed, NativeTransferAwait await) {}

    private static final List<Pending> pending = new ArrayList<>();
    private static boolean subscribed;

    static void await(PartBuilderMenu menu, Player player, BooleanSupplier ready,
            Runnable succeeded, Runnable failed) {
        // An earlier wait on the same menu is removed and its failure callback run, so at most one
        // wait per menu stays pending.
        var stale = pending.stream().filter(transfer -> transfer.menu == menu).toList();
        pending.removeAll(stale);
        stale.forEach(transfer -> transfer.failed.run());
        if (!subscribed) {
            subscribed = true;
            TickEvent.ClientTickEvent.Post.BUS.addListener(event -> tick());
        }
        pending.add(new Pending(menu, player, ready, succeeded, failed, new NativeTransferAwait(100)));
    }

    private static void tick() {
        var minecraft = Minecraft.getInstance();
        // A copy is iterated because finished entries are removed, and callbacks run, while the
        // loop is still going.
        for (var transfer : List.copyOf(pending)) {
            boolean current = minecraft.player == transfer.player
                    && transfer.player.containerMenu == transfer.menu
                    && minecraft.level != null;
            var state = transfer.await.step(current,
                    current && transfer.ready.getAsBoolean());
            if (state == NativeTransferAwait.State.WAIT) continue;
            pending.remove(transfer);
            if (state == NativeTransferAwait.State.READY) transfer.succeeded.run();
            else transfer.failed.run();
        }
    }
}
