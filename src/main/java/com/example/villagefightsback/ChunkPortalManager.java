package com.example.villagefightsback;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Lazily salts the overworld with chunk-portal rings. Once some loaded, controlled settlement's
 * economy reaches Level III the feature latches active (via {@link ChunkPortalData}); from then on
 * loaded chunks near players that are picked by a seeded hash get a ring of
 * {@code chunk_portal} pane columns along their edges.
 *
 * <p>Crossing: walking through a pane in the overworld teleports the player to Limbo, where a floor
 * and a matching ring are built once per chunk and pane height; walking through a pane in Limbo
 * returns the player to the overworld surface.</p>
 *
 * <p>Only chunks near players are ever touched: a pending queue is fed by {@code ChunkEvent.Load}
 * and by a one-shot sweep of the view-radius chunks around players. Each tick drains a budgeted
 * number of queued chunks, so nothing iterates the whole level.</p>
 *
 * <p>Each ring periodically emits one Limbo mob just outside one of its edges.</p>
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class ChunkPortalManager {
    private ChunkPortalManager() {}

    /** Fraction of chunks that host a ring (~1%). */
    private static final double CHANCE = 0.01;
    private static final long SALT = 695736872900422935L;
    /** Pane column height. */
    private static final int WALL_HEIGHT = 8;
    /** A chunk this close (Chebyshev, in chunks) to a controlled block is excluded from the ring. */
    private static final int EXCLUDE_RADIUS = 2;
    /** Ticks between emergences once a ring exists (10 minutes @ 20 tps). */
    private static final long EMERGE_INTERVAL = 12000L;

    /** Max chunks to check per tick (eligibility hashing). */
    private static final int CHECK_BUDGET = 256;
    /** Max ring builds per tick (expensive — few per tick). */
    private static final int BUILD_BUDGET = 4;

    /** Loaded chunks waiting to be checked/built, filled from {@code ChunkEvent.Load}. */
    private static final ConcurrentLinkedQueue<Long> PENDING = new ConcurrentLinkedQueue<>();
    /** One-shot sweep of player-adjacent chunks for the current activation. */
    private static boolean swept = false;
    /** Last-seen value of {@link Config#chunkPortalsEnabled()} (re-arms the sweep on enable). */
    private static boolean lastEnabled = false;

    /** Pure function: is (cx,cz) a ring chunk? Deterministic per seed. */
    private static boolean isChunkPortal(long seed, int cx, int cz) {
        // The constants mix cx and cz into the seed so that neighbouring chunks get unrelated
        // results. Changing any of them moves which chunks qualify. Rings already recorded in
        // ChunkPortalData stay where they are.
        long h = seed ^ SALT;
        h ^= (long) cx * 0x9E3779B97F4A7C15L;
        h ^= (long) cz * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 30; h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 27; h *= 0x94D049BB133111EBL;
        h ^= h >>> 31;
        // The top 53 bits scaled by 2^-53 give a double in [0, 1). For example, (h >>> 11) = 2^52
        // yields r = 0.5. About 1 chunk in 100 falls under CHANCE.
        double r = (h >>> 11) * (1.0 / (1L << 53));
        return r < CHANCE;
    }

    /** Eligibility = seeded ring chunk AND no Limbo drift AND not near a controlled block. */
    private static boolean eligible(ServerLevel overworld, BrainNodeData brains, int cx, int cz) {
        long seed = overworld.getSeed();
        // Cheapest test first; the brain scan below is linear in the number of controlled blocks.
        if (!isChunkPortal(seed, cx, cz)) return false;
        if (LimboDrift.type(seed, cx, cz) != LimboDrift.Type.NONE) return false;
        return !excludedByBrain(brains, cx, cz);
    }

    /** Is (cx,cz) within {@link #EXCLUDE_RADIUS} of any controlled block in the overworld? */
    private static boolean excludedByBrain(BrainNodeData brains, int cx, int cz) {
        for (GlobalPos gp : brains.blocks()) {
            if (!gp.dimension().equals(Level.OVERWORLD)) continue;
            // An arithmetic shift floors negative coordinates into the right chunk: x = -1 gives
            // chunk -1, not 0.
            int bx = gp.pos().getX() >> 4;
            int bz = gp.pos().getZ() >> 4;
            // Chebyshev radius 2 excludes a 5x5 square of chunks centred on each block's chunk.
            if (Math.abs(bx - cx) <= EXCLUDE_RADIUS && Math.abs(bz - cz) <= EXCLUDE_RADIUS) return true;
        }
        return false;
    }

    /** Queue loaded overworld chunks; the per-tick drain builds the eligible ones. */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!Config.chunkPortalsEnabled()) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        if (!Level.OVERWORLD.equals(sl.dimension())) return;
        // Duplicate keys are allowed here; the drain skips any chunk that already holds a ring.
        PENDING.add(event.getChunk().getPos().toLong());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Static fields outlive a single server in the same JVM, so the next world must start with
        // an empty queue and a re-armed sweep.
        PENDING.clear();
        swept = false;
        lastEnabled = false;
    }

    /**
     * Per-tick entry. Latches activation once a Level III settlement is loaded, then builds rings on
     * eligible queued chunks and spawns due emergences. Honors {@link Config#chunkPortalsEnabled()} as
     * the master switch; accumulated state is preserved across disable/enable.
     */
    public static void manage(MinecraftServer server, BrainNodeData brains) {
        boolean enabled = Config.chunkPortalsEnabled();
        // Only the disabled-to-enabled edge re-arms the sweep, because the queue was emptied while
        // disabled.
        if (enabled && !lastEnabled) swept = false;   // re-arm the player sweep on enable
        lastEnabled = enabled;
        if (!enabled) {
            // Emptied while disabled so the queue cannot grow with nobody draining it.
            PENDING.clear();
            return;
        }

        ServerLevel overworld = server.overworld();
        ChunkPortalData data = ChunkPortalData.get(server);

        // Latch activation; sticky so a lost brain doesn't shut rings off.
        if (!data.isActivated() && anyStageThreeInReach(overworld, brains)) {
            // Persisted and never reset here, so losing the Level III settlement later keeps rings
            // active.
            data.setActivated(true);
        }

        if (!data.isActivated()) {
            // Nothing drains the queue before activation; the sweep refills it from the players.
            PENDING.clear();
            return;
        }

        // Active: one-shot sweep of every player-adjacent chunk into the queue, then drain it.
        if (!swept && !overworld.players().isEmpty()) {
            // The sweep only runs once a player is present; until then swept stays false and it is
            // retried each tick.
            sweepLoadedChunks(overworld);
            swept = true;
        }
        drainPending(overworld, brains, data);
        emerge(overworld, data);
    }

    /** True when some controlled, loaded overworld settlement's economy has reached Level III. */
    private static boolean anyStageThreeInReach(ServerLevel overworld, BrainNodeData brains) {
        for (GlobalPos gp : brains.blocks()) {
            if (!gp.dimension().equals(Level.OVERWORLD)) continue;
            if (!overworld.isLoaded(gp.pos())) continue;
            if (brains.econ(gp).getLevel() >= 3) return true;
        }
        return false;
    }

    /** Enumerate chunks within view-radius+1 of every player into the pending queue. */
    private static void sweepLoadedChunks(ServerLevel overworld) {
        int vd = overworld.getServer().getPlayerList().getViewDistance() + 1;
        for (ServerPlayer p : overworld.players()) {
            ChunkPos c = p.chunkPosition();
            for (int dx = -vd; dx <= vd; dx++) {
                for (int dz = -vd; dz <= vd; dz++) {
                    // View distance 10 gives an 11-chunk radius, so 23 x 23 = 529 keys per player.
                    // At 256 checks per tick that takes at least three ticks to drain. Keys for
                    // unloaded chunks are dropped by the drain.
                    PENDING.add(ChunkPos.asLong(c.x + dx, c.z + dz));
                }
            }
        }
    }

    /** Check queued chunks (budgeted) and build up to {@link #BUILD_BUDGET} eligible rings. */
    private static void drainPending(ServerLevel overworld, BrainNodeData brains, ChunkPortalData data) {
        int checks = CHECK_BUDGET, built = 0;
        Long key;
        // checks-- and built < BUILD_BUDGET are tested before poll(), so no key is taken off the
        // queue once either budget is spent. Reordering them would silently lose a chunk.
        while (checks-- > 0 && built < BUILD_BUDGET && (key = PENDING.poll()) != null) {
            int cx = ChunkPos.getX(key), cz = ChunkPos.getZ(key);
            if (data.isPortal(key)) continue;
            // An unloaded chunk is dropped rather than requeued; its next Load event queues it
            // again.
            if (!overworld.hasChunk(cx, cz)) continue;
            if (!eligible(overworld, brains, cx, cz)) continue;

            buildOverworldRing(overworld, cx, cz);
            // The first emergence lands uniformly in [now, now + 12000) ticks.
            data.addPortal(key);
            // Stagger the first emergence so not every new ring fires on the same tick.
            data.nextSpawn().put(key, overworld.getGameTime() + (long) (overworld.random.nextDouble() * EMERGE_INTERVAL));
            built++;
        }
    }

    /** Ring of pane columns along the chunk edges, on the surface. */
    private static void buildOverworldRing(ServerLevel level, int cx, int cz) {
        // cx = -1 gives minX = -16 and maxX = -1.
        int minX = cx << 4, maxX = minX + 15;
        int minZ = cz << 4, maxZ = minZ + 15;
        // North/south edges run along X, east/west edges run along Z.
        for (int x = minX; x <= maxX; x++) {
            // Corner columns are visited by both loops.
            placeColumnOnSurface(level, x, minZ, Direction.Axis.X);
            placeColumnOnSurface(level, x, maxZ, Direction.Axis.X);
        }
        for (int z = minZ; z <= maxZ; z++) {
            placeColumnOnSurface(level, minX, z, Direction.Axis.Z);
            placeColumnOnSurface(level, maxX, z, Direction.Axis.Z);
        }
    }

    /** A stack of {@link #WALL_HEIGHT} panes above the surface at (x,z), only into replaceable blocks. */
    private static void placeColumnOnSurface(ServerLevel level, int x, int z, Direction.Axis axis) {
        BlockState pane = ModBlocks.CHUNK_PORTAL.get().defaultBlockState().setValue(LimboPortalBlock.AXIS, axis);
        // Leaves are ignored, so columns stand on the ground under tree canopies.
        int baseY = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z)).getY();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dy = 0; dy < WALL_HEIGHT; dy++) {
            m.set(x, baseY + dy, z);
            // Only replaceable blocks are overwritten, so terrain and builds leave gaps in a
            // column rather than being destroyed.
            if (level.getBlockState(m).canBeReplaced()) {
                // Clients see the change, but neighbours get no block updates.
                level.setBlock(m, pane, Block.UPDATE_CLIENTS);
            }
        }
    }

    /** Walk loaded rings whose spawn tick has arrived and spawn one mob at each. */
    private static void emerge(ServerLevel overworld, ChunkPortalData data) {
        long now = overworld.getGameTime();
        // Every stored ring is visited each tick; hasChunk limits the work to loaded ones.
        for (long key : data.portals()) {
            int cx = ChunkPos.getX(key), cz = ChunkPos.getZ(key);
            if (!overworld.hasChunk(cx, cz)) continue;

            Long next = data.nextSpawn().get(key);
            // A ring without a schedule gets a staggered first slot instead of firing at once.
            if (next == null) {
                data.nextSpawn().put(key, now + (long) (overworld.random.nextDouble() * EMERGE_INTERVAL));
                continue;
            }
            if (now < next) continue;      // not yet time
            // Rescheduled from now, not from next, so a ring unloaded for hours fires once rather
            // than catching up. It is also rescheduled before the spawn, so a failed spawn still
            // waits a full interval.
            data.nextSpawn().put(key, now + EMERGE_INTERVAL);

            spawnEmergence(overworld, cx, cz);
        }
    }

    /** Spawn one mob just outside a random edge of the ring chunk at (cx,cz), with particles. */
    private static void spawnEmergence(ServerLevel level, int cx, int cz) {
        int minX = cx << 4, maxX = minX + 15;
        int minZ = cz << 4, maxZ = minZ + 15;
        RandomSource rng = level.random;

        int x, z;
        switch (rng.nextInt(4)) {
            // Two blocks beyond the ring edge, so the mob appears outside the pane wall.
            case 0: x = minX + rng.nextInt(16); z = minZ - 2; break;
            case 1: x = minX + rng.nextInt(16); z = maxZ + 2; break;
            case 2: x = minX - 2; z = minZ + rng.nextInt(16); break;
            default: x = maxX + 2; z = minZ + rng.nextInt(16); break;
        }
        int y = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z)).getY();

        Mob mob = randomRosterMob(level, rng);
        // The schedule has already advanced, so a failed create just skips this emergence.
        if (mob == null) return;
        mob.moveTo(x + 0.5, y, z + 0.5, rng.nextFloat() * 360.0F, 0.0F);
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()),
                MobSpawnType.EVENT, null);
        mob.setPortalCooldown();   // no instant teleport back through a portal
        level.addFreshEntity(mob);
        level.sendParticles(ParticleTypes.PORTAL, x + 0.5, y + 1, z + 0.5, 24, 0.4, 0.6, 0.4, 0.25);
    }

    /** One random Limbo mob; the Phantom takes every roll past the first five. */
    static Mob randomRosterMob(ServerLevel level, RandomSource rng) {
        // Rolls 0 to 5; each of the six mobs has a 1 in 6 chance.
        return switch (rng.nextInt(6)) {
            case 0 -> ModEntities.LIMBO_PILLAGER.get().create(level);
            case 1 -> ModEntities.LIMBO_VINDICATOR.get().create(level);
            case 2 -> ModEntities.LIMBO_EVOKER.get().create(level);
            case 3 -> ModEntities.LIMBO_WITCH.get().create(level);
            case 4 -> ModEntities.LIMBO_RAVAGER.get().create(level);
            default -> ModEntities.LIMBO_PHANTOM.get().create(level);
        };
    }

    // ---- player crossing (bidirectional) ----

    /**
     * Teleport a player who walked through a pane: overworld → a self-built Limbo ring at the same
     * chunk and pane height; Limbo → the overworld surface at the same x/z.
     */
    public static void crossPlayer(Player player, ServerLevel from, BlockPos portalPos) {
        // Only server players are teleported; a client-side call does nothing.
        if (!(player instanceof ServerPlayer sp)) return;
        MinecraftServer server = from.getServer();
        if (server == null) return;

        // Arrival is centred on the block the player stood in.
        double x = Math.floor(player.getX()) + 0.5;
        double z = Math.floor(player.getZ()) + 0.5;

        if (Level.OVERWORLD.equals(from.dimension())) {
            ServerLevel limbo = server.getLevel(LimboDimension.LIMBO);
            if (limbo == null) return;
            int cx = (int) Math.floor(x) >> 4;
            int cz = (int) Math.floor(z) >> 4;
            // Limbo arrival keeps the pane's height. The floor goes one below and the ring starts
            // at this y.
            int y = portalPos.getY();
            // The landing must exist before the teleport, or the player arrives with nothing
            // underfoot.
            ensureLimboLanding(limbo, cx, cz, y);
            sp.teleportTo(limbo, x, y, z, sp.getYRot(), sp.getXRot());
        } else if (LimboDimension.LIMBO.equals(from.dimension())) {
            ServerLevel overworld = server.overworld();
            // Return lands on the overworld surface at the same x/z, whatever height the Limbo
            // pane was.
            int y = overworld.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BlockPos.containing(x, 0, z)).getY();
            sp.teleportTo(overworld, x, y, z, sp.getYRot(), sp.getXRot());
        }
    }

    /**
     * Ensure the Limbo arrival chunk has a floor and a pane ring, so landing is safe and walking back
     * through the ring returns to the overworld. Built once per chunk and height.
     */
    private static void ensureLimboLanding(ServerLevel limbo, int cx, int cz, int y) {
        long key = ChunkPos.asLong(cx, cz);
        ChunkPortalData data = ChunkPortalData.get(limbo.getServer());
        // Later crossings into this chunk build nothing, unless their pane height has no floor yet.
        if (data.isLimboRing(key) && limbo.getBlockState(new BlockPos(cx << 4, y - 1, cz << 4))
                .is(ModBlocks.FAKE_BEDROCK.get())) return;

        int minX = cx << 4, maxX = minX + 15;
        int minZ = cz << 4, maxZ = minZ + 15;

        // Solid floor so the landing is safe.
        BlockState floor = ModBlocks.FAKE_BEDROCK.get().defaultBlockState();
        // All 256 floor blocks are overwritten unconditionally.
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int bx = minX; bx <= maxX; bx++) {
            for (int bz = minZ; bz <= maxZ; bz++) {
                limbo.setBlock(m.set(bx, y - 1, bz), floor, Block.UPDATE_CLIENTS);
            }
        }
        // Build ring of panes.
        for (int bx = minX; bx <= maxX; bx++) {
            placeLimboColumn(limbo, bx, minZ, y, Direction.Axis.X);
            placeLimboColumn(limbo, bx, maxZ, y, Direction.Axis.X);
        }
        for (int bz = minZ; bz <= maxZ; bz++) {
            placeLimboColumn(limbo, minX, bz, y, Direction.Axis.Z);
            placeLimboColumn(limbo, maxX, bz, y, Direction.Axis.Z);
        }
        // Recorded only after the full build.
        data.addLimboRing(key);
    }

    /** Stack of {@link #WALL_HEIGHT} panes starting at the floor level. */
    private static void placeLimboColumn(ServerLevel limbo, int x, int z, int baseY, Direction.Axis axis) {
        BlockState pane = ModBlocks.CHUNK_PORTAL.get().defaultBlockState().setValue(LimboPortalBlock.AXIS, axis);
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // Unlike the overworld columns, these overwrite whatever is present and start at the
        // landing height itself.
        for (int dy = 0; dy < WALL_HEIGHT; dy++) {
            limbo.setBlock(m.set(x, baseY + dy, z), pane, Block.UPDATE_CLIENTS);
        }
    }
}
