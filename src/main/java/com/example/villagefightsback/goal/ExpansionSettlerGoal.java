package com.example.villagefightsback.goal;

import com.example.villagefightsback.ExpansionManager;
import com.example.villagefightsback.compat.VillagerRoleTags;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;

/**
 * An expansion settler's errand: wait a little, walk out along its angle to a plot beyond the
 * wall, claim a site with room for its stick and plant it there.
 */
public class ExpansionSettlerGoal extends Goal {
    /** How far beyond the wall the first plot lies. */
    private static final double PLOT_OFFSET = 11.0;
    /** Each plot that won't do moves the next one this much further out. */
    private static final double PLOT_STEP = 4.0;
    /** Plots tried before the settler gives up its errand. */
    private static final int MAX_PLOTS = 8;
    /** Search radius for a standable spot around a plot's column. */
    private static final int PLOT_SEARCH = 6;
    /** Ticks allowed to reach a claimed plot before trying the next one. */
    private static final int WALK_TIMEOUT = 1200;
    private static final double SPEED = 0.6;

    private final Villager settler;
    private final BlockPos brainNode;
    private final double angle;
    private final double wallRadius;
    private final int color;
    private int delay;

    private int plots;
    private BlockPos site;
    private int walkTicks;

    public ExpansionSettlerGoal(Villager settler, BlockPos brainNode, double angle, double wallRadius,
                                int color, int delay) {
        this.settler = settler;
        this.brainNode = brainNode;
        this.angle = angle;
        this.wallRadius = wallRadius;
        this.color = color;
        this.delay = delay;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    /** Runs for as long as the settler is on its errand. */
    @Override
    public boolean canUse() {
        return settler.isAlive() && settler.level() instanceof ServerLevel
                && settler.getPersistentData().getBoolean(ExpansionManager.NBT_EXPANSION);
    }

    @Override
    public boolean canContinueToUse() { return canUse(); }

    @Override
    public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void tick() {
        if (delay > 0) { delay--; return; }
        ServerLevel level = (ServerLevel) settler.level();
        if (site == null) {
            site = pickSite(level);
            if (site == null) { endErrand(); return; }
            walkTicks = 0;
        }
        double dx = settler.getX() - (site.getX() + 0.5), dz = settler.getZ() - (site.getZ() + 0.5);
        if (dx * dx + dz * dz <= 2.25) {
            ExpansionManager.placeTnt(level, site, color, brainNode);
            endErrand();
            return;
        }
        // Too long on the way: the next plot out.
        if (++walkTicks > WALK_TIMEOUT) { site = null; return; }
        if (settler.getNavigation().isDone()) {
            settler.getNavigation().moveTo(site.getX() + 0.5, site.getY(), site.getZ() + 0.5, SPEED);
        }
    }

    /** The next plot along the angle that is free, unclaimed and standable; claimed. Null when out of plots. */
    private BlockPos pickSite(ServerLevel level) {
        int clearance = ExpansionManager.clearanceFor(color);
        while (plots < MAX_PLOTS) {
            double r = wallRadius + PLOT_OFFSET + PLOT_STEP * plots++;
            BlockPos aim = new BlockPos(brainNode.getX() + (int) Math.round(Math.cos(angle) * r), brainNode.getY(),
                    brainNode.getZ() + (int) Math.round(Math.sin(angle) * r));
            BlockPos spot = ExpansionManager.surfaceStandable(level, aim, PLOT_SEARCH);
            if (spot == null) continue;
            // Two footprints of this clearance never overlap at twice the clearance apart.
            if (!ExpansionManager.footprintFree(level, spot, clearance)) continue;
            if (!ExpansionManager.isClear(level, spot, 2.0 * clearance)) continue;
            ExpansionManager.claim(level, spot);
            return spot;
        }
        return null;
    }

    /** The settler is done: no stick on death, no refund, back to village life. */
    private void endErrand() {
        settler.getPersistentData().remove(ExpansionManager.NBT_EXPANSION);
        settler.getPersistentData().remove(ExpansionManager.NBT_COST);
        VillagerRoleTags.mirror(settler);
        settler.getNavigation().stop();
        site = null;
    }
}
