package com.example.villagefightsback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Drives Slow Annihilation in the Limbo dimension.
 *
 * <p><b>Stalking.</b> Once a second, every living thing in the Limbo dimension gets a
 * cumulative timer bumped; once it reaches {@link #ONSET_TICKS} they are (re)given the
 * effect for {@link #DURATION_TICKS}. Timers are dropped for anyone no longer in Limbo,
 * so a returnee gets the full grace period again.</p>
 *
 * <p><b>The crouch dive.</b> A player who is sneaking while affected and levitating is pushed
 * downward instead.</p>
 *
 * <p><b>Sublimation.</b> When an affected creature dies, the banish effect plays and a random
 * roster mob is spawned in its place.</p>
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class SlowAnnihilationEvents {
    private SlowAnnihilationEvents() {}

    /** Grace period before the effect reaches a newly-arrived occupant, ticks. */
    private static final int ONSET_TICKS = 200;
    /** How long each application lasts, ticks. */
    private static final int DURATION_TICKS = 200;
    /** The effect is renewed once its remaining duration falls within this margin, ticks. */
    private static final int RENEW_TICKS = 40;
    /**
     * Each pass adds 20 to an occupant's timer, so ONSET_TICKS of 200 is reached on the tenth
     * pass.
     */
    private static final int TICK_INTERVAL = 20;

    /** Ticks each creature has spent in Limbo this stay. Server-thread state only. */
    private static final Map<UUID, Integer> TIME = new HashMap<>();

    // ---- Stalking ----------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // A null server guards against ticks during startup or shutdown.
        if (server == null || server.getTickCount() % TICK_INTERVAL != 0) return;

        ServerLevel limbo = server.getLevel(LimboDimension.LIMBO);
        // With Limbo not loaded, every timer is dropped and nobody keeps progress.
        if (limbo == null) { TIME.clear(); return; }

        Set<UUID> present = new HashSet<>();
        for (Entity e : limbo.getAllEntities()) {
            // Dead entities are left out of present, so their timers are dropped below.
            if (!(e instanceof LivingEntity le) || !le.isAlive()) continue;
            present.add(le.getUUID());
            int t = TIME.merge(le.getUUID(), TICK_INTERVAL, Integer::sum);
            // Only renew once the grace period is over and the current effect is close to expiring.
            if (t < ONSET_TICKS) continue;
            MobEffectInstance cur = le.getEffect(ModEffects.SLOW_ANNIHILATION);
            // Renewal happens once remaining time is 160 or less. With 20-tick passes, an
            // application at 200 is renewed every 40 ticks. Immune entities are retried on every
            // pass and rejected by onApplicable.
            if (cur != null && cur.getDuration() > DURATION_TICKS - RENEW_TICKS) continue;
            le.addEffect(new MobEffectInstance(ModEffects.SLOW_ANNIHILATION, DURATION_TICKS, 0, false, true, true));
        }
        // Forget anyone who left (or died): a returnee restarts the grace period.
        TIME.keySet().retainAll(present);
    }

    // ---- Crouch dive ------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Velocity is set on the server and pushed to the client through hurtMarked below.
        if (player.level().isClientSide()) return;
        if (!player.isShiftKeyDown()) return;
        if (!player.hasEffect(ModEffects.SLOW_ANNIHILATION)) return;

        MobEffectInstance lev = player.getEffect(MobEffects.LEVITATION);
        // The dive only replaces levitation. Without it, sneaking changes nothing.
        if (lev == null) return;

        // Sink at a speed scaled by the levitation amplifier.
        double rise = 0.045000000000000005 * (lev.getAmplifier() + 1);
        Vec3 m = player.getDeltaMovement();
        // Vertical velocity is replaced and horizontal velocity is kept. Amplifier 0 sinks at
        // 0.045 per tick and amplifier 1 at 0.09.
        player.setDeltaMovement(m.x, -rise, m.z);
        player.hurtMarked = true;
        player.resetFallDistance(); // the dive must not build up fall damage
    }

    // ---- Immunity ---------------------------------------------------------

    /** Limbo natives and anyone wearing a gas mask are immune. */
    @SubscribeEvent
    public static void onApplicable(MobEffectEvent.Applicable event) {
        if (!event.getEffectInstance().is(ModEffects.SLOW_ANNIHILATION)) return;
        if (Factions.isLimbo(event.getEntity())
                || event.getEntity().getItemBySlot(EquipmentSlot.HEAD).is(ModArmor.GAS_MASK.get())) {
            // This blocks every application, including the stalker's renewals. An instance already
            // active is not removed here, so it runs out on its own.
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    // ---- Sublimation -------------------------------------------------------

    /**
     * When an affected creature dies, it plays the banish effect and a random roster mob
     * takes its place at the spot.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // This applies wherever the creature dies, players included, as long as the effect is
        // still on.
        if (!dead.hasEffect(ModEffects.SLOW_ANNIHILATION)) return;
        if (!(dead.level() instanceof ServerLevel serverLevel)) return;

        // The banish effect plays even when no roster mob can be spawned.
        LimboBanishFx.start(dead);

        Mob risen = ChunkPortalManager.randomRosterMob(serverLevel, serverLevel.getRandom());
        if (risen == null) return;
        risen.moveTo(dead.getX(), dead.getY(), dead.getZ(),
                serverLevel.getRandom().nextFloat() * 360f, 0f);
        // Spawn initialisation runs before the mob joins the level.
        risen.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(risen.blockPosition()),
                MobSpawnType.EVENT, null);
        serverLevel.addFreshEntity(risen);
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] {} was annihilated in the Limbo; a {} rose in its place.",
                dead.getName().getString(), risen.getType().getDescription().getString());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // The map is static, so without this a later server in the same process would inherit old
        // timers.
        TIME.clear();
    }
}
