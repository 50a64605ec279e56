/* Stand-in for Forge's mod loading context, handed to a mod's constructor. */
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class FMLJavaModLoadingContext {
    private final BusGroup modBusGroup;

    public FMLJavaModLoadingContext(BusGroup modBusGroup) {
        this.modBusGroup = modBusGroup;
    }

    public BusGroup getModBusGroup() {
        return modBusGroup;
    }
}
