/*
 * A modifier that tools and armor pieces can carry. The defaults allow any piece; a modifier narrows this by
 * overriding the checks.
 */
package dev.torretec.forgeweave.api.modifier;

public abstract class Modifier {
    /** Whether only armor pieces may carry this modifier. */
    public boolean armorOnly() {
        return false;
    }

    /** Whether only helmets may carry this modifier. */
    public boolean helmetOnly() {
        return false;
    }
}
