// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): FormattedCharSequence, a styled line ready to draw.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);
}
