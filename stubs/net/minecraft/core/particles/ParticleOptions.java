// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): ParticleOptions, a particle to send with its settings.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
