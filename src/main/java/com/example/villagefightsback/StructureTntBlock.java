package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * A block that goes off one tick after it is placed and builds a structure where it stands.
 * If that spot can't take the structure, it tries spots around it; only if nowhere nearby
 * will work does it fail, and then the charge is simply spent.
 */
public class StructureTntBlock extends Block {
    private final ResourceLocation structure;
    private final ResourceLocation loot;
    private final int floorLayer;

    /** A structure TNT with no loot and the default floor layer. */
    public StructureTntBlock(BlockBehaviour.Properties properties, ResourceLocation structure) {
        this(properties, structure, null);
    }

    public StructureTntBlock(BlockBehaviour.Properties properties, ResourceLocation structure,
                             ResourceLocation loot) {
        this(properties, structure, loot, 0);
    }

    /** @param floorLayer passed on to {@link HousePlacer#place}. */
    public StructureTntBlock(BlockBehaviour.Properties properties, ResourceLocation structure,
                             ResourceLocation loot, int floorLayer) {
        super(properties);
        this.structure = structure;
        this.loot = loot;
        this.floorLayer = floorLayer;
    }

    /** The rings around the bomb, tried outward only if the bomb's own spot won't take it. */
    private static final int[] RELOCATE_RADII = {6, 10, 14, 20, 28};
    /** How far up or down another spot may sit from the block itself and still be tried. */
    private static final int RELOCATE_MAX_STEP = 6;

    /**
     * The bomb's spot wouldn't take the structure. Walk outward ring by ring, trying eight
     * points on each; the first that takes it is where the structure goes. Returns null when
     * nothing nearby will either, and the charge is spent anyway.
     */
    private BlockPos relocate(ServerLevel sl, BlockPos from, Rotation rotation) {
        for (int r : RELOCATE_RADII) {
            for (int i = 0; i < 8; i++) {
                double a = i * Math.PI / 4.0;
                int x = from.getX() + (int) Math.round(Math.cos(a) * r);
                int z = from.getZ() + (int) Math.round(Math.sin(a) * r);
                int y = sl.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                if (Math.abs(y - from.getY()) > RELOCATE_MAX_STEP) continue;
                BlockPos cand = new BlockPos(x, y, z);
                if (HousePlacer.place(sl, cand, rotation, structure, loot, floorLayer)) {
                    sl.sendParticles(ParticleTypes.CLOUD, cand.getX() + 0.5, cand.getY() + 1.0,
                            cand.getZ() + 0.5, 12, 0.4, 0.3, 0.4, 0.02);
                    return cand;
                }
            }
        }
        return null;
    }

    /** A facing bomb turns its structure's north side the way it faces. */
    private static Rotation rotationOf(BlockState state) {
        if (!state.hasProperty(HorizontalDirectionalBlock.FACING)) return Rotation.NONE;
        return switch (state.getValue(HorizontalDirectionalBlock.FACING)) {
            case EAST -> Rotation.CLOCKWISE_90;
            case SOUTH -> Rotation.CLOCKWISE_180;
            case WEST -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.onPlace(state, level, pos, oldState, isMoving);
        if (!(level instanceof ServerLevel sl)) return;
        BlockPos at = pos.immutable();
        Rotation rotation = rotationOf(state);
        // Deferred to the next tick so the structure isn't built during this block's own
        // placement update.
        HouseBuildManager.detonateNextTick(sl, at, () -> {
            sl.playSound(null, at, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 2.0f, 0.9f);
            sl.sendParticles(ParticleTypes.EXPLOSION, at.getX() + 0.5, at.getY() + 0.5, at.getZ() + 0.5,
                    8, 1.5, 1.5, 1.5, 0);
            if (HousePlacer.place(sl, at, rotation, structure, loot, floorLayer)) return;
            BlockPos moved = relocate(sl, at, rotation);
            if (moved == null)
                TheVillageFightsBack.LOGGER.info("[The Village Fights Back] nowhere within {} blocks of {} will take {}; the charge is spent.",
                        RELOCATE_RADII[RELOCATE_RADII.length - 1], at, structure);
        });
    }
}
