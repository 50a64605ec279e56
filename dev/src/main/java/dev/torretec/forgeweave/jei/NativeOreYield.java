/*
 * Calls the smeltery controller's private oreAmount calculation through reflection, so viewer
 * displays use the very method the controller uses, and reads the configured ore-to-ingot ratio.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.block.SmelteryControllerBlockEntity;
import dev.torretec.forgeweave.block.SmelteryCore;
import dev.torretec.forgeweave.config.ForgeweaveConfig;

import java.lang.reflect.Method;

/** Reflective adapter for the smeltery controller's private ore yield calculation. */
final class NativeOreYield {
    /**
     * Resolved during class initialization, so a missing or inaccessible method fails on first use
     * of this class rather than on each call.
     */
    private static final Method METHOD = find();

    private static Method find() {
        try {
            var method = SmelteryControllerBlockEntity.class.getDeclaredMethod("oreAmount",
                    int.class, float.class, double.class);
            if (!method.trySetAccessible()) throw new IllegalStateException("Native oreAmount method is inaccessible");
            return method;
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("Pinned native melting API changed", failure);
        }
    }

    static int amount(int input, SmelteryCore core, double oreToIngots) {
        try {
            // The null receiver invokes the method as static; the core's yield multiplier fills
            // the float parameter and the boxed result is unboxed to int.
            return (int) METHOD.invoke(null, input, core.yieldMultiplier(), oreToIngots);
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("Native melting calculation failed", failure);
        }
    }

    /**
     * The config value is cast to Double, so this depends on that entry holding a double.
     */
    static double ratio() { return (Double) ForgeweaveConfig.read(ForgeweaveConfig.ORE_TO_INGOT_RATIO); }
}
