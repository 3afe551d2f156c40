// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): PoseStack, a stack of transforms for rendering.
package com.mojang.blaze3d.vertex;

// Nothing is rendered with it here, so only the nesting is tracked.
public class PoseStack {
    private int depth;

    public void scale(float x, float y, float z) {
    }

    public void pushPose() {
        depth++;
    }

    public void popPose() {
        if (--depth < 0) throw new IllegalStateException("Pose stack underflow");
    }
}
