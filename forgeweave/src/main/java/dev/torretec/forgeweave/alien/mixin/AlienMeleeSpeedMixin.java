/*
 * Mixin hooked onto every return of ToolItem's effectiveAttackSpeed that, only when
 * AlienWeaponSpeed reports the stack as melee, multiplies the computed attack speed by one plus
 * its alien weapon speed bonus.
 */
package dev.torretec.forgeweave.alien.mixin;

import dev.torretec.forgeweave.item.ToolItem;
import dev.torretec.forgeweave.trait.AlienWeaponSpeed;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales the finished {@link ToolItem#effectiveAttackSpeed} result by the alien weapon
 * speed bonus, for alien melee weapons only.
 *
 * <p>{@code require = 1}: the injection must apply, so a changed target fails loudly.</p>
 */
@Mixin(value = ToolItem.class, remap = false)
abstract class AlienMeleeSpeedMixin {

    @Inject(method = "effectiveAttackSpeed", at = @At("RETURN"), cancellable = true, require = 1)
    private void alienMeleeSpeed(ItemStack holder, CallbackInfoReturnable<Float> cir) {
        // For stacks that are not melee the return value is left as the original method computed
        // it.
        if (AlienWeaponSpeed.melee(holder)) {
            // Example: an attack speed of 1.6 with a bonus of 0.5 is returned as 2.4.
            cir.setReturnValue(cir.getReturnValueF() * (1 + AlienWeaponSpeed.bonus(holder)));
        }
    }
}
