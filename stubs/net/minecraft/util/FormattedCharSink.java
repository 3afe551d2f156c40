// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): FormattedCharSink, receives styled characters one by one.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean accept(int position, Style style, int codePoint);
}
