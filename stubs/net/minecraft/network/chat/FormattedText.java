// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): FormattedText, text made of styled pieces.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((style, s) -> {
            sb.append(s);
            return Optional.empty();
        }, Style.EMPTY);
        return sb.toString();
    }

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String content);
    }
}
