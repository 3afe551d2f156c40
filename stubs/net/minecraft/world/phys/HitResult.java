// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): HitResult, what a ray or click hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }
}
