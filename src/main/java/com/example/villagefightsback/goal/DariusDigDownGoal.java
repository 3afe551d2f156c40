package com.example.villagefightsback.goal;

import com.example.villagefightsback.Config;
import com.example.villagefightsback.GeneralDariusEntity;
import com.example.villagefightsback.LimboGear;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Digs General Darius straight down toward a target below him once his path there has run out,
 * wherever the target is sideways (his main goal only digs when nearly over it). Takes no flags,
 * so it runs beside the main goal.
 */
public class DariusDigDownGoal extends Goal {
    // Ticks between two digs, so he sinks one block at a time.
    private static final int DIG_INTERVAL = 10;

    private final GeneralDariusEntity darius;
    private int cooldown;

    public DariusDigDownGoal(GeneralDariusEntity darius) {
        this.darius = darius;
    }

    @Override
    public boolean canUse() {
        LivingEntity t = darius.getTarget();
        return Config.dariusCanBreakBlocks() && t != null && t.isAlive() && darius.onGround()
                && darius.getY() - t.getY() > 2.0 && darius.getNavigation().isDone();
    }

    @Override
    public void start() {
        cooldown = DIG_INTERVAL;
    }

    @Override
    public void tick() {
        if (--cooldown > 0) return;
        cooldown = DIG_INTERVAL;
        Level level = darius.level();
        BlockPos below = darius.blockPosition().below();
        BlockState s = level.getBlockState(below);
        // Nothing solid, unbreakable (bedrock) or a phase door: leave it.
        if (s.isAir() || !s.getFluidState().isEmpty()) return;
        if (s.getDestroySpeed(level, below) < 0.0f || LimboGear.isPhaseDoor(s)) return;
        level.destroyBlock(below, false);
        darius.fallDistance = 0.0f;
    }
}
