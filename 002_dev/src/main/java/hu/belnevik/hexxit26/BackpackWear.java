/*
 * Keeps the backpack each player wears on its back. The worn stack is held live, so every get returns the
 * same object and a menu opened on it stays valid while it is worn. A player who logs out keeps it with the
 * rest of the player, and the Clone listener that register adds carries it over to the new player object on
 * respawn.
 */
package hu.belnevik.hexxit26;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class BackpackWear {
    private static final Map<Player, ItemStack> WORN = new WeakHashMap<>();

    /** The live worn backpack, or ItemStack.EMPTY when none is worn. */
    public static ItemStack get(Player player) {
        return WORN.getOrDefault(player, ItemStack.EMPTY);
    }

    /** Moves the held backpack onto the player's back; a backpack already worn goes back to the inventory. */
    public static void equip(ServerPlayer player, ItemStack held) {
        ItemStack old = get(player);
        WORN.put(player, held.split(held.getCount()));
        if (!old.isEmpty()) {
            player.getInventory().add(old);
        }
    }

    static void register() {
        PlayerEvent.Clone.BUS.addListener(event -> {
            ItemStack worn = WORN.remove(event.getOriginal());
            if (worn != null) {
                WORN.put(event.getEntity(), worn);
            }
        });
    }

    private BackpackWear() {
    }
}
