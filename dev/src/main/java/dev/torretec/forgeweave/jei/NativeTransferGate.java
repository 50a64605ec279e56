/*
 * Drives tool station transfers that first need a tab change: tab asks the server to select the
 * tab through a menu button click, then waits until the client menu reports it. Pending waits live
 * in a shared static list checked on every client tick, with the 100-tick limit and
 * same-player-and-menu rule of NativeTransferAwait.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.menu.ToolStationMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;

/**
 * Switches the tool station to a tab through a menu button click, then runs the transfer
 * once the client menu reports that tab as selected.
 */
final class NativeTransferGate {
    private record Pending(ToolStationMenu menu, Player player, BooleanSupplier ready,
            Runnable succeeded, Runnable failed, NativeTransferAwait await) {}

    private static final List<Pending> pending = new ArrayList<>();
    private static boolean subscribed;

    static void tab(ToolStationMenu menu, Player player, int tab, Runnable ready, Runnable unavailable) {
        // Cancelling first runs the failure callback of any earlier wait on this menu, even when
        // this call returns at once below.
        cancel(menu);
        if (!menu.visibleTabs().contains(tab)) {
            unavailable.run();
            return;
        }
        // A tab already selected needs no round trip, so the transfer runs immediately.
        if (menu.getSelectedTab() == tab) {
            ready.run();
            return;
        }
        var minecraft = Minecraft.getInstance();
        // The click needs a game mode and this player still viewing this menu; otherwise the tab
        // is reported unavailable and nothing is sent.
        if (minecraft.gameMode == null || minecraft.player != player || player.containerMenu != menu) {
            unavailable.run();
            return;
        }
        // The tab number doubles as the button id sent to the server.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, tab);
        await(menu, player, () -> menu.getSelectedTab() == tab, ready, unavailable);
    }

    /**
     * Does not cancel earlier waits for the same menu, so several can be pending together when
     * called directly.
     */
    static void await(ToolStationMenu menu, Player player, BooleanSupplier ready,
            Runnable succeeded, Runnable failed) {
        if (!subscribed) {
            subscribed = true;
            TickEvent.ClientTickEvent.Post.BUS.addListener(event -> tick());
        }
        pending.add(new Pending(menu, player, ready, succeeded, failed, new NativeTransferAwait(100)));
    }

    private static void cancel(ToolStationMenu menu) {
        var stale = pending.stream().filter(transfer -> transfer.menu == menu).toList();
        pending.removeAll(stale);
        stale.forEach(transfer -> transfer.failed.run());
    }

    private static void tick() {
        var minecraft = Minecraft.getInstance();
        // A copy is iterated because entries are removed, and callbacks run, during the loop.
        for (var transfer : List.copyOf(pending)) {
            boolean current = minecraft.player == transfer.player
                    && transfer.player.containerMenu == transfer.menu
                    && minecraft.level != null;
            var state = transfer.await.step(current, current && transfer.ready.getAsBoolean());
            if (state == NativeTransferAwait.State.WAIT) continue;
            pending.remove(transfer);
            if (state == NativeTransferAwait.State.READY) transfer.succeeded.run();
            else transfer.failed.run();
        }
    }
}
