// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): hooks the game's stand-in calls to post NeoForge events.
package net.neoforged.neoforge.event;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class EventHooks {
    private EventHooks() {}

    public static boolean canMobEffectBeApplied(LivingEntity entity, MobEffectInstance effect, Entity source) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(entity, effect, source));
        return switch (event.getResult()) {
            case APPLY -> true;
            case DO_NOT_APPLY -> false;
            case DEFAULT -> entity.canBeAffected(effect);
        };
    }

    /**
     * NeoForge posts PlayerTickEvent.Pre at this point, but this body posts no event at all.
     */
    public static void firePlayerTickPre(Player player) {
        // nothing listens to PlayerTickEvent.Pre
    }

    public static void firePlayerTickPost(Player player) {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }
}
