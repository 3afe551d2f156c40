// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): VertexConsumer, the sink rendered vertices go to (nothing is drawn here).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
