/*
 * Mixin on the nested class ForgeweaveTraits$84 that runs at the start of its miningSpeed and, for
 * stacks AlienWeaponSpeed reports as converted, returns the incoming originalSpeed at once, so the
 * rest of the method never runs for them.
 */
package dev.torretec.forgeweave.alien.mixin;

import dev.torretec.forgeweave.trait.AlienWeaponSpeed;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips the trait's mining speed conversion for converted alien tools, returning the
 * incoming speed unchanged.
 *
 * <p>{@code require = 1}: the injection must apply, so a changed target fails loudly.</p>
 */
@Mixin(targets = "dev.torretec.forgeweave.trait.ForgeweaveTraits$84", remap = false)
abstract class AlienMiningConversionMixin {

    /**
     * The injector needs the full parameter list of miningSpeed in order, even though only holder
     * and originalSpeed are read.
     */
    @SuppressWarnings("unused") // callback params present only to satisfy the injector signature
    @Inject(method = "miningSpeed", at = @At("HEAD"), cancellable = true, require = 1)
    private void alienMiningConversion(ItemStack holder, boolean hasTraitBoost, float baseSpeed, float originalSpeed,
                                       CallbackInfoReturnable<Float> cir) {
        // For stacks that are not converted nothing is set, so miningSpeed runs its own body and
        // returns its own value.
        if (AlienWeaponSpeed.converted(holder)) {
            cir.setReturnValue(originalSpeed);
        }
    }
}
