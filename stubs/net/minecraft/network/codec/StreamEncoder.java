// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): StreamEncoder, writes a value to a buffer.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
