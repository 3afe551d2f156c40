// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): StringDecomposer, walks text as styled code points.
package net.minecraft.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

public final class StringDecomposer {
    private StringDecomposer() {}

    // Legacy codes (a section sign and a code) restyle the text after them; reset goes back to the given style.
    public static boolean iterateFormatted(String text, Style style, FormattedCharSink sink) {
        Style current = style;
        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);
            if (c == ChatFormatting.PREFIX_CODE) {
                if (i + 1 >= text.length()) break;
                ChatFormatting f = ChatFormatting.getByCode(text.charAt(i + 1));
                if (f != null) current = f == ChatFormatting.RESET ? style : current.applyLegacyFormat(f);
                i += 2;
                continue;
            }
            int cp = text.codePointAt(i);
            if (!sink.accept(i, current, cp)) return false;
            i += Character.charCount(cp);
        }
        return true;
    }
}
