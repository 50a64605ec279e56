/* Stand-in for Minecraft's entity render state: what a renderer draws of one entity. */
package net.minecraft.client.renderer.entity.state;

import java.util.ArrayList;
import java.util.List;

public class EntityRenderState {
    public float boundingBoxWidth;
    public float boundingBoxHeight;
    public final List<ShadowPiece> shadowPieces = new ArrayList<>();
    public int outlineColor;

    public record ShadowPiece(float radius) {
    }
}
