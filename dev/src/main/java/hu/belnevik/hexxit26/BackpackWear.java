/*
 * Keeps the backpack each player wears on its back. The worn stack is held live, so every get returns the
 * same object and a menu opened on it stays valid while it is worn. At logout it goes into the player's
 * persistent data, which the game saves with the player, and at login it comes back from there; the Clone
 * listener carries it over to the new player object on respawn.
 */
package hu.belnevik.hexxit26;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class BackpackWear {
    /** Persistent-data key of the worn backpack while its player is logged out. */
    private static final String SAVED = "hexxit26:worn_backpack";
    private static final Map<Player, ItemStack> WORN = new WeakHashMap<>();

    /** The live worn backpack, or ItemStack.EMPTY when none is worn. */
    public static ItemStack get(Player player) {
        return WORN.getOrDefault(player, ItemStack.EMPTY);
    }

    /**
     * Moves the held backpack onto the player's back; a backpack already worn goes back to the inventory, and
     * when it cannot, nothing changes.
     */
    public static void equip(ServerPlayer player, ItemStack held) {
        ItemStack old = get(player);
        ItemStack worn = held.split(held.getCount());
        if (!old.isEmpty() && !player.getInventory().add(old)) {
            held.grow(worn.getCount());
            return;
        }
        WORN.put(player, worn);
    }

    static void register() {
        PlayerEvent.Clone.BUS.addListener(event -> {
            ItemStack worn = WORN.remove(event.getOriginal());
            if (worn != null) {
                WORN.put(event.getEntity(), worn);
            }
        });
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(event -> {
            Player player = event.getEntity();
            ItemStack worn = WORN.remove(player);
            if (worn != null && !worn.isEmpty()) {
                player.getPersistentData().store(SAVED, ItemStack.CODEC,
                        player.registryAccess().createSerializationContext(NbtOps.INSTANCE), worn);
            }
        });
        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(event -> {
            Player player = event.getEntity();
            player.getPersistentData().read(SAVED, ItemStack.CODEC,
                    player.registryAccess().createSerializationContext(NbtOps.INSTANCE))
                    .ifPresent(worn -> WORN.put(player, worn));
            player.getPersistentData().remove(SAVED);
        });
    }

    private BackpackWear() {
    }
}
