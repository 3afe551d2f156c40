// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a kind of damage (its death-message id and exhaustion).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
