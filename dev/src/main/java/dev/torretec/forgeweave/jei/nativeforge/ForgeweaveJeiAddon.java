/*
 * Forge mod entry point registered under the id forgeweave_jei; the class has no members.
 */
package dev.torretec.forgeweave.jei.nativeforge;

import net.minecraftforge.fml.common.Mod;

@Mod("forgeweave_jei")
public final class ForgeweaveJeiAddon {}
