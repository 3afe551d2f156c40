package com.example.villagefightsback;

import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.StructureZones;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.LootTable;

/** Places a structure template where a structure TNT went off. */
public final class HousePlacer {
    private HousePlacer() {}

    /** Missing templates already reported, so a relocating charge warns once. */
    private static final Set<ResourceLocation> MISSING = new HashSet<>();

    /**
     * Places {@code structure} centred on {@code pos}, the template's {@code floorLayer} level with
     * the ground the bomb stood on, if the site takes it. Containers in it get the {@code loot}
     * table (none when null).
     *
     * @return false when the template is missing or the site does not take it
     */
    public static boolean place(ServerLevel level, BlockPos pos, Rotation rotation, ResourceLocation structure,
                                ResourceLocation loot, int floorLayer) {
        Optional<StructureTemplate> found = level.getServer().getStructureManager().get(structure);
        if (found.isEmpty()) {
            if (MISSING.add(structure)) {
                TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] no structure template {}.", structure);
            }
            return false;
        }
        StructureTemplate template = found.get();
        Vec3i size = template.getSize();
        // The ground under the bomb is pos.below(); the floor layer replaces it.
        BlockPos origin = pos.offset(-size.getX() / 2, -1 - floorLayer, -size.getZ() / 2);
        StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(rotation)
                .setRotationPivot(new BlockPos(size.getX() / 2, 0, size.getZ() / 2));
        BoundingBox box = template.getBoundingBox(settings, origin);
        if (!siteTakes(level, pos, box)) return false;
        if (!template.placeInWorld(level, origin, origin, settings, level.random, Block.UPDATE_ALL)) return false;
        if (loot != null) fillContainers(level, box, ResourceKey.create(Registries.LOOT_TABLE, loot));
        return true;
    }

    /**
     * Solid dry ground under the bomb, the box inside the build height, and no foreign structure,
     * marker zone or brain node inside it.
     */
    private static boolean siteTakes(ServerLevel level, BlockPos pos, BoundingBox box) {
        BlockPos below = pos.below();
        BlockState ground = level.getBlockState(below);
        if (!ground.getFluidState().isEmpty() || !ground.isFaceSturdy(level, below, Direction.UP)) return false;
        if (box.minY() < level.getMinBuildHeight() || box.maxY() >= level.getMaxBuildHeight()) return false;
        if (StructureZones.get(level).intersectsForeign(box.minX(), box.minY(), box.minZ(),
                box.maxX(), box.maxY(), box.maxZ())) return false;
        if (MarkerZones.get(level).blocksBox(box.minX(), box.minY(), box.minZ(),
                box.maxX(), box.maxY(), box.maxZ())) return false;
        // A house must never bury a brain node.
        for (GlobalPos gp : BrainNodeData.get(level.getServer()).blocks()) {
            if (gp.dimension().equals(level.dimension()) && box.isInside(gp.pos())) return false;
        }
        return true;
    }

    private static void fillContainers(ServerLevel level, BoundingBox box,
                                       ResourceKey<LootTable> table) {
        for (BlockPos p : BlockPos.betweenClosed(box.minX(), box.minY(), box.minZ(),
                box.maxX(), box.maxY(), box.maxZ())) {
            if (level.getBlockEntity(p) instanceof RandomizableContainer c) {
                c.setLootTable(table, level.random.nextLong());
            }
        }
    }
}
