/*
 * Draws a living entity of a given type as a preview inside a square screen region, scaled to fit
 * that square by its bounding box. One entity instance per type is built from the current client
 * level on first use and then reused. Each call turns that entity into a fresh render state and
 * passes it to the graphics extractor. Nothing is drawn when there is no level or the type does
 * not create a living entity.
 */
package dev.torretec.forgeweave.jei;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

public final class EntityPreview {
    /**
     * Taken off the square's side before scaling, so with size 32 the entity's largest
     * bounding-box side maps to 28 units.
     */
    private static final float MARGIN = 4.0F;

    /**
     * Cache of preview entities keyed by type; entries are added on first request and never
     * removed.
     */
    private final Map<EntityType<?>, LivingEntity> renderEntities = new HashMap<>();

    /**
     * Draws into the size-by-size square whose top-left corner is (left, top) in the extractor's
     * current pose coordinates.
     */
    public void draw(GuiGraphicsExtractor extractor, EntityType<?> entityType, int left, int top, int size) {
        LivingEntity entity = renderEntity(entityType);
        if (entity == null) {
            return;
        }

        // Divides by the larger bounding-box side, floored at 1: size 32 with height 1.8 gives 28
        // / 1.8 ≈ 15.6, while a 0.5-high entity still gets 28 rather than 56.
        float scale = (size - MARGIN) / Math.max(1.0F, Math.max(entity.getBbHeight(), entity.getBbWidth()));
        Vector3f translation = new Vector3f(0.0F, entity.getBbHeight() / 2.0F, 0.0F);
        Quaternionf rotation = new Quaternionf().rotateZ((float)Math.PI);
        // Maps the local corner through the current pose, so the bounds passed to the extractor
        // are screen coordinates.
        Vector2f screenPos = extractor.pose().transformPosition(left, top, new Vector2f());
        int screenLeft = Math.round(screenPos.x);
        int screenTop = Math.round(screenPos.y);

        EntityRenderState renderState = Minecraft.getInstance().getEntityRenderDispatcher()
                .getRenderer(entity)
                .createRenderState(entity, 1.0F);
        // Strips the shadow pieces and outline colour from this state, so the preview draws only
        // the model.
        renderState.shadowPieces.clear();
        renderState.outlineColor = 0;

        extractor.entity(
                renderState,
                scale,
                translation,
                rotation,
                null,
                screenLeft,
                screenTop,
                screenLeft + size,
                screenTop + size
        );
    }

    /**
     * Returns null without a client level; a type whose instance is not a LivingEntity also yields
     * null, and because computeIfAbsent stores nothing for null, such a type is created again on
     * every call.
     */
    private LivingEntity renderEntity(EntityType<?> entityType) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            return null;
        }

        return this.renderEntities.computeIfAbsent(entityType, type -> {
            if (type.create(level, EntitySpawnReason.LOAD) instanceof LivingEntity livingEntity) {
                livingEntity.setId(-1);
                return livingEntity;
            }

            return null;
        });
    }
}
