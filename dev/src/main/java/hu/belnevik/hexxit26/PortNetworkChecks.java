/*
 * Registers nothing: neither part says what the port network checks system does, so register has nothing to set up.
 */
package hu.belnevik.hexxit26;

import net.minecraftforge.eventbus.api.bus.BusGroup;

final class PortNetworkChecks {
    static void register(BusGroup bus) {
    }

    private PortNetworkChecks() {
    }
}
