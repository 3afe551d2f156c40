package com.example.villagefightsback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The brain node's server-side upkeep: stage banners, defender counts, the scouts a new node
 * summons, and the per-tick drive of the chunk portals.
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class BrainNodeEvents {
    private BrainNodeEvents() {}

    /** The brain's influence radius in blocks, set by Config.apply(). */
    public static int INCOME_RADIUS = 100;

    /** Base number of emerald scout cats a new node summons, scaled by config. */
    private static final int BIRTH_SCOUTS = 2;
    /** Ticks between a node's placement and its scouts arriving. */
    private static final long BIRTH_SCOUT_DELAY = 40L;
    /** How far from the node a scout may land. */
    private static final int SCOUT_SEARCH = 4;

    /** Nodes waiting for their birth scouts, keyed to the game time they are due. */
    private static final Map<GlobalPos, Long> PENDING_SCOUTS = new HashMap<>();

    /** The banner naming the stage a node has reached. */
    public static String phaseBanner(int level) {
        if (level >= BrainNodeData.MAX_LEVEL) {
            return "§a§lThe Village Brain Node reached stage " + level + " of " + BrainNodeData.MAX_LEVEL
                    + ": its final stage.";
        }
        return "§a§lThe Village Brain Node is now at stage " + level + " of " + BrainNodeData.MAX_LEVEL + ".";
    }

    /** Sends the stage banner to every player on the server. */
    public static void broadcastPhaseBanner(MinecraftServer server, int level) {
        server.getPlayerList().broadcastSystemMessage(Component.literal(phaseBanner(level)), false);
    }

    /** Living defenders within the brain's radius: [0] guards, [1] iron golems, [2] wall defenders. */
    public static int[] countDefenderTypes(ServerLevel level, BlockPos node) {
        int[] counts = new int[3];
        double r = INCOME_RADIUS;
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, new AABB(node).inflate(r),
                LivingEntity::isAlive)) {
            // The box is a cube; only the sphere of the radius counts.
            if (e.distanceToSqr(node.getX() + 0.5, node.getY() + 0.5, node.getZ() + 0.5) > r * r) continue;
            if (Factions.isGuard(e)) counts[0]++;
            else if (e instanceof IronGolem) counts[1]++;
            else if (e instanceof WallDefenderEntity) counts[2]++;
        }
        return counts;
    }

    /** A new node summons its emerald scouts beside it on a later tick. */
    public static void scheduleBirthScouts(ServerLevel level, BlockPos node) {
        if (!Config.emeraldMobsEnabled()) return;
        PENDING_SCOUTS.put(GlobalPos.of(level.dimension(), node.immutable()),
                level.getGameTime() + BIRTH_SCOUT_DELAY);
    }

    /** Drops the node's pending timers (scouts not yet summoned). */
    public static void clearSurveyBackoff(GlobalPos node) {
        PENDING_SCOUTS.remove(node);
    }

    /** Records a destroyed node among the dead nodes. */
    public static void recordRemoval(GlobalPos node) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        BrainNodeData.get(server).addDeadNode(node);
    }

    /**
     * The nearest spot within {@code radius} of {@code around} where a {@code type} fits: its box
     * free of colliding blocks, standing on a sturdy top face. Null when there is none.
     */
    public static BlockPos nearestFit(ServerLevel level, BlockPos around, EntityType<?> type, int radius) {
        BlockPos best = null;
        long bestDist = Long.MAX_VALUE;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    long d = (long) dx * dx + (long) dy * dy + (long) dz * dz;
                    if (d >= bestDist) continue;
                    BlockPos p = around.offset(dx, dy, dz);
                    if (fits(level, p, type)) {
                        best = p;
                        bestDist = d;
                    }
                }
            }
        }
        return best;
    }

    /** Does the type's box, centred on the block at {@code p}, fit there on solid ground? */
    private static boolean fits(ServerLevel level, BlockPos p, EntityType<?> type) {
        BlockPos below = p.below();
        if (!level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)) return false;
        double half = type.getWidth() / 2.0;
        int minX = Mth.floor(p.getX() + 0.5 - half), maxX = Mth.floor(p.getX() + 0.5 + half - 1.0E-6);
        int minZ = Mth.floor(p.getZ() + 0.5 - half), maxZ = Mth.floor(p.getZ() + 0.5 + half - 1.0E-6);
        int maxY = p.getY() + Math.max(1, Mth.ceil(type.getHeight())) - 1;
        for (BlockPos c : BlockPos.betweenClosed(minX, p.getY(), minZ, maxX, maxY, maxZ)) {
            if (!level.getBlockState(c).getCollisionShape(level, c).isEmpty()) return false;
        }
        return true;
    }

    /** The per-tick drive: chunk portals and due birth scouts. */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        ChunkPortalManager.manage(server, BrainNodeData.get(server));
        runBirthScouts(server);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Static state outlives a server in the same JVM.
        PENDING_SCOUTS.clear();
    }

    private static void runBirthScouts(MinecraftServer server) {
        if (PENDING_SCOUTS.isEmpty()) return;
        Iterator<Map.Entry<GlobalPos, Long>> it = PENDING_SCOUTS.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            GlobalPos gp = e.getKey();
            ServerLevel level = server.getLevel(gp.dimension());
            if (level == null) { it.remove(); continue; }
            if (level.getGameTime() < e.getValue()) continue;
            it.remove();
            // The node may have gone, or emerald mobs been switched off, in the meantime.
            if (!Config.emeraldMobsEnabled()) continue;
            if (!BrainNodeData.get(server).blocks().contains(gp)) continue;
            spawnBirthScouts(level, gp.pos());
        }
    }

    private static void spawnBirthScouts(ServerLevel level, BlockPos node) {
        int n = (int) Math.round(BIRTH_SCOUTS * Config.emeraldBrainSpawnMult());
        EntityType<?> type = ModEntities.EMERALD_SCOUT_CAT.get();
        int spawned = 0;
        for (int i = 0; i < n; i++) {
            BlockPos spot = nearestFit(level, node, type, SCOUT_SEARCH);
            if (spot == null) break;
            Entity e = type.create(level);
            if (e == null) break;
            e.moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, level.random.nextFloat() * 360f, 0f);
            if (e instanceof Mob mob) {
                mob.finalizeSpawn(level, level.getCurrentDifficultyAt(spot), MobSpawnType.MOB_SUMMONED, null);
            }
            level.addFreshEntity(e);
            spawned++;
        }
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] a new brain node at {} summoned {} emerald scout(s).",
                node, spawned);
    }
}
