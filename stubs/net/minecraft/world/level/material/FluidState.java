// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the fluid in a block space.
package net.minecraft.world.level.material;

public final class FluidState {
    public boolean isEmpty() {
        return true;
    }
}
