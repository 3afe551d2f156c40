// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the GUI font, measuring and wrapping with a java.awt font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

public class Font {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Widths come from a java.awt sans-serif font at size 8, not the game's own glyph widths, so
     * measuring and wrapping can differ from the real client.
     */
    private static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    static final float ASCENT = AWT.getLineMetrics("Ag", FRC).getAscent();

    record Glyph(Style style, int codePoint, float advance) {}

    public int width(String text) {
        return width(Component.literal(text));
    }

    public int width(FormattedText text) {
        return (int) Math.ceil(measure(glyphs(sequence(text))));
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<Glyph> all = glyphs(sequence(text));
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;    // first glyph of the line being filled
        int fitEnd = -1;  // end of the last word that fitted on it
        for (int k = 0; k <= all.size(); k++) {
            int cp = k == all.size() ? '\n' : all.get(k).codePoint();
            if (cp != ' ' && cp != '\n') continue;
            if (fitEnd > start && measure(all.subList(start, k)) > maxWidth) {
                lines.add(sequence(all.subList(start, fitEnd)));
                start = fitEnd + 1;
            }
            while (k - start > 1 && measure(all.subList(start, k)) > maxWidth) {
                int cut = start + 1;
                while (cut < k - 1 && measure(all.subList(start, cut + 1)) <= maxWidth) cut++;
                lines.add(sequence(all.subList(start, cut)));
                start = cut;
            }
            fitEnd = k;
            if (cp == '\n') {
                lines.add(sequence(all.subList(start, k)));
                start = k + 1;
            }
        }
        return lines;
    }

    static FormattedCharSequence sequence(FormattedText text) {
        return sink -> text.visit((style, s) -> StringDecomposer.iterateFormatted(s, style, sink)
                ? Optional.empty() : Optional.of(s), Style.EMPTY).isEmpty();
    }

    static List<Glyph> glyphs(FormattedCharSequence text) {
        List<Glyph> out = new ArrayList<>();
        text.accept((index, style, codePoint) -> out.add(new Glyph(style, codePoint,
                (float) awtFont(style).getStringBounds(Character.toString(codePoint), FRC).getWidth())));
        return out;
    }

    static java.awt.Font awtFont(Style style) {
        int bits = (style.isBold() ? java.awt.Font.BOLD : 0) | (style.isItalic() ? java.awt.Font.ITALIC : 0);
        return bits == 0 ? AWT : AWT.deriveFont(bits);
    }

    private static float measure(List<Glyph> glyphs) {
        float width = 0;
        for (Glyph glyph : glyphs) width += glyph.advance();
        return width;
    }

    private static FormattedCharSequence sequence(List<Glyph> glyphs) {
        return sink -> {
            for (int i = 0; i < glyphs.size(); i++) {
                if (!sink.accept(i, glyphs.get(i).style(), glyphs.get(i).codePoint())) return false;
            }
            return true;
        };
    }
}
