/* Stand-in for Forge's effect events. */
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class MobEffectEvent {
    private final LivingEntity entity;
    private final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) {
        this.entity = entity;
        this.effectInstance = effectInstance;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** Fired before an effect is added or merged into the one held; the instance is the one being added. */
    public static final class Added extends MobEffectEvent {
        public static final EventBus<Added> BUS = EventBus.create(Added.class);

        public Added(LivingEntity entity, MobEffectInstance effectInstance) {
            super(entity, effectInstance);
        }
    }

    /** Fired before an effect is removed; not when it runs out. */
    public static final class Remove extends MobEffectEvent {
        public static final EventBus<Remove> BUS = EventBus.create(Remove.class);

        public Remove(LivingEntity entity, MobEffectInstance effectInstance) {
            super(entity, effectInstance);
        }

        public MobEffect getEffect() {
            return getEffectInstance().getEffect().value();
        }
    }
}
