package com.example.villagefightsback.goal;

import com.example.villagefightsback.CheapScaffoldManager;
import com.example.villagefightsback.Config;
import com.example.villagefightsback.Factions;
import com.example.villagefightsback.GeneralDariusEntity;
import com.example.villagefightsback.GuardWeapons;
import com.example.villagefightsback.LimboGear;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModItems;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.TheVillageFightsBack;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** General Darius's brain: hunts wither storms, village threats and players until they are dead.
 *  Fires its beam via {@link GeneralDariusEntity#tryFireBeamAt} at wither storms or when below half
 *  health, lobs itself at distant targets and smashes on landing, melees within reach, and digs,
 *  hops or scaffolds its way past terrain. */
public class GeneralDariusGoal extends Goal {
    /**
     * 2.5 squared is 6.25.
     */
    private static final double  MELEE_REACH_SQR   = 6.25;   // ~2.5 blocks
    private static final int     MELEE_COOLDOWN    = 16;
    private static final int     RETARGET_INTERVAL = 20;

    // --- lob / leap-smash ---
    private static final double LAUNCH_VY          = 2.0;
    /** Horizontal launch speed for the long-range lob. */
    private static final double LAUNCH_HORIZ       = 0.55;
    /** Horizontal launch speed for the up-close hop-smash, so it lands on the target rather than past it. */
    private static final double LAUNCH_HORIZ_CLOSE = 0.12;
    private static final int    LAUNCH_COOLDOWN   = 35;
    /**
     * 4 squared is 16. The same bound limits digging down to within 4 blocks horizontally.
     */
    private static final double JUMP_MIN_DIST_SQR = 16.0;     // don't lob when already basically on top
    /**
     * A 3-block slam radius.
     */
    private static final double SMASH_RANGE_SQR   = 3.0 * 3.0;
    private static final float  SMASH_BASE        = 10.0f;    // ground-slam damage
    private static final float  SMASH_PER_BLOCK   = 3.5f;
    private static final float  FALL_CAP          = 24.0f;
    private static final int    FIRE_ASPECT_SECONDS = 8;

    // --- getting unstuck ---
    /** Ticks without progress before a boxed-in scaffold escape; half of it already triggers hops and climbs. */
    private static final int   STUCK_TICKS         = 40;
    private static final int   HOP_COOLDOWN        = 30;
    private static final double HOP_VY             = 0.62;  // enough to clear fences and one-block steps
    private static final double HOP_HORIZ          = 0.42;

    // --- scaffolding + pathfind-climb tuning ---
    private static final int    SCAFFOLD_INTERVAL  = 4;
    private static final double CLIMB_MIN_ABOVE    = 3.0;   // lock-on this much above us → climb to reach
    private static final int    CLIMB_MAX_HEIGHT   = 24;    // most blocks to stack upward per climb

    // --- hunting ---
    private static final int    WITHER_SCAN_INTERVAL = 20; // re-scan for a wither storm nearby
    /** Give up on a target we can't close the distance to within this many ticks (15s)... */
    private static final int    GIVE_UP_TICKS      = 300;
    /** ...and ignore it for this many ticks afterwards. */
    private static final int    IGNORE_TICKS       = 600;
    private static final double WITHER_HUNT_RANGE  = 160.0;

    private final GeneralDariusEntity darius;
    private LivingEntity locked;
    private int witherScanCd;

    private int meleeCooldown;
    private int launchCooldown;
    private int scaffoldCooldown;
    /** Ticks it has moved (almost) nowhere while wanting to go somewhere — fence/wall trapped. */
    private int noProgressTicks;
    /**
     * Starting at MAX_VALUE makes the first measured distance count as progress.
     */
    private double lastDistToTarget = Double.MAX_VALUE;
    private int hopCooldown;
    private int climbSteps; // scaffold blocks stacked in the current climb
    /** Nearest live wither storm in range; always chased first. */
    private LivingEntity witherStorm;
    /** Ticks since the locked target's distance last hit a new personal best. */
    private int lockTicks;
    private double lockBestDistSqr = Double.MAX_VALUE;
    /** Last target announced in chat, so each new hunt is announced once. */
    private LivingEntity announced;

    public GeneralDariusGoal(GeneralDariusEntity darius) {
        this.darius = darius;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * The goal is always eligible, and it runs until he dies.
     */
    @Override public boolean canUse() { return true; }
    @Override public boolean canContinueToUse() { return darius.isAlive(); }
    @Override public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void tick() {
        // Only the server drives this AI.
        if (!(darius.level() instanceof ServerLevel sl)) return;
        if (meleeCooldown > 0) meleeCooldown--;
        if (launchCooldown > 0) launchCooldown--;
        if (scaffoldCooldown > 0) scaffoldCooldown--;
        if (hopCooldown > 0) hopCooldown--;

        // Landed: the smash is over.
        if (darius.onGround() && darius.isSmashing()) darius.endSmash();
        ensureWeapon();              // main hand = the smasher while smashing, the Obliterator otherwise

        // Highest priority: follow a live wither storm around and fight it.
        if (--witherScanCd <= 0) {
            witherScanCd = WITHER_SCAN_INTERVAL;
            witherStorm = Factions.findNearestWitherStorm(sl, darius.position(), WITHER_HUNT_RANGE);
        }
        // The scan refreshes only every WITHER_SCAN_INTERVAL ticks, so the cached storm is checked
        // again each tick in case it died or changed in between.
        if (witherStorm != null && witherStorm.isAlive() && Factions.isWitherStorm(witherStorm)) {
            locked = witherStorm;
            engage(sl, witherStorm);
            return;
        }

        // Retaliation: hit back at a recent attacker without changing the lock.
        LivingEntity attacker = darius.getLastHurtByMob();
        // Retaliation skips the locked target, and it returns before the give-up counting, so
        // lockTicks doesn't advance while hitting back. A hit counts only if it landed within the
        // last 100 ticks.
        if (attacker != null && attacker.isAlive() && attacker != locked
                && darius.getLastHurtByMobTimestamp() >= darius.tickCount - 100
                && isEnemy(attacker)) {
            engage(sl, attacker);
            return;
        }

        // Lock gone: pick the biggest threat, or head home when there is none.
        if (locked == null || !locked.isAlive() || !isEnemy(locked)) {
            // Resetting the best distance to MAX_VALUE makes the new target's first measured
            // distance count as progress.
            locked = darius.pickBiggestThreat();
            lockTicks = 0;
            lockBestDistSqr = Double.MAX_VALUE;
            // He returns home only when there is no threat left to lock.
            if (locked == null) { walkHomeOrDespawn(sl); return; }
            // The same target relocked after a gap isn't announced again. Only a change of target
            // triggers chat.
            if (locked != announced) {
                announceHunt(sl, locked);
                announced = locked;
            }
        }

        double d2 = darius.distanceToSqr(locked);

        // Give up when the distance hasn't hit a new best for GIVE_UP_TICKS: log it, break off and
        // ignore the target for IGNORE_TICKS.
        if (d2 < lockBestDistSqr - 1.0) {
            // The distance must shrink by more than 1.0 squared block to count as a new best, so a
            // target kept at a steady range still runs down the give-up clock. Because the best
            // starts at Double.MAX_VALUE, the first tick of a new lock always counts.
            lockBestDistSqr = d2;
            lockTicks = 0;
        } else if (++lockTicks > GIVE_UP_TICKS) {
            // GIVE_UP_TICKS / 20 uses integer division, so this logs "15" seconds. The distance
            // shown is the truncated square root.
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] General Darius gives up on {} after {}s without closing ({} blocks away).",
                    locked.getName().getString(), GIVE_UP_TICKS / 20, (int) Math.sqrt(d2));
            // Clearing the lock and target makes the next tick pick a new threat.
            darius.ignoreTarget(locked, IGNORE_TICKS);
            locked = null;
            darius.setTarget(null);
            climbSteps = 0;
            return;
        }

        engage(sl, locked);
    }

    /** Engage: aim, fire the beam when allowed, melee within reach, lob at distant targets and
     *  dig, climb or hop past terrain otherwise. */
    private void engage(ServerLevel sl, LivingEntity t) {
        darius.setTarget(t);
        darius.getLookControl().setLookAt(t, 30f, 30f);

        double distSqr = darius.distanceToSqr(t);

        // The storm is always beamed. Anything else is beamed only once health falls below half,
        // for example under 100 of 200.
        if (Factions.isWitherStorm(t) || darius.getHealth() < darius.getMaxHealth() * 0.5f) darius.tryFireBeamAt(t); // full health still pops the storm

        // While airborne he only steers and slams. No melee, pathing or digging happens
        // mid-flight.
        if (!darius.onGround()) { diveAndSmash(t); return; }

        if (distSqr <= MELEE_REACH_SQR) {
            darius.getNavigation().stop();
            // A target more than 2 blocks below him is never hop-smashed.
            if (darius.smashReady() && t.getY() - darius.getY() > -2.0) {
                launchAt(t, LAUNCH_HORIZ_CLOSE);                // quick low hop-smash
                noProgressTicks = 0;
                return;
            }
            if (meleeCooldown <= 0) {
                darius.stopUsingItem();
                darius.swing(InteractionHand.MAIN_HAND);
                darius.doHurtTarget(t);
                meleeCooldown = MELEE_COOLDOWN;
            } else if (!darius.isUsingItem()) {
                darius.startUsingItem(InteractionHand.OFF_HAND); // raise the off-hand item between swings
            }
            noProgressTicks = 0;
            return;
        }

        // digUp runs first for targets more than 2 above. Climbing starts only above
        // CLIMB_MIN_ABOVE.
        if (t.getY() - darius.getY() > 2.0 && digUp(sl)) { lockTicks = 0; return; }
        if (t.getY() - darius.getY() > CLIMB_MIN_ABOVE) {
            if (climbToward(sl, t)) return;
        } else {
            // Resetting here is the only way the CLIMB_MAX_HEIGHT budget is restored.
            climbSteps = 0; // back on level terrain with the target — reset the climb budget
        }

        // Long range: lob toward a target that isn't far below and smash on landing.
        if (distSqr >= JUMP_MIN_DIST_SQR && darius.smashReady() && t.getY() - darius.getY() > -2.0) {
            launchAt(t);
            return;
        }

        // Above the target and nearly over it: dig straight down.
        if (darius.getY() - t.getY() > 2.0
                && (t.getX() - darius.getX()) * (t.getX() - darius.getX())
                 + (t.getZ() - darius.getZ()) * (t.getZ() - darius.getZ()) <= JUMP_MIN_DIST_SQR
                && digDown(sl)) return;

        // Skipped when a lob, climb or dig already returned this tick.
        NavThrottle.follow(darius, t, 1.2);

        // Not closing in for a while: hop toward the target.
        if (hopCooldown <= 0 && noProgressTicks >= STUCK_TICKS / 2
                && darius.onGround() && t.getY() - darius.getY() > -2.0) {
            hop(t);
            return;
        }

        trackProgress(sl, distSqr);
    }

    /** Counts ticks without getting closer; after STUCK_TICKS while boxed in, scaffold upward. */
    private void trackProgress(ServerLevel sl, double distSqr) {
        // Progress is measured tick over tick, not against a best. The squared distance must drop
        // by more than 0.25 since the previous tick, or the stuck counter grows.
        if (distSqr + 0.25 < lastDistToTarget) noProgressTicks = 0; else noProgressTicks++;
        lastDistToTarget = distSqr;
        if (noProgressTicks >= STUCK_TICKS && Config.dariusCanBreakBlocks() && isBoxedBelowSurface(sl)) { scaffoldEscape(sl); }
    }

    private boolean isBoxedBelowSurface(ServerLevel sl) {
        // Boxed in = a solid block right above his head, or no view of the sky.
        BlockPos head = darius.blockPosition().above((int) Math.ceil(darius.getBbHeight()) - 1);
        return sl.getBlockState(head.above()).blocksMotion() || !sl.canSeeSky(darius.blockPosition());
    }

    /** Places a scaffold block at his feet and steps him up one block, rate-limited by SCAFFOLD_INTERVAL. */
    private void scaffoldEscape(ServerLevel sl) {
        if (scaffoldCooldown > 0) return;
        int gx = darius.getBlockX(), gy = darius.getBlockY(), gz = darius.getBlockZ();
        BlockPos feet = new BlockPos(gx, gy, gz);
        // No room above his head: stepping up would put him inside the ceiling.
        if (sl.getBlockState(feet.above((int) Math.ceil(darius.getBbHeight()))).blocksMotion()) return;
        if (sl.getBlockState(feet).canBeReplaced()) {
            sl.setBlock(feet, ModBlocks.CHEAP_SCAFFOLD.get().defaultBlockState(), Block.UPDATE_ALL);
            CheapScaffoldManager.track(sl, feet);
        }
        darius.getNavigation().stop();
        // Centres him one block up, standing on the scaffold just placed at his old feet.
        darius.setPos(gx + 0.5, gy + 1.0, gz + 0.5);
        darius.fallDistance = 0.0f;
        // Spacing steps by SCAFFOLD_INTERVAL ticks lets each step-up settle before the next.
        scaffoldCooldown = SCAFFOLD_INTERVAL;
        // Stay just under STUCK_TICKS so the next step follows after a few more stuck ticks.
        noProgressTicks = 30;
    }

    /** Breaks the solid, breakable block directly beneath him (no drops, never a phase door) when
     *  block breaking is enabled in the Config. Returns true if it dug. */
    private boolean digDown(ServerLevel sl) {
        if (!Config.dariusCanBreakBlocks()) return false;
        BlockPos below = darius.blockPosition().below();
        BlockState s = sl.getBlockState(below);
        if (s.isAir() || !s.getFluidState().isEmpty()) return false;          // nothing solid there
        if (s.getDestroySpeed(sl, below) < 0.0f) return false;                // unbreakable (bedrock)
        if (LimboGear.isPhaseDoor(s)) return false;                            // never a phase door
        darius.getNavigation().stop();
        sl.destroyBlock(below, false);                      // mine it, no drop
        // Clears the fall distance after mining the block he stood on.
        darius.fallDistance = 0.0f;                         // and he lands light, not broken
        return true;
    }

    /** Headroom counterpart of digDown: breaks the solid block two above his feet, then places a
     *  scaffold block at his feet and steps him up one block. Returns true if it dug. */
    private boolean digUp(ServerLevel sl) {
        if (!Config.dariusCanBreakBlocks()) return false;
        int gx = darius.getBlockX(), gy = darius.getBlockY(), gz = darius.getBlockZ();
        BlockPos head = new BlockPos(gx, gy + 2, gz);
        BlockState s = sl.getBlockState(head);
        if (s.isAir() || !s.getFluidState().isEmpty()) return false;          // nothing solid
        if (s.getDestroySpeed(sl, head) < 0.0f) return false;                 // unbreakable
        if (LimboGear.isPhaseDoor(s)) return false;
        sl.destroyBlock(head, false);                                         // break, no drop
        BlockPos feet = new BlockPos(gx, gy, gz);
        if (sl.getBlockState(feet).canBeReplaced()) {                         // step up onto a
            sl.setBlock(feet, ModBlocks.CHEAP_SCAFFOLD.get().defaultBlockState(), Block.UPDATE_ALL); // scaffold block
            CheapScaffoldManager.track(sl, feet);
        }
        darius.getNavigation().stop();
        darius.setPos(gx + 0.5, gy + 1.0, gz + 0.5);
        darius.fallDistance = 0.0f;
        return true;
    }

    /** Pillars up on scaffolding when right under the target or stuck; otherwise walks toward the
     *  target's column. Returns false when the climb budget is spent or the way up is blocked. */
    private boolean climbToward(ServerLevel sl, LivingEntity t) {
        if (climbSteps >= CLIMB_MAX_HEIGHT || !Config.dariusCanBreakBlocks()) return false;
        int gx = darius.getBlockX(), gy = darius.getBlockY(), gz = darius.getBlockZ();
        // These are block offsets from his column to the target's. When both are within 1, the
        // target is in his column or right next to it.
        int hx = (int) Math.floor(t.getX()) - gx, hz = (int) Math.floor(t.getZ()) - gz;
        boolean stuck = noProgressTicks >= STUCK_TICKS / 2;
        if ((Math.abs(hx) <= 1 && Math.abs(hz) <= 1) || stuck) {
            // Returns true so engage stops here rather than falling through to lobbing or pathing
            // between pillar steps.
            if (scaffoldCooldown > 0) return true;                   // wait for the next step
            BlockPos feet = new BlockPos(gx, gy, gz);
            // If the block above his head blocks movement, stepping up would put him inside it.
            if (sl.getBlockState(feet.above((int) Math.ceil(darius.getBbHeight()))).blocksMotion()) return false; // no room to step up
            if (sl.getBlockState(feet).canBeReplaced()) {
                sl.setBlock(feet, ModBlocks.CHEAP_SCAFFOLD.get().defaultBlockState(), Block.UPDATE_ALL);
                CheapScaffoldManager.track(sl, feet);
            }
            darius.getNavigation().stop();
            darius.setPos(gx + 0.5, gy + 1.0, gz + 0.5);
            darius.fallDistance = 0.0f;
            scaffoldCooldown = SCAFFOLD_INTERVAL;
            climbSteps++;
            lockTicks = 0;   // reaching upward IS progress
            return true;
        }
        // Walks at his own height toward the target's column, to get under it before pillaring.
        // Progress is tracked while walking, so walking in place turns stuck and he pillars there.
        NavThrottle.goTo(darius, t.getX(), darius.getY(), t.getZ(), 1.2);
        trackProgress(sl, darius.distanceToSqr(t));
        return true;
    }

    /** Low hop toward the target — clears fences and one-block steps. */
    private void hop(LivingEntity t) {
        Vec3 to = t.position().subtract(darius.position());
        double hl = Math.sqrt(to.x * to.x + to.z * to.z);
        // When the target is almost straight above or below, the horizontal length is near zero.
        // The direction falls back to zero to avoid dividing by it, giving a pure vertical jump.
        double hx = hl > 1.0E-4 ? to.x / hl : 0.0, hz = hl > 1.0E-4 ? to.z / hl : 0.0;
        darius.setDeltaMovement(hx * HOP_HORIZ, HOP_VY, hz * HOP_HORIZ);
        // Setting hurtMarked makes the server send the new velocity to clients.
        darius.hasImpulse = true; darius.hurtMarked = true;
        darius.fallDistance = 0.0f;
        hopCooldown = HOP_COOLDOWN;
        noProgressTicks = 0;
    }

    /** Lob General Darius at {@code t}: velocity = direction * speed, so it arcs there and lands
     *  its ground-slam on arrival. */
    private void launchAt(LivingEntity t) { launchAt(t, LAUNCH_HORIZ); }

    private void launchAt(LivingEntity t, double horiz) {
        Vec3 to = t.position().subtract(darius.position());
        double hl = Math.sqrt(to.x * to.x + to.z * to.z);
        double hx = hl > 1.0E-4 ? to.x / hl : 0.0, hz = hl > 1.0E-4 ? to.z / hl : 0.0;
        darius.setDeltaMovement(hx * horiz, LAUNCH_VY, hz * horiz);
        darius.hasImpulse = true; darius.hurtMarked = true;
        darius.fallDistance = 0.0f;
        darius.stopUsingItem();
        darius.beginSmash();
        darius.level().playSound(null, darius.getX(), darius.getY(), darius.getZ(),
                SoundEvents.PHANTOM_FLAP, SoundSource.HOSTILE, 1.3F, 0.6F);
    }

    /** Mid-air approach: keep drifting a little toward the target; when falling near it, land the
     *  ground-slam. */
    private void diveAndSmash(LivingEntity t) {
        Vec3 to = t.position().subtract(darius.position());
        double hl = Math.sqrt(to.x * to.x + to.z * to.z);
        if (hl > 0.5) {
            Vec3 m = darius.getDeltaMovement();
            // Adds 0.08 per tick toward the target, but only while more than 0.5 blocks away
            // horizontally, so he doesn't jitter over it.
            darius.setDeltaMovement(m.x + (to.x / hl) * 0.08, m.y, m.z + (to.z / hl) * 0.08);
        }
        // A launch allows one slam. Once it is spent, the rest of the flight only steers.
        if (!darius.isSmashing() || darius.smashSpent()) return;
        boolean descending = darius.getDeltaMovement().y < 0.0;
        // Needs a downward velocity and more than 0.6 blocks fallen, so the slam can't fire while
        // still rising from the launch.
        if (descending && darius.distanceToSqr(t) <= SMASH_RANGE_SQR && darius.fallDistance > 0.6f) smash(t);
    }

    private void smash(LivingEntity t) {
        // The fall is capped at FALL_CAP, so the damage ranges from 10 up to 10 + 24 * 3.5 = 94. A
        // 4-block drop deals 10 + 4 * 3.5 = 24.
        float fall = Math.min(darius.fallDistance, FALL_CAP);
        float dmg = SMASH_BASE + fall * SMASH_PER_BLOCK;
        t.hurt(darius.damageSources().mobAttack(darius), dmg);
        t.igniteForSeconds(FIRE_ASPECT_SECONDS);
        darius.swing(InteractionHand.MAIN_HAND);
        darius.level().playSound(null, darius.getX(), darius.getY(), darius.getZ(),
                SoundEvents.GENERIC_EXPLODE, SoundSource.HOSTILE, 0.9F, 1.3F);
        // Clearing the accumulated fall distance means the drop isn't counted again on landing.
        darius.fallDistance = 0.0f;
        darius.spendSmash();
    }

    /** No threats left. If configured to remain he just stands; otherwise he walks back to his
     *  home brain and despawns (refunded) on arrival. */
    private void walkHomeOrDespawn(ServerLevel sl) {
        darius.setTarget(null);
        if (Config.generalDariusRemains()) { darius.getNavigation().stop(); return; } // stays where he is
        if (darius.getHomeBrain() == null) return; // no home brain — nowhere to go
        BlockPos home = darius.getHomeBrainPos();
        if (home == null) { darius.refundAndDespawn(); return; } // home position gone — despawn right away
        // "Arrived" means within 4 blocks of the home brain position.
        if (darius.blockPosition().closerThan(home, 4.0)) {
            darius.refundAndDespawn();
        } else {
            NavThrottle.goTo(darius, home.getX() + 0.5, home.getY(), home.getZ() + 0.5, 1.15);
        }
    }

    /** Broadcasts a new hunt to every player in chat. */
    private void announceHunt(ServerLevel sl, LivingEntity t) {
        // Players are named from their game profile rather than their display name.
        Component name = t instanceof Player p ? Component.literal(p.getGameProfile().getName())
                : t.getDisplayName();
        sl.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("General Darius hunts ").append(name).append(Component.literal("!")), false);
    }

    private boolean isEnemy(LivingEntity e) {
        if (darius.isIgnoredTarget(e)) return false; // given up on until its ignore time lapses
        // Ignored targets are rejected first, so a given-up target stays dropped until its ignore
        // time lapses.
        if (e == darius || !e.isAlive() || Factions.isInfected(e)) return false;
        if (Factions.isSparedByVillage(e)) return false;
        if (e instanceof Player p) return !p.isCreative() && !p.isSpectator(); // players unless creative/spectator
        return Factions.isVillageThreat(e);
    }

    /** The smasher while a smash is underway, the Obliterator otherwise. */
    private void ensureWeapon() {
        ItemStack want = darius.isSmashing()
                ? GuardWeapons.alienSmasher()
                : new ItemStack(ModItems.OBLITERATOR.get());
        // Only the item is compared, so a held stack with different components isn't swapped every
        // tick. The copy keeps the built stack separate from the one equipped.
        if (darius.getMainHandItem().getItem() != want.getItem()) {
            darius.setItemSlot(EquipmentSlot.MAINHAND, want.copy());
            // A drop chance of zero means he never drops the weapon.
            darius.setDropChance(EquipmentSlot.MAINHAND, 0f);
        }
    }

}
