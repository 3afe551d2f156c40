// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the fluid in a block space.
package net.minecraft.world.level.material;

public final class FluidState {
    private final boolean empty;

    public FluidState(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
