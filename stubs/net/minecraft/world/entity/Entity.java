// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): an entity: position, motion against the level's blocks, fire, names, tags, saved data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean hasImpulse;
    public boolean hurtMarked;
    public float fallDistance;
    public int tickCount;
    public int invulnerableTime;
    private int remainingFireTicks;
    private int portalCooldown;
    private boolean shiftKeyDown;
    private RemovalReason removalReason;
    private Component customName;
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public int getBlockX() { return Mth.floor(position.x); }
    public int getBlockY() { return Mth.floor(position.y); }
    public int getBlockZ() { return Mth.floor(position.z); }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }
    public double getEyeY() { return position.y + getBbHeight() * 0.85f; }
    public Vec3 getEyePosition() { return new Vec3(position.x, getEyeY(), position.z); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public boolean onGround() { return onGround; }
    public void resetFallDistance() { this.fallDistance = 0.0f; }

    public void move(Vec3 wanted) {
        AABB box = getBoundingBox();
        List<AABB> solids = new ArrayList<>();
        AABB reach = box.expandTowards(wanted.x, wanted.y, wanted.z);
        for (BlockPos p : blocksIn(reach)) {
            // Each motion-blocking block counts as a full cube here; the game uses each block's
            // own collision shape and lets walking entities step up.
            if (level.getBlockState(p).blocksMotion()) solids.add(new AABB(p));
        }
        double dy = wanted.y;
        for (AABB s : solids) {
            if (s.maxX <= box.minX || s.minX >= box.maxX || s.maxZ <= box.minZ || s.minZ >= box.maxZ) continue;
            if (dy < 0 && box.minY >= s.maxY) dy = Math.max(dy, s.maxY - box.minY);
            else if (dy > 0 && box.maxY <= s.minY) dy = Math.min(dy, s.minY - box.maxY);
        }
        box = box.move(0, dy, 0);
        double dx = wanted.x;
        for (AABB s : solids) {
            if (s.maxY <= box.minY || s.minY >= box.maxY || s.maxZ <= box.minZ || s.minZ >= box.maxZ) continue;
            if (dx < 0 && box.minX >= s.maxX) dx = Math.max(dx, s.maxX - box.minX);
            else if (dx > 0 && box.maxX <= s.minX) dx = Math.min(dx, s.minX - box.maxX);
        }
        box = box.move(dx, 0, 0);
        double dz = wanted.z;
        for (AABB s : solids) {
            if (s.maxY <= box.minY || s.minY >= box.maxY || s.maxX <= box.minX || s.minX >= box.maxX) continue;
            if (dz < 0 && box.minZ >= s.maxZ) dz = Math.max(dz, s.maxZ - box.minZ);
            else if (dz > 0 && box.maxZ <= s.minZ) dz = Math.min(dz, s.minZ - box.maxZ);
        }
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        horizontalCollision = dx != wanted.x || dz != wanted.z;
        onGround = dy != wanted.y && wanted.y < 0;
        Vec3 v = getDeltaMovement();
        setDeltaMovement(dx != wanted.x ? 0 : v.x, dy != wanted.y ? 0 : v.y, dz != wanted.z ? 0 : v.z);
        if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0f, damageSources().fall());
            resetFallDistance();
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
        for (BlockPos p : blocksIn(getBoundingBox().deflate(1.0E-7))) {
            if (isRemoved()) return;
            level.getBlockState(p).entityInside(level, p.immutable(), this);
        }
    }

    private static Iterable<BlockPos> blocksIn(AABB b) {
        return BlockPos.betweenClosed(BlockPos.containing(b.minX, b.minY, b.minZ), BlockPos.containing(b.maxX, b.maxY, b.maxZ));
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        if (portalCooldown > 0) portalCooldown--;
        if (remainingFireTicks > 0) {
            if (fireImmune()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0) hurt(damageSources().onFire(), 1.0f);
                remainingFireTicks--;
            }
        }
        if (invulnerableTime > 0) invulnerableTime--;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /**
     * Always false in this stub; the game takes it from the entity type.
     */
    public boolean fireImmune() { return false; }
    public void clearFire() { this.remainingFireTicks = 0; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void igniteForSeconds(float seconds) { igniteForTicks(Mth.floor(seconds * 20.0f)); }

    public void igniteForTicks(int ticks) {
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    public void unsetRemoved() { removalReason = null; }

    public void startSeenByPlayer(ServerPlayer player) {}
    public void stopSeenByPlayer(ServerPlayer player) {}

    public Component getName() { return customName != null ? customName : type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomName(Component name) { this.customName = name; }
    // Only the client draws name tags and the glow.
    public void setCustomNameVisible(boolean visible) {}
    public void setGlowingTag(boolean glowing) {}
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean keyDown) { this.shiftKeyDown = keyDown; }
    public boolean isSpectator() { return false; }

    public void setPortalCooldown() { this.portalCooldown = 300; }
    public boolean isOnPortalCooldown() { return portalCooldown > 0; }

    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public CompoundTag getPersistentData() { return persistentData; }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide()) return null;
        // The game also gives the item a default pickup delay and, while NeoForge is capturing
        // drops, adds it to that list instead of the level.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only subclass data is written here; the game also saves position, motion, rotation,
        // UUID, fire, custom name, tags and NeoForge persistent data, and load reads them back.
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        readAdditionalSaveData(tag);
    }

    protected void readAdditionalSaveData(CompoundTag tag) {}
    protected void addAdditionalSaveData(CompoundTag tag) {}

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        CHANGED_DIMENSION
    }
}
