/* Stand-in for Minecraft's entity renderer: it turns an entity into a render state with its box and shadow. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderer {
    public EntityRenderState createRenderState(Entity entity, float partialTick) {
        EntityRenderState state = new EntityRenderState();
        state.boundingBoxWidth = entity.getBbWidth();
        state.boundingBoxHeight = entity.getBbHeight();
        state.shadowPieces.add(new EntityRenderState.ShadowPiece(entity.getBbWidth() / 2.0F));
        return state;
    }
}
