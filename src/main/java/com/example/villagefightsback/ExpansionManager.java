package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.compat.VillagerRoleTags;
import com.example.villagefightsback.goal.ExpansionSettlerGoal;
import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.wall.WallPlan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * When a zone reaches level 3, dispatches settlers carrying blue or green TNT
 * to plots around the brain node. Happens once per zone.
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class ExpansionManager {

    private ExpansionManager() {}

    public static final String NBT_EXPANSION = "vgun_expansion";
    public static final String NBT_COST      = "vgun_settler_cost";
    public static final String NBT_TNT       = "vgun_exp_tnt";
    public static final String NBT_BRAIN_NODE       = "vgun_exp_gm";

    // Buildings placed along a ring this far out from the brain node.
    private static final int    MIN_BUILDINGS   = 6;
    private static final int    MAX_BUILDINGS   = 12;
    private static final double BUILDING_SPACING = 16.0;
    /** Extra ring clearance beyond the wall before the first building sits. */
    private static final double BUILD_RING      = 11.0;
    /** Fallback plot radius if no wall plan exists yet. */
    private static final double DEFAULT_RADIUS  = 24.0;

    /** Distance beyond the wall radius where settlers are aimed to land. */
    private static final double SPAWN_OFFSET = 4.0;
    /** Search radius for a standable spot around the aimed column. */
    private static final int    SPAWN_SEARCH = 6;
    /** Chance a settler carries blue TNT; the rest carry green. */
    private static final float BLUE_CHANCE = 0.60f;
    /** Start delay in ticks for each settler: base plus a random extra. */
    private static final int STAGGER_BASE = 15;
    private static final int STAGGER_RAND = 90;

    /** Claimed expansion sites, keyed centre.asLong() -> expiry game time. */
    private static final Map<Long, Long> CLAIMS = new HashMap<>();
    private static final long CLAIM_TTL = 6000L; // 5 minutes

    // TNT colour ids used by settlers and placeTnt.
    public static final int TNT_BLUE  = 0;
    public static final int TNT_GREEN = 1;
    public static final int TNT_YELLOW = 2;
    public static final int TNT_ORANGE = 3;
    public static final int TNT_PURPLE = 4;
    public static final int TNT_CYAN = 5;
    public static final int TNT_BLACK = 6;

    /** Called when a zone levels up; expands if that milestone hasn't. */
    public static void maybeExpand(ServerLevel level, GlobalPos gp, BrainNodeData data) {
        // Runs for any level of 3 or more, not only the step to 3; the expanded flag is what makes
        // it happen once.
        if (data.econ(gp).getLevel() < 3) return;
        if (data.isExpanded(gp)) return;
        // The zone is marked before expanding, so a zone counts as expanded even if no settler
        // finds a landing spot.
        data.markExpanded(gp);
        expand(level, gp, data);
    }

    private static void expand(ServerLevel level, GlobalPos gp, BrainNodeData data) {
        BlockPos brainNode = gp.pos();
        WallPlan plan = data.getWallPlan(gp);
        double wallRadius = wallRadius(plan, brainNode);

        // Settler count follows the number of buildings that fit the ring,
        // scaled by config.
        int n = Math.max(1, (int) Math.round(estimateBuildings(wallRadius) * Config.settlerCountMult()));

        for (int k = 0; k < n; k++) {
            // Fan the settlers out evenly around the brain node with a little
            // jitter so they don't all walk the same line.
            double angle = 2.0 * Math.PI * k / n
                    + (level.random.nextDouble() - 0.5) * (Math.PI / n);
            BlockPos aim = columnAt(brainNode, angle, wallRadius + SPAWN_OFFSET);
            BlockPos spot = surfaceStandable(level, aim, SPAWN_SEARCH);
            // Angles with no standable spot are skipped and not retried, so fewer than n settlers
            // may spawn.
            if (spot == null) continue;

            int color = level.random.nextFloat() < BLUE_CHANCE ? TNT_BLUE : TNT_GREEN;
            int delay = STAGGER_BASE + level.random.nextInt(STAGGER_RAND);
            spawnSettler(level, spot, brainNode, angle, wallRadius, color, delay);
        }
    }

    /** Buildings ~16 apart around the plot ring, clamped to [MIN, MAX]. */
    private static int estimateBuildings(double wallRadius) {
        // With the default radius of 24 the ring is 2π·35 ≈ 219.9 blocks. That is /16 ≈ 13.7,
        // rounded to 14, and clamped to 12. A wall radius of 10 gives 2π·21 ≈ 131.9, /16 ≈ 8.2, so
        // 8 buildings.
        double ringCircumference = 2.0 * Math.PI * (wallRadius + BUILD_RING);
        int n = (int) Math.round(ringCircumference / BUILDING_SPACING);
        return Math.max(MIN_BUILDINGS, Math.min(MAX_BUILDINGS, n));
    }

    /** Max horizontal distance from the brain node among the plan's blocks. */
    private static double wallRadius(WallPlan plan, BlockPos brainNode) {
        if (plan == null) return DEFAULT_RADIUS;
        double max = 0;
        for (var wb : plan.blocks()) {
            double dx = wb.pos().getX() - brainNode.getX();
            double dz = wb.pos().getZ() - brainNode.getZ();
            max = Math.max(max, Math.sqrt(dx * dx + dz * dz));
        }
        // An empty plan, or one with every block within 1 block of the centre, falls back to the
        // default radius.
        return max > 1 ? max : DEFAULT_RADIUS;
    }

    private static void spawnSettler(ServerLevel level, BlockPos spot, BlockPos brainNode,
                                     double angle, double wallRadius, int color, int delay) {
        // Cost 0 writes no cost tag, so these settlers are never refunded.
        spawnSettler(level, spot, brainNode, angle, wallRadius, color, delay, 0);
    }

    /** Spawns a settler tagged with its TNT colour, brain node and optional
     *  cost, then hands it the settler goal. */
    private static void spawnSettler(ServerLevel level, BlockPos spot, BlockPos brainNode,
                                     double angle, double wallRadius, int color, int delay, int cost) {
        // Blue settlers carry the zone's house tier instead.
        if (color == TNT_BLUE && houseTnt(level, brainNode) == TNT_CYAN) color = TNT_CYAN;
        // The cyan upgrade happens before any tags are written, so both the stored colour and the
        // goal see the upgraded colour. This also applies to reflex settlers.
        Villager v = MCACompat.createVillager(level);
        if (v == null) return; // no villager could be created; skip
        // Land spread out from the brain node; the goal takes over from here.
        v.moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5,
                level.random.nextFloat() * 360f, 0f);
        v.finalizeSpawn(level, level.getCurrentDifficultyAt(spot),
                MobSpawnType.MOB_SUMMONED, null);
        // Runs after finalizeSpawn, so it has the last word on the settler's age.
        v.setBaby(false);
        // All tags are written before the entity joins the level, so the death handler and settler
        // lookups see them from the first tick.
        v.getPersistentData().putBoolean(NBT_EXPANSION, true);
        v.getPersistentData().putInt(NBT_TNT, color);
        v.getPersistentData().putLong(NBT_BRAIN_NODE, brainNode.asLong());
        if (cost > 0) v.getPersistentData().putInt(NBT_COST, cost);
        VillagerRoleTags.mirror(v);
        level.addFreshEntity(v);
        v.goalSelector.addGoal(1, new ExpansionSettlerGoal(v, brainNode, angle, wallRadius, color, delay));
    }

    /** The tier a zone's houses weave new sticks with: CYAN once the zone
     *  reaches level 2, BLUE until then. */
    public static int houseTnt(ServerLevel level, BlockPos brainNode) {
        BrainNodeData data = BrainNodeData.get(level.getServer());
        GlobalPos gp = GlobalPos.of(level.dimension(), brainNode);
        // Reads the zone's current level on every call, so the tier changes as soon as the zone
        // levels up.
        if (data.econ(gp).getLevel() >= 2) return TNT_CYAN;
        return TNT_BLUE;
    }

    /** The house-placed replacement stick at the zone's tier, with the given facing. */
    public static BlockState houseTntState(ServerLevel level, BlockPos brainNode,
                                           Direction facing) {
        Block block =
                houseTnt(level, brainNode) == TNT_CYAN ? ModBlocks.CYAN_TNT.get() : ModBlocks.BLUE_TNT.get();
        return block.defaultBlockState()
                .setValue(HorizontalDirectionalBlock.FACING, facing);
    }

    // ---- Shared placement ---------------------------------------------------

    /** Footprint clearance a stick needs: 12 for black and cyan, 8 otherwise. */
    public static int clearanceFor(int color) {
        // This is the radius passed to footprintFree. A radius of 12 checks a 25×25 box and a
        // radius of 8 checks a 17×17 box.
        return color == TNT_BLACK ? 12 : color == TNT_CYAN ? 12 : 8;
    }

    /** Places the stick for a colour; blue and cyan sticks face the brain node. */
    public static void placeTnt(ServerLevel level, BlockPos pos, int color, BlockPos brainNode) {
        BlockState tnt;
        switch (color) {
            case TNT_GREEN -> tnt = ModBlocks.GREEN_TNT.get().defaultBlockState();
            case TNT_YELLOW -> tnt = ModBlocks.YELLOW_TNT.get().defaultBlockState();
            case TNT_ORANGE -> tnt = ModBlocks.ORANGE_TNT.get().defaultBlockState();
            case TNT_PURPLE -> tnt = ModBlocks.PURPLE_TNT.get().defaultBlockState();
            case TNT_BLACK -> tnt = ModBlocks.BLACK_TNT.get().defaultBlockState();
            case TNT_CYAN -> {
                Direction face = Direction.getNearest(brainNode.getX() - pos.getX(),
                        0, brainNode.getZ() - pos.getZ());
                // FACING only accepts horizontal values, so any vertical result is replaced with
                // NORTH.
                if (face.getAxis().isVertical()) face = Direction.NORTH;
                tnt = ModBlocks.CYAN_TNT.get().defaultBlockState()
                        .setValue(HorizontalDirectionalBlock.FACING, face);
            }
            // Covers TNT_BLUE and any unrecognised id. A missing tag reads as 0, which is blue.
            default -> {
                Direction face = Direction.getNearest(brainNode.getX() - pos.getX(),
                        0, brainNode.getZ() - pos.getZ());
                if (face.getAxis().isVertical()) face = Direction.NORTH;
                tnt = ModBlocks.BLUE_TNT.get().defaultBlockState()
                        .setValue(HorizontalDirectionalBlock.FACING, face);
            }
        }
        level.setBlock(pos, tnt, Block.UPDATE_ALL);
    }

    // ---- Reflex API ---------------------------------------------------------

    /** Sends one settler toward a random point beyond the wall. False if no
     *  standable spot was found. */
    public static boolean summonReflexSettler(ServerLevel level, GlobalPos brainNode,
                                              WallPlan plan, int tntColor) {
        return summonReflexSettler(level, brainNode, plan, tntColor, 0);
    }

    public static boolean summonReflexSettler(ServerLevel level, GlobalPos brainNode,
                                              WallPlan plan, int tntColor, int cost) {
        double wallRadius = wallRadius(plan, brainNode.pos());
        // Reflex settlers use a fully random angle, with no slots or jitter.
        double angle = level.random.nextDouble() * 2.0 * Math.PI;
        BlockPos aim = columnAt(brainNode.pos(), angle, wallRadius + SPAWN_OFFSET);
        BlockPos spot = surfaceStandable(level, aim, SPAWN_SEARCH);
        if (spot == null) return false;
        int delay = STAGGER_BASE + level.random.nextInt(STAGGER_RAND);
        spawnSettler(level, spot, brainNode.pos(), angle, wallRadius, tntColor, delay, cost);
        return true;
    }

    /** Is the square footprint around a prospective stick position clear of
     *  foreign structures and of blocking markers? */
    public static boolean footprintFree(ServerLevel level, BlockPos centre, int radius) {
        // The box is asymmetric vertically, running from 2 below the centre to 12 above it.
        int minX = centre.getX() - radius, minY = centre.getY() - 2, minZ = centre.getZ() - radius;
        int maxX = centre.getX() + radius, maxY = centre.getY() + 12, maxZ = centre.getZ() + radius;
        if (StructureZones.get(level)
                .intersectsForeign(minX, minY, minZ, maxX, maxY, maxZ)) return false;
        // Marker zones can also rule out the box.
        return !MarkerZones.get(level)
                .blocksBox(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** A settler that died before planting refunds its fee to the zone. */
    static void refund(ServerLevel level, Villager v, BlockPos brainNode, String reason) {
        int cost = v.getPersistentData().getInt(NBT_COST);
        if (cost <= 0) return;
        // The tag is removed before crediting, so a second call credits nothing. It stays removed
        // even when the brain node is gone.
        v.getPersistentData().remove(NBT_COST);
        GlobalPos gp = GlobalPos.of(level.dimension(), brainNode);
        BrainNodeData data = BrainNodeData.get(level.getServer());
        if (!data.blocks().contains(gp)) return; // brain node gone — nothing to refund to
        data.econ(gp).addEmeralds(cost);
        BrainReflexes.logExternal(level, brainNode,
                reason + " (+" + cost + ")");
    }

    /** Drops expired claims and reports whether no live claim lies within minSpacing of centre. */
    public static boolean isClear(ServerLevel level, BlockPos centre, double minSpacing) {
        long now = level.getGameTime();
        double s2 = minSpacing * minSpacing;
        boolean clear = true;
        // Every entry is scanned rather than stopping at the first conflict, so all expired claims
        // get pruned on each call.
        Iterator<Map.Entry<Long, Long>> it = CLAIMS.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            // A claim is still live on its exact expiry tick. A claim made at time 1000 expires at
            // 7000 and is dropped from tick 7001.
            if (e.getValue() < now) { it.remove(); continue; }
            BlockPos c = BlockPos.of(e.getKey());
            double dx = c.getX() - centre.getX(), dz = c.getZ() - centre.getZ();
            // Only horizontal distance counts. A claim exactly minSpacing away does not block.
            if (dx * dx + dz * dz < s2) clear = false;
        }
        return clear;
    }

    public static void claim(ServerLevel level, BlockPos centre) {
        // Claiming the same centre again overwrites the entry and extends its expiry.
        CLAIMS.put(centre.asLong(), level.getGameTime() + CLAIM_TTL);
    }

    /** Any live expansion settlers within radius of centre? */
    public static boolean hasActiveSettlersNear(ServerLevel level, BlockPos centre, double radius) {
        // The search box is a cube, so it also reaches radius blocks up and down.
        AABB box = new AABB(centre).inflate(radius);
        return !level.getEntitiesOfClass(Villager.class, box,
                v -> v.isAlive() && v.getPersistentData().getBoolean(NBT_EXPANSION)).isEmpty();
    }

    /** If an expansion settler dies, its stick goes down where it fell if
     *  there is room; otherwise its cost is refunded. */
    @SubscribeEvent
    public static void onSettlerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Villager v)) return;
        if (!v.getPersistentData().getBoolean(NBT_EXPANSION)) return;
        if (!(v.level() instanceof ServerLevel level)) return;
        // A missing tag reads as 0, which is blue.
        int color = v.getPersistentData().getInt(NBT_TNT);
        BlockPos brainNode = BlockPos.of(v.getPersistentData().getLong(NBT_BRAIN_NODE));
        // The tag is cleared first, so a repeated death event for the same entity places and
        // refunds nothing.
        v.getPersistentData().remove(NBT_EXPANSION);
        if (footprintFree(level, v.blockPosition(), clearanceFor(color))) {
            placeTnt(level, v.blockPosition(), color, brainNode);
        } else refund(level, v, brainNode, "Settler lost, no room to build");
    }

    // ---- Geometry helpers ---------------------------------------------------

    private static BlockPos columnAt(BlockPos brainNode, double angle, double radius) {
        // Only X and Z are used; surfaceStandable replaces the Y with the heightmap height.
        return new BlockPos(brainNode.getX() + (int) Math.round(Math.cos(angle) * radius),
                brainNode.getY(),
                brainNode.getZ() + (int) Math.round(Math.sin(angle) * radius));
    }

    /** Nearest standable surface block within {@code r} horizontally of the
     *  column {@code aim}: returns the air position with solid ground below and
     *  headroom (feet + head + foot-support), or null. */
    public static BlockPos surfaceStandable(ServerLevel level, BlockPos aim, int r) {
        // The search walks square rings outward, starting with the aimed column itself. With r = 6
        // it checks up to 13×13 = 169 columns.
        for (int ring = 0; ring <= r; ring++) {
            for (int dx = -ring; dx <= ring; dx++) for (int dz = -ring; dz <= ring; dz++) {
                if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue;
                BlockPos col = new BlockPos(aim.getX() + dx, aim.getY(), aim.getZ() + dz);
                BlockPos p = level.getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, col);
                // Leaves are ignored by this heightmap. A spot under leaves still fails if the
                // head block has a collision shape.
                if (standable(level, p)) return p;
            }
        }
        return null;
    }

    private static boolean standable(ServerLevel level, BlockPos p) {
        if (!level.getBlockState(p).getCollisionShape(level, p).isEmpty()) return false;     // feet
        if (!level.getBlockState(p.above()).getCollisionShape(level, p.above()).isEmpty()) return false; // head
        BlockPos below = p.below();
        var belowState = level.getBlockState(below);
        // Rejects any fluid below, including waterlogged blocks.
        if (!belowState.getFluidState().isEmpty()) return false;                              // no standing on fluids
        return belowState.isFaceSturdy(level, below, Direction.UP)                            // foot-support
                && belowState.getBlock() != Blocks.BEDROCK;
    }

    private static void broadcast(ServerLevel level, String msg) {
        if (level.getServer() == null) return;
        level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(msg), false);
    }
}
