// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): runs a mob's goals by priority, one goal per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Running> goals = new ArrayList<>();
    private final Map<Goal.Flag, Running> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new Running(priority, goal));
    }

    public void tick() {
        List<Running> all = List.copyOf(goals);
        for (Running r : all) {
            if (r.running && !r.goal.canContinueToUse()) r.stop();
        }
        for (Running r : all) {
            if (r.running || !flagsFreeFor(r) || !r.goal.canUse()) continue;
            for (Goal.Flag flag : r.goal.getFlags()) {
                Running old = lockedFlags.put(flag, r);
                if (old != null && old != r) old.stop();
            }
            r.running = true;
            r.goal.start();
        }
        for (Running r : all) {
            // Every running goal ticks on each call, so requiresUpdateEveryTick changes nothing
            // here, while the game ticks the other goals only every other tick.
            if (r.running) r.goal.tick();
        }
    }

    private boolean flagsFreeFor(Running r) {
        for (Goal.Flag flag : r.goal.getFlags()) {
            Running holder = lockedFlags.get(flag);
            if (holder != null && holder.running && holder.priority <= r.priority) return false;
        }
        return true;
    }

    private static class Running {
        private final int priority;
        private final Goal goal;
        private boolean running;

        Running(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void stop() {
            if (!running) return;
            running = false;
            goal.stop();
        }
    }
}
