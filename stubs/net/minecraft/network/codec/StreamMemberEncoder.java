// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): StreamMemberEncoder, a value that writes itself to a buffer.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
