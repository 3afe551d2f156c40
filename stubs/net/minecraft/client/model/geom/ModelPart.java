// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a baked model part (no geometry in the stand-in).
package net.minecraft.client.model.geom;

public final class ModelPart {
}
