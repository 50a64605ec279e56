/* Stand-in for Minecraft's vanilla effects that this build uses. */
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    /**
     * Direct holder; the game's is a registry reference.
     */
    public static final Holder<MobEffect> NIGHT_VISION =
            Holder.direct(Registry.register(BuiltInRegistries.MOB_EFFECT, Identifier.parse("night_vision"), new MobEffect()));

    private MobEffects() {
    }
}
