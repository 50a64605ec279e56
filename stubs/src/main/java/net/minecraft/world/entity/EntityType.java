/* Stand-in for Minecraft's EntityType: a factory and a bounding box size; a few vanilla types. */
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);
    /**
     * Zombie, chicken and item build bare anonymous entities here, not the game's Zombie, Chicken
     * and ItemEntity classes.
     */
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", (type, level) -> new LivingEntity(type, level) { }, 0.6F, 1.95F);
    public static final EntityType<LivingEntity> CHICKEN = register("chicken", (type, level) -> new LivingEntity(type, level) { }, 0.4F, 0.7F);
    public static final EntityType<Entity> ITEM = register("item", (type, level) -> new Entity(type, level) { }, 0.25F, 0.25F);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width;
    private final float height;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.parse(name), new EntityType<>(factory, width, height));
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.apply(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
