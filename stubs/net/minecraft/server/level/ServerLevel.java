// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a server-side dimension that generates, ticks and tracks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    final RandomState randomState = new RandomState();
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureManager structureManager = new StructureManager(this);
    private final Map<Entity, Set<ServerPlayer>> seenBy = new IdentityHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, int minY,
                       int height, long seed) {
        super(dimension, minY, height);
        this.server = server;
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(this, generator);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    /**
     * Spawn is the top of the column at the origin here, while the game reads the spawn point
     * saved in the level data.
     */
    public BlockPos getSharedSpawnPos() {
        return getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.ZERO);
    }

    /**
     * Difficulty is fixed at normal with no inhabited time or moon phase; the game uses the
     * world's difficulty and the chunk's inhabited time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(Difficulty.NORMAL, getDayTime(), 0L, 0.0f);
    }

    @Override
    protected BlockState generatedState(int x, int y, int z) {
        return chunkSource.getGenerator().getBaseColumn(x, z, this, randomState).getBlock(y);
    }

    @Override
    protected int generatedHeight(Heightmap.Types type, int x, int z) {
        return chunkSource.getGenerator().getFirstOccupiedHeight(x, z, type, this, randomState) + 1;
    }

    int loadedChunks() {
        return chunks.size();
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }

    public Iterable<Entity> getAllEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    public Entity getEntity(UUID uuid) {
        Entity e = entitiesByUuid.get(uuid);
        return e == null || e.isRemoved() ? null : e;
    }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    public void addDuringTeleport(Entity entity) {
        addFreshEntity(entity);
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        if (entities.remove(player)) forget(player);
    }

    private boolean forget(Entity entity) {
        entitiesByUuid.remove(entity.getUUID(), entity);
        Set<ServerPlayer> viewers = seenBy.remove(entity);
        if (viewers != null) viewers.forEach(entity::stopSeenByPlayer);
        if (entity instanceof ServerPlayer player) {
            seenBy.forEach((e, seen) -> {
                if (seen.remove(player)) e.stopSeenByPlayer(player);
            });
        }
        return true;
    }

    /**
     * A village here is any living villager within 32 blocks, while the game looks for village
     * points of interest near the position.
     */
    public boolean isVillage(BlockPos pos) {
        return !getEntitiesOfClass(Villager.class, new AABB(pos).inflate(32.0), Entity::isAlive).isEmpty();
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        // No packets are sent: this only counts players within 32 blocks, the count the game
        // returns after sending to them.
        int sent = 0;
        for (ServerPlayer p : players()) if (p.distanceToSqr(x, y, z) < 32.0 * 32.0) sent++;
        return sent;
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        int view = server.getPlayerList().getViewDistance();
        for (ServerPlayer p : players()) {
            ChunkPos c = p.chunkPosition();
            for (int dx = -view; dx <= view; dx++) {
                for (int dz = -view; dz <= view; dz++) getChunk(c.x + dx, c.z + dz);
            }
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved() || e.level() != this) continue;
            e.tickCount++;
            e.tick();
        }
        entities.removeIf(e -> e.isRemoved() && forget(e));
        tickBlockEntities();
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(e, k -> new HashSet<>());
            for (ServerPlayer p : players()) {
                // One fixed 128-block range applies to every entity here; the game uses each
                // entity type's own tracking range.
                boolean near = p != e && e.distanceToSqr(p) <= 128.0 * 128.0;
                if (near && seen.add(p)) {
                    e.startSeenByPlayer(p);
                } else if (!near && seen.remove(p)) {
                    e.stopSeenByPlayer(p);
                }
            }
        }
    }
}
