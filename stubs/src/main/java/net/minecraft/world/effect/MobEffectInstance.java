/* Stand-in for Minecraft's MobEffectInstance: an effect with its time left, level and display flags. */
package net.minecraft.world.effect;

import java.util.function.IntUnaryOperator;

import net.minecraft.core.Holder;

public final class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0, false, true, true);
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public boolean is(Holder<MobEffect> other) {
        return effect.value() == other.value();
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean showIcon() {
        return showIcon;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    public int mapDuration(IntUnaryOperator mapper) {
        return isInfiniteDuration() ? duration : mapper.applyAsInt(duration);
    }

    public MobEffectInstance withScaledDuration(float scale) {
        return new MobEffectInstance(effect, mapDuration(d -> Math.max((int) Math.floor(d * scale), 1)), amplifier, ambient, visible, showIcon);
    }

    /** Takes over a stronger or, at the same level, longer instance in place; returns whether it changed. */
    public boolean update(MobEffectInstance other) {
        boolean longer = !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration);
        // Drops a weaker but longer instance, where the game keeps it hidden and resumes it when
        // the stronger one ends; the game also takes over the visibility flags when neither level
        // nor time changes.
        if (other.amplifier > amplifier || other.amplifier == amplifier && longer) {
            duration = other.duration;
            amplifier = other.amplifier;
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            return true;
        }
        return false;
    }

    /** Counts one tick down; returns whether time is left. */
    public boolean tick() {
        if (!isInfiniteDuration()) {
            duration--;
        }
        return isInfiniteDuration() || duration > 0;
    }
}
