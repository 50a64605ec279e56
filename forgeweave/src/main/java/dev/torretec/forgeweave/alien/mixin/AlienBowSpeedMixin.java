/*
 * Mixin hooked onto every return of BowItem's drawSpeed that replaces the computed speed with that
 * speed times one plus the alien weapon speed bonus of the given stack.
 */
package dev.torretec.forgeweave.alien.mixin;

import dev.torretec.forgeweave.item.BowItem;
import dev.torretec.forgeweave.trait.AlienWeaponSpeed;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales the finished {@link BowItem#drawSpeed} result by the alien weapon speed bonus.
 *
 * <p>{@code require = 1}: the injection must apply, so a changed target fails loudly.</p>
 */
@Mixin(value = BowItem.class, remap = false)
abstract class AlienBowSpeedMixin {

    @Inject(method = "drawSpeed", at = @At("RETURN"), cancellable = true, require = 1)
    private void alienBowSpeed(ItemStack holder, CallbackInfoReturnable<Float> cir) {
        // The bonus is added to one, so a base speed of 1.0 with a bonus of 0.25 becomes 1.25, and
        // a bonus of 0 leaves the result unchanged.
        cir.setReturnValue(cir.getReturnValueF() * (1 + AlienWeaponSpeed.bonus(holder)));
    }
}
