// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): posted when a hit meets a raised shield.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public class LivingShieldBlockEvent extends LivingEvent {
    private final DamageContainer container;
    /**
     * The flag keeps the value given at construction, since this stub has no setter, unlike
     * NeoForge, where listeners can change whether the hit is blocked.
     */
    private final boolean blocked;

    public LivingShieldBlockEvent(LivingEntity blocker, DamageContainer container, boolean originalBlocked) {
        super(blocker);
        this.container = container;
        this.blocked = originalBlocked;
    }

    public DamageSource getDamageSource() {
        return container.getSource();
    }

    public boolean getBlocked() {
        return blocked;
    }

    public float getBlockedDamage() {
        return container.getNewDamage();
    }
}
