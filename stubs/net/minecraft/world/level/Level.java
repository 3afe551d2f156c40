// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a world of blocks, block entities and entities, kept in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.withDefaultNamespace("overworld"));

    public final RandomSource random = RandomSource.create();
    /**
     * Fixed to false, so every level here acts as the server side; the game sets this per level.
     */
    public final boolean isClientSide = false;
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int maxY;
    private DamageSources damageSources;
    protected long gameTime;

    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<UUID, Entity> entitiesByUuid = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, int minY, int height) {
        this.dimension = dimension;
        this.minY = minY;
        this.maxY = minY + height;
    }

    // The generated block where none was set, and the first free y above the generated ground.
    protected abstract BlockState generatedState(int x, int y, int z);

    protected abstract int generatedHeight(Heightmap.Types type, int x, int z);

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public int getMinBuildHeight() {
        return minY;
    }

    @Override
    public int getMaxBuildHeight() {
        return maxY;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Gives the game time; the game tracks day time apart from it, and day time can be set.
     */
    public long getDayTime() {
        return gameTime;
    }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    /**
     * Makes an empty chunk on first request and posts a load event that marks it new; no chunk is
     * unloaded here.
     */
    public LevelChunk getChunk(int x, int z) {
        LevelChunk chunk = chunks.get(ChunkPos.asLong(x, z));
        if (chunk == null) {
            chunk = new LevelChunk(this, new ChunkPos(x, z));
            chunks.put(ChunkPos.asLong(x, z), chunk);
            NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
        }
        return chunk;
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        return chunks.containsKey(ChunkPos.asLong(chunkX, chunkZ));
    }

    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= minY && pos.getY() < maxY && hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blockAt(pos.getX(), pos.getY(), pos.getZ());
    }

    private BlockState blockAt(int x, int y, int z) {
        if (y < minY || y >= maxY) return Blocks.AIR.defaultBlockState();
        getChunk(x >> 4, z >> 4);
        BlockState state = blocks.get(BlockPos.asLong(x, y, z));
        return state != null ? state : generatedState(x, y, z);
    }

    /**
     * The flags are ignored: no neighbour or shape updates and no client sync happen here, unlike
     * the game.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos at = pos.immutable();
        BlockState old = getBlockState(at);
        if (at.getY() < minY || at.getY() >= maxY || old == state) return false;
        blocks.put(at.asLong(), state);
        if (!state.isAir()) columnTops.merge(ChunkPos.asLong(at.getX(), at.getZ()), at.getY(), Math::max);
        old.onRemove(this, at, state, false);
        if (!getBlockState(at).is(state.getBlock())) return false;
        state.onPlace(this, at, old, false);
        BlockState now = getBlockState(at);
        BlockEntity be = now.hasBlockEntity() && getBlockEntity(at) == null
                ? ((EntityBlock) now.getBlock()).newBlockEntity(at, now) : null;
        if (be != null) {
            be.setLevel(this);
            blockEntities.put(at.asLong(), be);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    /**
     * Always writes air and ignores isMoving; the game leaves the position's fluid in place.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), null, ItemStack.EMPTY);
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos.asLong());
        return be == null || be.isRemoved() ? null : be;
    }

    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) {
        return cap.getCapability(this, pos, null, null, context);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos.asLong());
        if (be != null) be.setRemoved();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = getBlockState(be.getBlockPos());
            BlockEntityTicker ticker = !be.isRemoved() && state.getBlock() instanceof EntityBlock block
                    ? block.getTicker(this, state, be.getType()) : null;
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = Math.max(columnTops.getOrDefault(ChunkPos.asLong(x, z), minY), generatedHeight(type, x, z));
        for (int y = Math.min(top, maxY - 1); y >= minY; y--) {
            if (type.isOpaque().test(blockAt(x, y, z))) return y + 1;
        }
        return minY;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    /**
     * Compares against the surface height; the game checks for full sky light, which passes
     * through clear blocks that this heightmap counts.
     */
    public boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ());
    }

    /**
     * Posts no join event, unlike NeoForge.
     */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entitiesByUuid.containsKey(entity.getUUID())) return false;
        entities.add(entity);
        entitiesByUuid.put(entity.getUUID(), entity);
        getChunk(entity.blockPosition().getX() >> 4, entity.blockPosition().getZ() >> 4);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (clazz.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(clazz.cast(e))) {
                out.add(clazz.cast(e));
            }
        }
        return out;
    }

    // Sounds are not played in the stand-in.
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source,
                          float volume, float pitch) {
    }

    /**
     * A simplified blast, not the game's ray-traced one: the interaction is ignored, entities
     * within twice the radius take damage that falls off with distance and are pushed away, and
     * blocks within the radius break on a random power roll. For radius 4, an entity 2 away gets
     * impact 1 - 2/8 = 0.75 and takes 0.75 * 8 * 4 + 1 = 25.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius, boolean fire,
                             ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2.0;
        DamageSource damage = damageSources().explosion(source, source);
        for (Entity e : getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(reach),
                e -> e != source && !e.isSpectator())) {
            double dist = Math.sqrt(e.distanceToSqr(center));
            if (dist > reach) continue;
            double impact = 1.0 - dist / reach;
            e.hurt(damage, (float) (impact * reach * 4.0 + 1.0));
            Vec3 away = e.position().subtract(center);
            if (away.lengthSqr() > 1.0E-8) e.setDeltaMovement(e.getDeltaMovement().add(away.normalize().scale(impact)));
        }
        List<BlockPos> toBlow = new ArrayList<>();
        int r = (int) Math.ceil(radius);
        BlockPos c = BlockPos.containing(center);
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-r, -r, -r), c.offset(r, r, r))) {
            double dist = Math.sqrt(p.distToCenterSqr(x, y, z));
            if (dist > radius) continue;
            BlockState state = getBlockState(p);
            if (state.isAir()) continue;
            float power = (float) (radius * (0.7f + random.nextFloat() * 0.6f) - dist);
            if (power > (state.getBlock().getExplosionResistance() + 0.3f) * 0.3f) toBlow.add(p.immutable());
        }
        for (BlockPos p : toBlow) {
            BlockState state = getBlockState(p);
            if (state.isAir()) continue;
            Block.dropResources(state, this, p, getBlockEntity(p), source, ItemStack.EMPTY);
            setBlockAndUpdate(p, Blocks.AIR.defaultBlockState());
        }
        for (BlockPos p : toBlow) {
            if (fire && random.nextInt(3) == 0 && getBlockState(p).isAir()
                    && getBlockState(p.below()).isFaceSturdy(this, p.below(), Direction.UP)) {
                setBlockAndUpdate(p, Blocks.FIRE.defaultBlockState());
            }
        }
        return new Explosion();
    }

    public enum ExplosionInteraction {
        TNT
    }
}
