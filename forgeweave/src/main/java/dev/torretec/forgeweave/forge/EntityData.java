/*
 * Registers nothing: this part does not hold the entity data system, so install() has nothing to set up.
 */
package dev.torretec.forgeweave.forge;

public final class EntityData {
    public static void install() {
    }

    private EntityData() {
    }
}
