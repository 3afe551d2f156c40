// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): Component, a piece of chat/UI text with style and siblings.
package net.minecraft.network.chat;

public interface Component extends FormattedText {

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
