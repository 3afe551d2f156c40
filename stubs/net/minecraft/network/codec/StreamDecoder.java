// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): StreamDecoder, reads a value from a buffer.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
