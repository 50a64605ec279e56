/*
 * One modifier on a stack: its id and level.
 */
package dev.torretec.forgeweave.modifier;

import net.minecraft.resources.Identifier;

public record ModifierEntry(Identifier id, int level) {
}
