// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a boss bar (name, progress, colour, style).
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0f;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public enum BossBarColor {
        GREEN
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
