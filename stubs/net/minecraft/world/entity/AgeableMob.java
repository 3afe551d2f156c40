// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a mob that is born a baby and grows up.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public void setBaby(boolean baby) { age = baby ? -24000 : 0; }

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        if (age < 0) age++;
    }
}
