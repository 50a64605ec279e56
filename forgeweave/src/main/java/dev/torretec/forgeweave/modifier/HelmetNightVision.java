/*
 * Provides helmet night vision that players switch on and off with a command. Per-player State
 * lives in a weak map. While the player is enabled and wears an eligible helmet, each server tick
 * refreshes a short ambient Night Vision effect and, outside creative, counts toward charging one
 * durability point. Effect listeners record Night Vision added by other sources on top of the
 * helmet's effect, and reconcile later restores those effects with the time they had left. The
 * internal flag marks this class's own adds and removes so that the listeners skip them. A lease
 * flag and the wear counter sit in persistent data, so login can clear a leftover helmet effect
 * and clone can carry wear progress forward.
 */
package dev.torretec.forgeweave.modifier;

import dev.torretec.forgeweave.api.modifier.Modifier;
import dev.torretec.forgeweave.item.ArmorPieceItem;
import dev.torretec.forgeweave.item.ToolItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Night Vision as a toggled helmet utility. The helmet must carry the Night Vision
 * modifier and must not be broken. Outside creative mode, one durability point is
 * consumed per 200 server ticks while active.
 */
@Mod.EventBusSubscriber(modid = "forgeweave")
public final class HelmetNightVision {

    public static final Identifier ID =
            Identifier.parse("forgeweave:night_vision");

    public static final Modifier MODIFIER = new Modifier() {
        @Override public boolean armorOnly() {
            return true;
        }

        @Override public boolean helmetOnly() {
            return true;
        }
    };

    public static final int TICKS_PER_WEAR = 200;

    /**
     * Persistent-data key for the ticks counted toward the next durability point, kept from 0 to
     * TICKS_PER_WEAR - 1.
     */
    private static final String WEAR_PROGRESS =
            "forgeweave:night_vision_wear_ticks";
    /**
     * Persistent flag that is set while the helmet's effect is active, so login can find a
     * leftover effect after the in-memory State is gone.
     */
    private static final String OWNED_LEASE =
            "forgeweave:night_vision_owned_lease";
    /**
     * Only the command creates entries, so tick skips players who never toggled, and the weak keys
     * drop discarded player objects.
     */
    private static final Map<ServerPlayer, State> STATES =
            new WeakHashMap<>();

    private static final class State {
        /**
         * The player's requested on/off state; tick resets it to false whenever it has to give the
         * effect up.
         */
        boolean enabled;
        /**
         * True while this class adds or removes the effect itself, so externalEffect and
         * effectRemoved ignore those changes.
         */
        boolean internal;
        int lastToggle = Integer.MIN_VALUE;
        /**
         * The exact instance this class granted; every ownership check compares it by identity
         * with the player's current effect.
         */
        MobEffectInstance owned;
        /**
         * Night Vision effects from other sources, recorded while the helmet effect was owned and
         * waiting for reconcile to restore them.
         */
        final ArrayList<Foreign> foreign =
                new ArrayList<>();
    }

    /**
     * Holds a copy of the effect and the tickCount at which it was seen, so the elapsed time can
     * later be subtracted from its duration.
     */
    private record Foreign(
            MobEffectInstance effect,
            int tick
    ) {
    }

