// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): moves a mob toward a spot or an entity, in a straight line (no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected double speedModifier;
    private Vec3 target;
    private Entity targetEntity;
    private Vec3 progressPos = Vec3.ZERO;
    private int progressTick;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Always returns true, even toward an unreachable spot, while the game returns false when it
     * finds no path.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        start(new Vec3(x, y, z), null, speed);
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        start(entity.position(), entity, speed);
        return true;
    }

    private void start(Vec3 target, Entity entity, double speed) {
        this.target = target;
        this.targetEntity = entity;
        this.speedModifier = speed;
        this.progressPos = mob.position();
        this.progressTick = mob.tickCount;
    }

    public boolean isDone() { return target == null; }

    public void stop() {
        target = null;
        targetEntity = null;
    }


    protected boolean canMoveDirectly(Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        int steps = (int) Math.ceil(Math.sqrt(d.x * d.x + d.z * d.z) * 2);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.add(d.scale((double) i / steps));
            BlockPos feet = BlockPos.containing(p.x, from.y, p.z);
            if (level.getBlockState(feet).blocksMotion() || level.getBlockState(feet.above()).blocksMotion()) return false;
        }
        return true;
    }

    public void tick() {
        if (target == null) return;
        if (targetEntity != null) {
            if (targetEntity.isRemoved()) {
                stop();
                return;
            }
            target = targetEntity.position();
        }
        double dx = target.x - mob.getX(), dz = target.z - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < Math.max(0.5, mob.getBbWidth()) && Math.abs(target.y - mob.getY()) < 2.0) {
            stop();
            return;
        }
        if (mob.tickCount - progressTick >= 100) {
            boolean stuck = mob.position().distanceToSqr(progressPos) < 1.0 && !canMoveDirectly(mob.position(), target);
            progressPos = mob.position();
            progressTick = mob.tickCount;
            if (stuck) {
                stop();
                return;
            }
        }
        mob.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        if (!mob.onGround()) return;
        double step = Math.min(dist, mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier * 0.5);
        double vy = mob.horizontalCollision ? 0.42 : mob.getDeltaMovement().y;
        // Writes the step straight into the velocity, while the game hands the wanted position to
        // the mob's move control.
        mob.setDeltaMovement(dx / dist * step, vy, dz / dist * step);
    }
}
