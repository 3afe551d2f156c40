// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): Style, the colour and weight of a text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

// Unset parts (null) are taken from the parent style.
public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;

    private Style(TextColor color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public TextColor getColor() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }

    public Style applyFormat(ChatFormatting formatting) {
        return switch (formatting) {
            case BOLD -> new Style(color, true, italic);
            case ITALIC -> new Style(color, bold, true);
            case RESET -> EMPTY;
            default -> formatting.isColor() ? new Style(TextColor.fromLegacyFormat(formatting), bold, italic) : this;
        };
    }

    public Style applyLegacyFormat(ChatFormatting formatting) {
        return formatting.isColor() ? new Style(TextColor.fromLegacyFormat(formatting), false, false) : applyFormat(formatting);
    }

    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic);
    }
}
