// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): how a structure template is placed (rotation and its pivot).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    public StructurePlaceSettings setRotation(Rotation rotation) {
        return this;
    }

    public StructurePlaceSettings setRotationPivot(BlockPos rotationPivot) {
        return this;
    }
}
