/*
 * Registers nothing: neither part says what the native loot system does, so register has nothing to set up.
 */
package hu.belnevik.hexxit26;

import net.minecraftforge.eventbus.api.bus.BusGroup;

final class NativeLoot {
    static void register(BusGroup bus) {
    }

    private NativeLoot() {
    }
}