    /**
     * All four checks must pass, including the modifier being present with a level above zero.
     */
    public static boolean eligible(ItemStack helmet) {
        return helmet.getItem() instanceof ArmorPieceItem armor
                && armor.getType() == ArmorType.HELMET
                && !ToolItem.isBroken(helmet)
                && ForgeweaveModifiers.of(helmet).stream().anyMatch(
                        e -> e.id().equals(ID) && e.level() > 0
                );
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("forgeweave_night_vision")
                        .executes(ctx -> {
                            ServerPlayer p = ctx
                                    .getSource()
                                    .getPlayerOrException();
                            State s = STATES.computeIfAbsent(
                                    p, k -> new State()
                            );
                            // Casting to long stops p.tickCount minus Integer.MIN_VALUE from
                            // overflowing, so a first toggle always passes. After that, toggles
                            // fewer than 4 ticks apart are rejected and return 0.
                            if ((long) p.tickCount - s.lastToggle < 4L) {
                                return 0;
                            }
                            s.lastToggle = p.tickCount;
                            // Eligibility is checked only when switching on; switching off is
                            // always allowed.
                            if (!s.enabled && !eligible(
                                    p.getItemBySlot(EquipmentSlot.HEAD)
                            )) {
                                p.sendSystemMessage(
                                        Component.translatable(
                                                "message.forgeweave.night_vision.no_helmet"
                                        ),
                                        true
                                );
                                return 0;
                            }
                            // Switching on does not grant the effect here; the next tick does.
                            // Switching off releases it at once.
                            s.enabled = !s.enabled;
                            if (!s.enabled) {
                                release(p, s);
                            }
                            p.sendSystemMessage(
                                    Component.translatable(
                                            s.enabled
                                                    ? "message.forgeweave.night_vision.on"
                                                    : "message.forgeweave.night_vision.off"
                                    ),
                                    true
                            );
                            return 1;
                        })
        );
    }

    @SubscribeEvent
    public static void externalEffect(
            MobEffectEvent.Added event
    ) {
        // A copy is recorded only while the helmet effect is owned and the change did not come
        // from this class.
        if (!(event.getEntity()
                instanceof ServerPlayer p)
                || !event.getEffectInstance().is(
                        MobEffects.NIGHT_VISION
                )) {
            return;
        }
        State s = STATES.get(p);
        if (s != null && !s.internal
                && s.owned != null) {
            s.foreign.add(
                    new Foreign(
                            new MobEffectInstance(
                                    event.getEffectInstance()
                            ),
                            p.tickCount
                    )
            );
        }
    }

    @SubscribeEvent
    public static void effectRemoved(
            MobEffectEvent.Remove event
    ) {
        // Any Night Vision removal not made by this class drops ownership, pending foreign effects
        // and the lease, since no helmet effect is left to manage.
        if (!(event.getEntity()
                instanceof ServerPlayer p)
                || !event.getEffect().equals(
                        MobEffects.NIGHT_VISION.value()
                )) {
            return;
        }
        State s = STATES.get(p);
        if (s != null && !s.internal) {
            s.owned = null;
            s.foreign.clear();
            p.getPersistentData().remove(OWNED_LEASE);
        }
    }

    /**
     * Does nothing when no foreign effects are pending. Otherwise it removes the helmet's own
     * effect if it is still the active instance and re-adds each recorded effect with its
     * remaining time. For example, 600 ticks recorded at tick 1000 and reconciled at tick 1003
     * comes back as 597. Infinite effects always return; finite ones with no time left are
     * dropped.
     */
    private static void reconcile(
            ServerPlayer p,
            State s
    ) {
        if (s.foreign.isEmpty()) {
            return;
        }
        // Setting internal keeps the removal and re-adds below from being recorded as foreign
        // effects or clearing state through effectRemoved.
        s.internal = true;
        try {
            if (p.getEffect(MobEffects.NIGHT_VISION)
                    == s.owned) {
                p.removeEffect(MobEffects.NIGHT_VISION);
            }
            s.owned = null;
            p.getPersistentData().remove(OWNED_LEASE);
            for (Foreign f : s.foreign) {
                int elapsed = Math.max(
                        0, p.tickCount - f.tick()
                );
                MobEffectInstance effect =
                        f.effect()
                                .withScaledDuration(1.0F);
                int duration = effect.mapDuration(
                        v -> Math.max(
                                0,
                                v - elapsed
                        )
                );
                if (effect.isInfiniteDuration()
                        || duration > 0) {
                    p.addEffect(
                            new MobEffectInstance(
                                    effect.getEffect(),
                                    duration,
                                    effect.getAmplifier(),
                                    effect.isAmbient(),
                                    effect.isVisible(),
                                    effect.showIcon()
                            )
                    );
                }
            }
            s.foreign.clear();
        } finally {
            s.internal = false;
        }
    }

    /**
     * Runs reconcile first, so effects from other sources come back before the helmet's effect
     * goes. The effect is removed only when the active instance is exactly the owned one, so
     * someone else's effect is never stripped. The lease is cleared in every case.
     */
    private static void release(
            ServerPlayer p,
            State s
    ) {
        reconcile(p, s);
        if (s.owned == null
                || p.getEffect(MobEffects.NIGHT_VISION)
                != s.owned) {
            s.owned = null;
            p.getPersistentData().remove(OWNED_LEASE);
            return;
        }
        s.internal = true;
        try {
            p.removeEffect(MobEffects.NIGHT_VISION);
        } finally {
            s.internal = false;
        }
        s.owned = null;
        p.getPersistentData().remove(OWNED_LEASE);
    }

    /**
     * Order matters: reconcile pending foreign effects, give up the effect if it may not continue,
     * charge wear, then refresh the owned effect.
     */
    @SubscribeEvent
    public static void tick(
            TickEvent.PlayerTickEvent.Post event
    ) {
        if (!(event.player()
                instanceof ServerPlayer p)) {
            return;
        }
        State s = STATES.get(p);
        if (s == null) {
            return;
        }
        reconcile(p, s);
        ItemStack helmet =
                p.getItemBySlot(EquipmentSlot.HEAD);
        // Each of these conditions also clears enabled, so the player has to toggle again after
        // the helmet becomes eligible.
        if (!s.enabled || !p.isAlive()
                || p.isSpectator()
                || !eligible(helmet)) {
            release(p, s);
            s.enabled = false;
            return;
        }
        MobEffectInstance current =
                p.getEffect(MobEffects.NIGHT_VISION);
        // No wear is charged while Night Vision from another source stands in for the helmet's.
        if (!p.isCreative()
                && (current == null || current == s.owned)) {
            // Clamping guards against stored values out of range. A stored 199 becomes 200, which
            // resets the counter to 0 and costs one durability point; a stored 500 clamps to 199
            // and does the same.
            int progress = Math.clamp(
                    p.getPersistentData()
                            .getInt(WEAR_PROGRESS)
                            .orElse(0),
                    0,
                    TICKS_PER_WEAR - 1
            ) + 1;
            if (progress >= TICKS_PER_WEAR) {
                progress = 0;
                helmet.hurtAndBreak(
                        1,
                        p,
                        EquipmentSlot.HEAD
                );
            }
            p.getPersistentData().putInt(
                    WEAR_PROGRESS, progress
            );
            // The durability hit can break the helmet, so eligibility is checked again right away.
            if (!eligible(helmet)) {
                release(p, s);
                s.enabled = false;
                return;
            }
        }
        // If the owned effect expired or was replaced, ownership is dropped before the guard
        // below.
        if (current != s.owned) {
            s.owned = null;
        }
        // Leave a night vision effect from another source alone.
        if (current != null && s.owned == null) {
            return;
        }
        // Adds 320 ticks and refreshes once 300 or fewer remain, so the effect is renewed about
        // every 20 ticks. It is ambient, shows no particles and keeps its icon, the shape that
        // login matches.
        if (current == null
                || current.getDuration() <= 300) {
            s.internal = true;
            try {
                p.addEffect(
                        new MobEffectInstance(
                                MobEffects.NIGHT_VISION,
                                320,
                                0,
                                true,
                                false,
                                true
                        )
                );
                // The stored value is whatever instance the player holds after the add, because
                // every later ownership check compares it by identity with getEffect.
                s.owned = p.getEffect(
                        MobEffects.NIGHT_VISION
                );
                if (s.owned != null) {
                    p.getPersistentData()
                            .putBoolean(
                                    OWNED_LEASE, true
                            );
                }
            } finally {
                s.internal = false;
            }
        }
    }

    /**
     * Removing the State and releasing the effect on logout means no helmet-granted effect is left
     * on the player afterwards.
     */
    @SubscribeEvent
    public static void logout(
            PlayerEvent.PlayerLoggedOutEvent event
    ) {
        if (event.getEntity()
                instanceof ServerPlayer p) {
            State s = STATES.remove(p);
            if (s != null) {
                release(p, s);
            }
        }
    }

    @SubscribeEvent
    public static void login(
            PlayerEvent.PlayerLoggedInEvent event
    ) {
        if (!(event.getEntity()
                instanceof ServerPlayer p)) {
            return;
        }
        MobEffectInstance old =
                p.getEffect(MobEffects.NIGHT_VISION);
        boolean leased = p.getPersistentData()
                .getBoolean(OWNED_LEASE)
                .orElse(false);
        // Removes the effect only when the lease is set and the effect has exactly the helmet's
        // shape, so a longer or visible Night Vision from elsewhere survives.
        if (leased && old != null
                && old.getDuration() <= 320
                && old.getAmplifier() == 0
                && old.isAmbient()
                && !old.isVisible()) {
            p.removeEffect(
                    MobEffects.NIGHT_VISION
            );
        }
        p.getPersistentData().remove(OWNED_LEASE);
    }

    @SubscribeEvent
    public static void clone(
            PlayerEvent.Clone event
    ) {
        // Wear progress is copied to the new player, so a clone does not reset the count toward
        // the next durability point.
        event.getEntity().getPersistentData()
                .putInt(
                        WEAR_PROGRESS,
                        event.getOriginal()
                                .getPersistentData()
                                .getInt(
                                        WEAR_PROGRESS
                                )
                                .orElse(0)
                );
        // The original player's State is released and dropped, so the new player has no State and
        // must toggle again.
        if (event.getOriginal()
                instanceof ServerPlayer p) {
            State s = STATES.remove(p);
            if (s != null) {
                release(p, s);
            }
        }
    }

    @SubscribeEvent
    public static void stop(
            ServerStoppedEvent event
    ) {
        // Releases every tracked player from a snapshot of the entries, then empties the static
        // map so no State carries into a later server in the same process.
        for (var e : new ArrayList<>(
                STATES.entrySet()
        )) {
            release(e.getKey(), e.getValue());
        }
        STATES.clear();
    }

    private HelmetNightVision() {
    }
}
