// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): GUI drawing, painted into a java.awt image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final BufferedImage image;
    private final Graphics2D g;
    private final StringBuilder drawn = new StringBuilder(); // each string on its own line, each item as [id]

    /**
     * The game's GuiGraphics draws through the client's render buffers; this one paints into an
     * in-memory image, which image() hands out.
     */
    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB); // drawn at scale 2
        this.g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.scale(2, 2);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, Font.sequence(text), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (dropShadow) paint(text, x + 1, y + 1, color, true);
        drawn.append('\n');
        return (int) Math.ceil(paint(text, x, y, color, false)) + (dropShadow ? 1 : 0);
    }

    /**
     * A grey square stands in for the item and only the item id is logged, unlike the game, which
     * renders the item's model here.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0xFF373737);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF8B8B8B);
        drawn.append('[').append(BuiltInRegistries.ITEM.getKey(stack.getItem())).append(']');
    }

    public BufferedImage image() {
        return image;
    }

    public String drawn() {
        return drawn.toString();
    }

    private float paint(FormattedCharSequence text, float x, int y, int color, boolean shadow) {
        for (Font.Glyph glyph : Font.glyphs(text)) {
            TextColor styleColor = glyph.style().getColor();
            int c = styleColor == null ? color : (color & 0xFF000000) | (styleColor.getValue() & 0xFFFFFF);
            if (shadow) c = (c & 0xFF000000) | ((c & 0xFCFCFC) >> 2); // a quarter as bright
            g.setColor(new Color(c, true));
            g.setFont(Font.awtFont(glyph.style()));
            g.drawString(Character.toString(glyph.codePoint()), x, y + Font.ASCENT);
            if (!shadow) drawn.appendCodePoint(glyph.codePoint());
            x += glyph.advance();
        }
        return x;
    }
}
