// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): keeps a mob afloat in a fluid.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return !mob.level().getBlockState(mob.blockPosition()).getFluidState().isEmpty();
    }

    @Override
    public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void tick() {
        // Sets an upward speed of at least 0.12, where the game makes the mob jump instead.
        if (mob.getRandom().nextFloat() < 0.8f) {
            Vec3 m = mob.getDeltaMovement();
            mob.setDeltaMovement(m.x, Math.max(m.y, 0.12), m.z);
        }
    }
}
