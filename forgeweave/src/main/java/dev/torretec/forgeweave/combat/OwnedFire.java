/*
 * Credits burning damage to the player whose tool set a target alight. mark stores a record in the
 * burning target's persistent data after a player hit, and fireChanged drops it when the fire ends
 * or is extended. attribute turns later burning damage that has no causing entity into a
 * FireSource naming the player. afterHealth then passes the damage dealt to DamageXpLedger against
 * the player's live copy of the tool. Tool and record are matched by a UUID that mark puts on the
 * stack if it has none.
 */
package dev.torretec.forgeweave.combat;

import dev.torretec.forgeweave.api.combat.CombatHit;
import dev.torretec.forgeweave.item.ForgeweaveDataComponents;
import dev.torretec.forgeweave.item.ToolItem;
import dev.torretec.forgeweave.tool.DamageXpLedger;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class OwnedFire {
    private static final String KEY = "forgeweave:owned_weapon_fire";

    private OwnedFire() {
    }

    public static void mark(CombatHit hit, int seconds, float dealt) {
        // A record is made only for a live, burning target hit for positive damage by a
        // ServerPlayer that is still the instance registered under its UUID, holding a single
        // ToolItem.
        if (dealt <= 0F || seconds <= 0 || !hit.target().isAlive() || !hit.target().isOnFire()
                || !(hit.attacker() instanceof ServerPlayer player) || player.level().getServer().getPlayerList().getPlayer(player.getUUID()) != player
                || !(hit.weapon().getItem() instanceof ToolItem) || hit.weapon().getCount() != 1) {
            return;
        }
        UUID id = hit.weapon().get(ForgeweaveDataComponents.TOOL_ID.get());
        if (id == null) {
            id = UUID.randomUUID();
            // The new id is written onto the hit stack itself so afterHealth can later find it in
            // the owner's inventory.
            hit.weapon().set(ForgeweaveDataComponents.TOOL_ID.get(), id);
        }
        CompoundTag data = new CompoundTag();
        data.putInt("version", 1);
        data.putString("victim", hit.target().getUUID().toString());
        data.putString("owner", player.getUUID().toString());
        data.putString("tool", id.toString());
        long now = player.level().getServer().overworld().getGameTime();
        // Expiry is capped by the fire that is left: 5 seconds gives 100 ticks, but with 60 fire
        // ticks remaining the record expires at now + 60. addExact throws rather than wrapping.
        data.putLong("expires", Math.addExact(now, Math.min(seconds * 20L,
                (long) hit.target().getRemainingFireTicks())));
        // A copy of the weapon is encoded with registry-aware ops so attribute can decode it
        // again.
        data.put("weapon", ItemStack.CODEC.encodeStart(
                RegistryOps.create(NbtOps.INSTANCE, hit.level().registryAccess()),
                hit.weapon().copy()).getOrThrow());
        hit.target().getPersistentData().put(KEY, data);
    }

    public static boolean isOwned(DamageSource source) {
        return source instanceof FireSource;
    }

    public static void fireChanged(Entity target, int nextTicks) {
        // The record is kept only when the new fire is positive and no longer than what is left:
        // with 40 ticks left, 30 keeps it, while 0 or 100 clears it.
        if (!(target.level() instanceof ServerLevel) || nextTicks > 0
                && nextTicks <= target.getRemainingFireTicks()) {
            return;
        }
        target.getPersistentData().remove(KEY);
    }

    public static DamageSource attribute(LivingEntity victim, DamageSource source) {
        // An already attributed source is returned as is, so it is never wrapped twice.
        if (!(victim.level() instanceof ServerLevel level) || source instanceof FireSource) {
            return source;
        }
        CompoundTag store = victim.getPersistentData();
        if (!store.contains(KEY)) {
            return source;
        }
        // Any other fire-tagged damage clears the record and leaves the source unchanged.
        if (source.is(DamageTypeTags.IS_FIRE) && !source.is(DamageTypes.ON_FIRE)) {
            store.remove(KEY);
            return source;
        }
        CompoundTag data = store.getCompoundOrEmpty(KEY);
        long now = level.getServer().overworld().getGameTime();
        // A record is stale when the victim no longer burns, the version differs, expiry has
        // passed, or it names another entity.
        if (!victim.isOnFire() || data.getIntOr("version", 0) != 1
                || data.getLongOr("expires", -1L) < now
                || !data.getStringOr("victim", "").equals(victim.getUUID().toString())) {
            store.remove(KEY);
            return source;
        }
        // Only burning damage without a causing entity is reattributed; the record stays for the
        // next hit.
        if (!source.is(DamageTypes.ON_FIRE) || source.getEntity() != null) {
            return source;
        }
        try {
            // A missing or malformed owner or tool string makes fromString throw, and the catch
            // then drops the record.
            UUID owner = UUID.fromString(data.getStringOr("owner", ""));
            UUID tool = UUID.fromString(data.getStringOr("tool", ""));
            ServerPlayer player = level.getServer().getPlayerList().getPlayer(owner);
            if (player == null || !data.contains("weapon")) {
                return source;
            }
            ItemStack weapon = ItemStack.CODEC.parse(
                    RegistryOps.create(NbtOps.INSTANCE, level.registryAccess()), data.get("weapon"))
                    .getOrThrow();
            if (!(weapon.getItem() instanceof ToolItem) || weapon.getCount() != 1
                    || !tool.equals(weapon.get(ForgeweaveDataComponents.TOOL_ID.get()))) {
                store.remove(KEY);
                return source;
            }
            return new FireSource(source, player, tool, weapon);
        } catch (RuntimeException invalid) {
            store.remove(KEY);
        }
        return source;
    }

    public static void afterHealth(LivingEntity victim, DamageSource source, float dealt) {
        if (!(source instanceof FireSource fire) || dealt <= 0F
                || !(victim.level() instanceof ServerLevel level)) {
            return;
        }
        // Nothing is credited unless the owner is still the same ServerPlayer instance registered
        // under that UUID.
        ServerPlayer owner = level.getServer().getPlayerList().getPlayer(fire.owner.getUUID());
        if (owner != fire.owner) {
            return;
        }
        // Credits the first inventory stack carrying the tool id, not the stored snapshot, passing
        // 1F for both trailing CombatHit values.
        for (int i = 0; i < owner.getInventory().getContainerSize(); i++) {
            ItemStack live = owner.getInventory().getItem(i);
            if (live.getItem() instanceof ToolItem && fire.tool.equals(
                    live.get(ForgeweaveDataComponents.TOOL_ID.get()))) {
                DamageXpLedger.afterMeleeHit(new CombatHit(level, live, owner, victim, source,
                        1F, 1F), dealt);
                return;
            }
        }
    }

    private static final class FireSource extends DamageSource {
        final ServerPlayer owner;
        final UUID tool;
        final ItemStack weapon;

        FireSource(DamageSource original, ServerPlayer owner, UUID tool, ItemStack weapon) {
            // The owner is both the causing and the direct entity, while the damage type and
            // position come from the original source.
            super(original.typeHolder(), owner, owner, original.sourcePositionRaw());
            this.owner = owner;
            this.tool = tool;
            this.weapon = weapon.copy();
        }

        @Override
        public ItemStack getWeaponItem() {
            return weapon.copy();
        }
    }
}
