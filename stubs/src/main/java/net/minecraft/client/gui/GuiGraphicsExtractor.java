/*
 * Stand-in for Minecraft's GUI drawing: fills, text, items and entities are drawn as plain shapes and text onto
 * a java.awt image through a JOML pose stack, and what was drawn is listed for hosts and tests to read.
 */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
    private static final java.awt.Font FACE = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    /** Each text drawn, in order, with where it landed on the image. */
    public final List<Text> texts = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    public final List<EntityDraw> entities = new ArrayList<>();
    public final List<Component> tooltip = new ArrayList<>();

    public record Text(String text, int x, int y) {
    }

    public record EntityDraw(EntityRenderState state, float scale, int x0, int y0, int x1, int y1) {
    }

    public GuiGraphicsExtractor(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        Vector2f from = pose.transformPosition(Math.min(x0, x1), Math.min(y0, y1), new Vector2f());
        Vector2f to = pose.transformPosition(Math.max(x0, x1), Math.max(y0, y1), new Vector2f());
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y));
    }

    /**
     * The font and shadow flag are ignored: this stub draws a monospaced face with no shadow,
     * unlike Minecraft, which uses the given font and adds a shadow when asked.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        texts.add(new Text(text, Math.round(at.x), Math.round(at.y)));
        float scale = pose.m00();
        graphics.setColor(new Color(color, true));
        graphics.setFont(FACE.deriveFont(10.0F * scale));
        graphics.drawString(text, at.x, at.y + 8.0F * scale);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        text(font, text.text(), x, y, color, shadow);
    }

    /** An item shows as a 16 pixel square in a colour of its own. */
    public void item(ItemStack stack, int x, int y) {
        items.add(stack);
        fill(x, y, x + 16, y + 16, 0xFF000000 | BuiltInRegistries.ITEM.getKey(stack.getItem()).hashCode() & 0xFFFFFF);
    }

    /**
     * Only the count is drawn in this stub; Minecraft also draws the durability bar and the
     * cooldown overlay.
     */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            text(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    /**
     * Only the lines are kept in this stub and nothing is drawn; font, image, stack and position
     * are ignored.
     */
    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<?> image, ItemStack stack, int x, int y) {
        tooltip.clear();
        tooltip.addAll(lines);
    }

    public void setTooltipForNextFrame(Component line, int x, int y) {
        tooltip.clear();
        tooltip.add(line);
    }

    /** An entity shows as its bounding box at the scale given, standing on the bottom of the bounds. */
    public void entity(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation,
            Quaternionf cameraOrientation, int x0, int y0, int x1, int y1) {
        entities.add(new EntityDraw(state, scale, x0, y0, x1, y1));
        int width = Math.round(state.boundingBoxWidth * scale);
        int height = Math.round(state.boundingBoxHeight * scale);
        graphics.setColor(new Color(0xFF6A8F5A, true));
        graphics.fillRect((x0 + x1 - width) / 2, y1 - 2 - height, width, height);
    }

    public void save(Path file) {
        try {
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
