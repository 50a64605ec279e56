/*
 * Runs the helmet night vision modifier on a fresh server and player for each test, which join
 * sets up. Tests build helmets with helmet, toggle through the command, and use switchedOn to
 * start from an active effect one tick in. They cover registration, eligibility, the command
 * cooldown, refresh and wear, the ways the effect ends, coexistence with other night vision,
 * session changes and respawn. Timing checks rely on counted ticks: switchedOn spends one tick,
 * and the tick calls that follow add to it.
 */
package dev.torretec.forgeweave.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torretec.forgeweave.drying.DryingRecipe;
import dev.torretec.forgeweave.item.ArmorPieceItem;
import dev.torretec.forgeweave.item.ForgeweaveDataComponents;
import dev.torretec.forgeweave.item.ForgeweaveItems;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HelmetNightVisionTest {
    /**
     * Replies are compared by translation key, with no arguments.
     */
    private static final Component NO_HELMET = Component.translatable("message.forgeweave.night_vision.no_helmet");
    private static final Component ON = Component.translatable("message.forgeweave.night_vision.on");
    private static final Component OFF = Component.translatable("message.forgeweave.night_vision.off");

    private MinecraftServer server;
    private ServerPlayer player;

    @BeforeEach
    void join() {
        server = MinecraftServer.start();
        player = server.join("Steve");
    }

    /**
     * The helmet carries only the night vision modifier at the given level.
     */
    private static ItemStack helmet(int level) {
        ItemStack helmet = new ItemStack(ForgeweaveItems.ARMOR_HELMET.get());
        helmet.set(ForgeweaveDataComponents.MODIFIERS.get(), List.of(new ModifierEntry(HelmetNightVision.ID, level)));
        return helmet;
    }

    /**
     * The command returns 1 when accepted and 0 when refused.
     */
    private int toggle() {
        return server.runCommand(player, "forgeweave_night_vision");
    }

    private MobEffectInstance nightVision() {
        return player.getEffect(MobEffects.NIGHT_VISION);
    }

    /** Wears an eligible helmet, switches on and lets the first tick grant the effect. */
    private ItemStack switchedOn() {
        ItemStack helmet = helmet(1);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        assertEquals(1, toggle());
        server.tick();
        return helmet;
    }

    @Test
    void modStartsWithHelmetRackAndRecipeRegistry() {
        assertInstanceOf(ArmorPieceItem.class, BuiltInRegistries.ITEM.getValue(Identifier.parse("forgeweave:helmet")));
        assertTrue(BuiltInRegistries.ITEM.containsKey(Identifier.parse("forgeweave:drying_rack")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(Identifier.parse("forgeweave:drying_rack")));
        assertTrue(server.registryAccess().lookup(DryingRecipe.REGISTRY).isPresent());
    }

    @Test
    void eligibilityNeedsAnUnbrokenHelmetWithTheModifier() {
        assertTrue(HelmetNightVision.eligible(helmet(1)));
        // Level 0 does not count, and neither does a helmet with no modifier component.
        assertFalse(HelmetNightVision.eligible(helmet(0)));
        assertFalse(HelmetNightVision.eligible(new ItemStack(ForgeweaveItems.ARMOR_HELMET.get())));
        assertFalse(HelmetNightVision.eligible(ItemStack.EMPTY));
        ItemStack broken = helmet(1);
        // Damage equal to the maximum counts as broken.
        broken.setDamageValue(broken.getMaxDamage());
        assertFalse(HelmetNightVision.eligible(broken));
    }

    @Test
    void commandIsRefusedWithoutHelmetAndTogglesWithCooldown() {
        assertEquals(0, toggle());
        assertEquals(NO_HELMET, player.messages.getLast());

        // Four ticks after a refusal, the command is accepted again.
        server.tick(4);
        player.setItemSlot(EquipmentSlot.HEAD, helmet(1));
        assertEquals(1, toggle());
        assertEquals(ON, player.messages.getLast());
        // Three ticks after switching on is too soon: the command is refused and sends no new
        // message. One more tick, four in all, is enough.
        server.tick(3);
        assertEquals(0, toggle());
        assertEquals(ON, player.messages.getLast());
        server.tick();
        assertEquals(1, toggle());
        assertEquals(OFF, player.messages.getLast());
    }

    @Test
    void keepsAnAmbientEffectRefreshedAndSpendsDurability() {
        ItemStack helmet = switchedOn();
        MobEffectInstance effect = nightVision();
        // The effect lasts 320 ticks, is ambient and shows no icon.
        assertEquals(320, effect.getDuration());
        assertTrue(effect.isAmbient());
        assertFalse(effect.isVisible());
        // After 1 + 198 = 199 ticks the duration is still above 300, so it keeps being refreshed,
        // and there is no wear yet. Tick 200 costs one durability point.
        server.tick(198);
        assertTrue(nightVision().getDuration() > 300);
        assertEquals(0, helmet.getDamageValue());
        server.tick();
        assertEquals(1, helmet.getDamageValue());

        toggle();
        assertNull(nightVision());
    }

    @Test
    void creativeSpendsNoDurability() {
        player.setGameMode(GameType.CREATIVE);
        ItemStack helmet = switchedOn();
        // 400 ticks span two wear periods, yet creative mode takes no durability.
        server.tick(400);
        assertEquals(0, helmet.getDamageValue());
        assertNotNull(nightVision());
    }

    @Test
    void givesUpWhenTheHelmetStopsBeingEligible() {
        // Each ending makes the helmet or player ineligible. Damage at max − 1 becomes broken at
        // the next wear point.
        List<Consumer<ServerPlayer>> endings = List.of(
                p -> p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY),
                p -> p.getItemBySlot(EquipmentSlot.HEAD).set(ForgeweaveDataComponents.MODIFIERS.get(), List.of()),
                p -> p.getItemBySlot(EquipmentSlot.HEAD).setDamageValue(p.getItemBySlot(EquipmentSlot.HEAD).getMaxDamage() - 1),
                p -> p.setGameMode(GameType.SPECTATOR),
                p -> p.setHealth(0.0F));
        for (Consumer<ServerPlayer> ending : endings) {
            // join gives each round a new server and player.
            join();
            switchedOn();
            ending.accept(player);
            server.tick(200);
            assertNull(nightVision());
            player.setHealth(20.0F);
            player.setGameMode(GameType.SURVIVAL);
            player.setItemSlot(EquipmentSlot.HEAD, helmet(1));
            server.tick();
            // Making the player eligible again does not bring the effect back by itself.
            assertNull(nightVision(), "must be toggled again");
        }
    }

    @Test
    void leavesOtherNightVisionAloneAndRestoresItsRemainingTime() {
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 1000));
        switchedOn();
        // The 1000-tick effect was left in place: one tick later it reads 999 and is still
        // visible.
        assertEquals(999, nightVision().getDuration());
        assertTrue(nightVision().isVisible());

        join();
        switchedOn();
        // An effect added while switched on takes over: it is not ambient and keeps its 597 ticks
        // after toggling off.
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 600));
        server.tick(3);
        assertEquals(597, nightVision().getDuration());
        assertFalse(nightVision().isAmbient());
        toggle();
        assertEquals(597, nightVision().getDuration());
    }

    @Test
    void loginClearsLeftoverAndLogoutOrStopReleases() {
        switchedOn();
        // Logging out and back in leaves no effect, and so does stopping the server.
        server.logout(player);
        player = server.join("Steve");
        assertNull(nightVision());

        player = server.join("Alex");
        switchedOn();
        server.stop();
        assertNull(nightVision());

        join();
        // This fakes a leftover from an earlier session: the persistent flag plus an ambient
        // effect with no icon. Login must clear it.
        player.getPersistentData().putBoolean("forgeweave:night_vision_owned_lease", true);
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 320, 0, true, false, true));
        server.logout(player);
        player = server.join("Steve");
        assertNull(nightVision());
    }

    @Test
    void respawnKeepsTheWearCount() {
        // 1 + 149 = 150 ticks pass before the respawn and 1 + 48 = 49 after it, so nothing is worn
        // yet. The 200th tick damages the new helmet, so the count carries over the respawn.
        switchedOn();
        server.tick(149);
        player = server.respawn(player);
        ItemStack helmet = switchedOn();
        server.tick(48);
        assertEquals(0, helmet.getDamageValue());
        server.tick();
        assertEquals(1, helmet.getDamageValue());
    }
}
