package com.example.villagefightsback;

import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.wall.WallPlan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * General Darius's statue. When the kills credited to Darius — including kills by his arms — reach
 * {@link #KILLS_REQUIRED}, a statue is called up.
 *
 * <p>If Darius has a home brain, a settler is dispatched via
 * {@link ExpansionManager#summonReflexSettler} to build it. When there is no home or no settler can
 * be dispatched, the statue is raised directly at a clear site a good distance from Darius.</p>
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class DariusStatue {
    private DariusStatue() {}

    /** Kills credited to Darius to call up his statue. */
    public static final int KILLS_REQUIRED = 20;

    /** An arm's kill counts for a living Darius within this many blocks of the arm. */
    private static final double ARM_CREDIT_RANGE = 64.0;

    /** How far from Darius the statue must stand, and how big a plot has to be clear. */
    private static final int MIN_AWAY = 24, MAX_AWAY = 48;
    /**
     * Bearings are 45° apart.
     */
    private static final int BEARINGS = 8;
    /**
     * The plot spans 19 blocks in x, 11 in z and 36 upward from the site.
     */
    private static final int HALF_W = 9, HALF_D = 5, HEIGHT = 36;

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        GeneralDariusEntity darius = creditFor(event);
        if (darius == null) return;
        if (!(darius.level() instanceof ServerLevel sl)) return;

        // Darius's own death is not a kill for the statue.
        if (event.getEntity() == darius) return;

        int kills = darius.recordKill();
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] General Darius has {} kill(s) of the {} his statue costs.",
                kills, KILLS_REQUIRED);
        // Fires only on the kill that makes the count exactly 20; later kills pass through unless
        // rearmStatue lowers it again.
        if (kills != KILLS_REQUIRED) return;

        // Prefer to have a settler carry the statue out and set it in place.
        GlobalPos home = darius.getHomeBrain();
        if (home != null) {
            BrainNodeData brains = BrainNodeData.get(sl.getServer());
            WallPlan plan = brains.getWallPlan(home);
            if (ExpansionManager.summonReflexSettler(sl, home, plan, 6)) {
                sl.players().forEach(p -> p.displayClientMessage(
                        Component.literal("§8The village sends someone out to raise a statue to General Darius."), false));
                TheVillageFightsBack.LOGGER.info("[The Village Fights Back] a settler was dispatched to build General Darius's statue.");
                return;
            }
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] no settler could be dispatched for the statue; placing it directly.");
        }

        // Fallback: raise it directly at a clear spot near Darius.
        BlockPos spot = findSpot(sl, darius.blockPosition());
        // No site among all 32 candidates passed.
        if (spot == null) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] General Darius reached {} kills but there is nowhere clear near {} to raise his statue; it will wait.",
                    kills, darius.blockPosition());
            // Re-arm so a later kill re-attempts rather than silently dropping the moment.
            darius.rearmStatue();
            return;
        }
        sl.setBlock(spot, ModBlocks.BLACK_TNT.get().defaultBlockState(), Block.UPDATE_ALL);
        sl.players().forEach(p -> p.displayClientMessage(
                Component.literal("§8The village raises a statue to General Darius."), false));
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] General Darius reached {} kills; his statue rises at {}.", kills, spot);
    }

    /**
     * The Darius whose statue this kill feeds, if any: Darius as the killer, Darius as the victim's
     * last attacker, or — for a kill by an entity named "Right Arm" or "Left Arm" — a living Darius
     * within {@link #ARM_CREDIT_RANGE} of that arm.
     */
    private static GeneralDariusEntity creditFor(LivingDeathEvent event) {
        // The direct killer is checked first, then the victim's last attacker. The last attacker
        // covers deaths whose source entity is not Darius.
        if (event.getSource().getEntity() instanceof GeneralDariusEntity d) return d;
        LivingEntity dead = event.getEntity();
        if (dead.getLastHurtByMob() instanceof GeneralDariusEntity d) return d;
        Entity killer = event.getSource().getEntity();
        if (killer instanceof LivingEntity le && le.hasCustomName()) {
            String name = le.getCustomName().getString();
            if (GeneralDariusEntity.ARM_RIGHT.equals(name) || GeneralDariusEntity.ARM_LEFT.equals(name)) {
                // The inflated box reaches 64 blocks along each axis, so credit range is a cube,
                // not a sphere. The first living Darius found gets the kill.
                for (GeneralDariusEntity d : le.level().getEntitiesOfClass(GeneralDariusEntity.class,
                        le.getBoundingBox().inflate(ARM_CREDIT_RANGE), LivingEntity::isAlive)) {
                    return d;
                }
            }
        }
        return null;
    }

    /** A clear plot on sturdy ground a good distance from Darius, tried on rings of bearings. */
    private static BlockPos findSpot(ServerLevel level, BlockPos from) {
        // Distances 24, 32, 40 and 48, eight bearings each. Nearer rings are tried first.
        for (int dist = MIN_AWAY; dist <= MAX_AWAY; dist += 8) {
            for (int i = 0; i < BEARINGS; i++) {
                double a = (Math.PI / 4.0) * i;
                int x = from.getX() + (int) Math.round(Math.cos(a) * dist);
                int z = from.getZ() + (int) Math.round(Math.sin(a) * dist);
                BlockPos at = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        new BlockPos(x, 0, z));
                // A column with nothing solid reports the minimum build height; such columns are
                // skipped.
                if (at.getY() <= level.getMinBuildHeight() + 1) continue;
                if (!level.getBlockState(at).canBeReplaced()) continue;
                // The site block must be replaceable and must rest on a sturdy top face.
                if (!level.getBlockState(at.below()).isFaceSturdy(level, at.below(), Direction.UP)) continue;
                if (occupied(level, at)) continue;
                return at;
            }
        }
        return null;
    }

    /** Does the statue plot at {@code at} overlap a foreign structure zone or a blocking marker zone? */
    private static boolean occupied(ServerLevel level, BlockPos at) {
        int x1 = at.getX() - HALF_W, z1 = at.getZ() - HALF_D;
        int x2 = at.getX() + HALF_W, z2 = at.getZ() + HALF_D;
        int y2 = at.getY() + HEIGHT;
        return StructureZones.get(level).intersectsForeign(x1, at.getY(), z1, x2, y2, z2)
                || MarkerZones.get(level).blocksBox(x1, at.getY(), z1, x2, y2, z2);
    }
}
