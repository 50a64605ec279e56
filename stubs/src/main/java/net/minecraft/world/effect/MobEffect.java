/* Stand-in for Minecraft's MobEffect: a kind of status effect, named by its registry id. */
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class MobEffect {
    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return "effect." + id.getNamespace() + "." + id.getPath();
    }
}
