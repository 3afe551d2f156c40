package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * An <em>upgraded</em> guard killed by a village threat explodes and sets fire
 * to the ground around where it fell.
 *
 * <p>The {@link #exploding} flag stops guards killed by that explosion from
 * setting off further explosions recursively.
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class GuardDeathExplosionEvents {
    /**
     * Holds only static event handlers.
     */
    private GuardDeathExplosionEvents() {}

    private static final ResourceLocation GUARD_ID =
            ResourceLocation.fromNamespaceAndPath("guardvillagers", "guard");
    private static final float BLAST_RADIUS = 4.0f;
    private static final int FIRE_RADIUS = 4;
    /**
     * Re-entry guard. Guards killed inside level.explode fire their own death events while this is
     * still true, and those events return early.
     */
    private static boolean exploding;

    /** Detonates a dying upgraded guard that was killed by a village threat. */
    @SubscribeEvent
    public static void onGuardDeath(LivingDeathEvent event) {
        // Cheap config and type checks come before the killer lookup.
        if (!Config.guardsDropFireGrenadeUponDeath()) return;
        LivingEntity e = event.getEntity();
        if (!(e.level() instanceof ServerLevel level)) return;
        if (!GUARD_ID.equals(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()))) return;
        if (!UpgradeState.isUpgraded(e)) return;
        if (exploding) return;
        Entity killer = event.getSource().getEntity();
        // Only a kill by a village threat counts; other deaths never explode.
        if (!Factions.isVillageThreat(killer)) return; // struck down by a real hostile

        // Fiery explosion where the guard fell.
        explodeWithFire(level, e.getX(), e.getY() + 0.5D, e.getZ());
    }

    private static void explodeWithFire(ServerLevel level, double x, double y, double z) {
        exploding = true;
        try {
            blast(level, x, y, z);
        } finally {
            // Reset in finally so an exception from explode cannot leave every later guard death
            // suppressed.
            exploding = false;
        }
    }

    private static void blast(ServerLevel level, double x, double y, double z) {
        // Explode before placing fire so the flames sit on the ground the blast leaves behind and
        // are not destroyed by it.
        level.explode(null, x, y, z, BLAST_RADIUS, true, Level.ExplosionInteraction.TNT);
        BlockPos center = BlockPos.containing(x, y, z);
        int r = FIRE_RADIUS;
        for (BlockPos bp : BlockPos.betweenClosed(center.offset(-r, -r, -r), center.offset(r, r, r))) {
            // Keeps the 9x9x9 scan to a sphere: a cell at distance squared 16 (4 blocks) still
            // burns, 17 does not.
            if (center.distSqr(bp) > (long) r * r) continue;
            if (!level.getBlockState(bp).isAir()) continue;
            BlockPos below = bp.below();
            // Fire is only placed in air resting on a block with a sturdy top face.
            if (!level.getBlockState(below).isFaceSturdy(level, below, Direction.UP))
                continue;
            // The scan reuses one mutable position, so an immutable copy is passed.
            level.setBlockAndUpdate(bp.immutable(), Blocks.FIRE.defaultBlockState());
        }
    }
}
