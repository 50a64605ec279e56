/*
 * Checks that EntityPreview draws nothing before a player has joined, and afterwards draws only
 * living entity types, each into the square given by its position, its size and the current pose
 * translation.
 */
package dev.torretec.forgeweave.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

class EntityPreviewTest {
    @Test
    void drawsLivingEntitiesScaledIntoTheirSquare() {
        MinecraftServer server = MinecraftServer.start();
        EntityPreview preview = new EntityPreview();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(100, 100);
        preview.draw(graphics, EntityType.ZOMBIE, 0, 0, 32);
        assertTrue(graphics.entities.isEmpty(), "no level");

        server.join("Steve");
        graphics.pose().translate(5, 7);
        preview.draw(graphics, EntityType.ZOMBIE, 10, 10, 32);
        preview.draw(graphics, EntityType.CHICKEN, 0, 0, 32);
        preview.draw(graphics, EntityType.ITEM, 0, 0, 32);
        assertEquals(2, graphics.entities.size());
        var zombie = graphics.entities.get(0);
        // Of the three draws only the zombie and the chicken are recorded and the item is skipped;
        // the zombie's box, 15,17 to 47,49, is the translation (5, 7) plus its position (10, 10),
        // 32 pixels wide and high.
        assertEquals(28 / 1.95F, zombie.scale(), 1e-4);
        assertEquals(java.util.List.of(15, 17, 47, 49), java.util.List.of(zombie.x0(), zombie.y0(), zombie.x1(), zombie.y1()));
        assertTrue(zombie.state().shadowPieces.isEmpty());
        assertEquals(28.0F, graphics.entities.get(1).scale(), 1e-4);
    }
}
