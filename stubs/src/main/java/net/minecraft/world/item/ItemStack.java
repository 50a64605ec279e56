/* Stand-in for Minecraft's ItemStack: an item, a count and the stack's own copy of its components. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    /** Reads "namespace:id" or {"id": ..., "count": ...}; an unknown item is an error. */
    public static final Codec<ItemStack> CODEC = Codec.json(element -> {
        boolean object = element.isJsonObject();
        // Any "components" field is ignored here, unlike the game's codec, which applies it to the
        // stack.
        if (!object && !element.isJsonPrimitive() || object && !element.getAsJsonObject().has("id")) {
            return DataResult.error(() -> "Not an item stack: " + element);
        }
        String id = object ? element.getAsJsonObject().get("id").getAsString() : element.getAsString();
        int count = object && element.getAsJsonObject().has("count") ? element.getAsJsonObject().get("count").getAsInt() : 1;
        Identifier key = Identifier.parse(id);
        if (!BuiltInRegistries.ITEM.containsKey(key) || count < 1 || count > 99) {
            return DataResult.error(() -> "Unknown item or bad count: " + element);
        }
        return DataResult.success(new ItemStack(BuiltInRegistries.ITEM.getValue(key), count));
    });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new HashMap<>() : new HashMap<>(this.item.components);
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        ItemStack part = copyWithCount(Math.min(amount, getCount()));
        shrink(part.getCount());
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    /**
     * Only negative damage is clamped, unlike the game, which also caps the damage at the maximum.
     */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /** Adds damage; players in creative take none, and a stack whose damage reaches its maximum breaks. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // No enchantment lowers the damage here and no break effect plays, unlike the game, which
        // applies Unbreaking and reports the broken item.
        if (!isDamageableItem() || entity instanceof Player player && player.isCreative()) {
            return;
        }
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            shrink(1);
        }
    }

    public Component getHoverName() {
        return getItem().getName(this);
    }

    public net.minecraft.world.InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
