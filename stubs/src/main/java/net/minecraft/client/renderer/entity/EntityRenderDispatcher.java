/* Stand-in for Minecraft's entity render dispatcher; one plain renderer serves every type. */
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public final class EntityRenderDispatcher {
    private final EntityRenderer renderer = new EntityRenderer();

    public EntityRenderer getRenderer(Entity entity) {
        return renderer;
    }
}
