package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** What Limbo armour does for its wearer: soft blocks give way on contact, phase doors never do. */
public final class LimboGear {
    private LimboGear() {}

    /** Below this destroy speed a block is soft: dirt, sand, gravel, leaves, glass, wool. */
    private static final float SOFT = 1.0f;

    /** The doors of Limbo travel: chunk portal panes and the fake-obsidian portal frame. */
    public static boolean isPhaseDoor(BlockState state) {
        return state.is(ModBlocks.CHUNK_PORTAL.get()) || state.is(ModBlocks.FAKE_OBSIDIAN.get());
    }

    /** Breaks, without drops, the soft blocks the entity's body touches, from its feet up (never its floor). */
    public static void breakSoftBlocksOnContact(LivingEntity entity) {
        Level level = entity.level();
        if (level.isClientSide()) return;
        // A little wider than the body, so blocks it walks into count; the 0.1 lift keeps the floor out.
        AABB box = entity.getBoundingBox().inflate(0.2D, 0.0D, 0.2D);
        int x0 = (int) Math.floor(box.minX), x1 = (int) Math.floor(box.maxX);
        int y0 = (int) Math.floor(box.minY + 0.1D), y1 = (int) Math.floor(box.maxY);
        int z0 = (int) Math.floor(box.minZ), z1 = (int) Math.floor(box.maxZ);
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockState s = level.getBlockState(m.set(x, y, z));
                    // Only blocks that stop him: grass and flowers are walked through as they are.
                    if (!s.blocksMotion() || isPhaseDoor(s)) continue;
                    float hardness = s.getDestroySpeed(level, m);
                    if (hardness >= 0.0f && hardness < SOFT) level.destroyBlock(m.immutable(), false);
                }
            }
        }
    }
}
