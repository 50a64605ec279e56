/* Stand-in for Minecraft's LivingEntity: health, equipment and effects, with Forge's effect events. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void setHealth(float health) {
        // Stored as given; the game clamps health between 0 and the maximum health.
        this.health = health;
    }

    @Override
    public boolean isAlive() {
        return health > 0.0F;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    /** Fires MobEffectEvent.Added, then adds the effect or updates the instance already held in place. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect().value());
        MobEffectEvent.Added.BUS.post(new MobEffectEvent.Added(this, effect));
        if (old == null) {
            activeEffects.put(effect.getEffect().value(), effect);
            return true;
        }
        return old.update(effect);
    }

    /** Fires MobEffectEvent.Remove, then removes the effect. */
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance old = activeEffects.get(effect.value());
        if (old == null) {
            return false;
        }
        MobEffectEvent.Remove.BUS.post(new MobEffectEvent.Remove(this, old));
        return activeEffects.remove(effect.value()) != null;
    }

    /** Health, copies of the equipment and of the active effects. */
    @Override
    public void load(Entity saved) {
        super.load(saved);
        LivingEntity living = (LivingEntity) saved;
        health = living.health;
        living.equipment.forEach((slot, stack) -> equipment.put(slot, stack.copy()));
        living.activeEffects.forEach((effect, instance) -> activeEffects.put(effect, new MobEffectInstance(instance)));
    }

    /** Counts effects down; expired ones end without a Remove event. */
    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.tick()) {
                // In the game, Forge fires MobEffectEvent.Expired for an ending effect; this stub
                // fires nothing.
                activeEffects.remove(effect.getEffect().value());
            }
        }
    }
}
