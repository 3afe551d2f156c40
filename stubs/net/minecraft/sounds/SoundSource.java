// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): SoundSource, the volume category a sound plays in.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    MUSIC,
    RECORDS,
    WEATHER,
    BLOCKS,
    HOSTILE,
    NEUTRAL,
    PLAYERS,
    AMBIENT,
    VOICE
}
