/*
 * Watches the Forgeweave config while JEI is available and restarts JEI once any value changes.
 * available records a baseline fingerprint and registers the tick listener only once; unavailable
 * stops the checks until available is called again.
 */
package dev.torretec.forgeweave.jei;

import dev.torretec.forgeweave.config.ForgeweaveConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import mezz.jei.common.Internal;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;

/** Restarts JEI when the Forgeweave config values change while a level is loaded. */
final class NativeSessionRefresh {
    private static boolean subscribed;
    private static boolean active;
    private static int ticks;
    private static String fingerprint;

    static void available() {
        active = true;
        fingerprint = fingerprint();
        if (!subscribed) {
            subscribed = true;
            TickEvent.ClientTickEvent.Post.BUS.addListener(event -> tick());
        }
    }

    static void unavailable() {
        active = false;
        fingerprint = null;
    }

    private static void tick() {
        // The counter only advances while active, and the fingerprint is rebuilt on every 20th
        // counted tick that has a level loaded.
        if (!active || ++ticks % 20 != 0 || Minecraft.getInstance().level == null) return;
        var current = fingerprint();
        // The new fingerprint becomes the baseline before the restart, so one change triggers one
        // restart.
        if (current.equals(fingerprint)) return;
        fingerprint = current;
        // The restart is queued through Minecraft.execute instead of running directly inside the
        // tick listener.
        Minecraft.getInstance().execute(Internal::restartJei);
    }

    static String fingerprint() {
        var fingerprint = new StringBuilder();
        try {
            // Fields are sorted by name because getFields returns them in no fixed order; each
            // public static ConfigValue appends name=value;, so fields A and B give a string like
            // A=true;B=3;.
            for (var field : Arrays.stream(ForgeweaveConfig.class.getFields())
                    .sorted(Comparator.comparing(Field::getName)).toList()) {
                if (!Modifier.isStatic(field.getModifiers())
                        || !(field.get(null) instanceof ForgeConfigSpec.ConfigValue<?> value)) continue;
                fingerprint.append(field.getName()).append('=')
                        .append((Object) ForgeweaveConfig.read(value)).append(';');
            }
        } catch (IllegalAccessException unexpected) {
            throw new IllegalStateException(unexpected);
        }
        return fingerprint.toString();
    }
}
