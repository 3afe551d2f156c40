// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): VoxelShape, a block's shape (only empty or a full block here).
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
