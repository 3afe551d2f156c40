package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.goal.DariusDigDownGoal;
import com.example.villagefightsback.goal.GeneralDariusGoal;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Village-side boss mob. It hunts the largest threat, fields two named arm-guards plus an escort
 * squad, and refunds emeralds to its home brain when sent away.
 */
public class GeneralDariusEntity extends Monster {
    private static final String NBT_KILLS = "darius_kills";
    private static final String NBT_RIGHT_ARM = "darius_right_arm";
    private static final String NBT_LEFT_ARM = "darius_left_arm";
    private static final String NBT_HOME_DIM = "darius_home_dim";
    private static final String NBT_HOME_POS = "darius_home_pos";

    public static double BRAIN_RADIUS = 100.0D;
    /**
     * With a home brain, non-dangerous targets below this max health are skipped. Without one,
     * there is no minimum.
     */
    private static final double NEXT_TARGET_MIN_MAXHP = 50.0D;
    public static final int DANGEROUS_PLAYER_KILLS = 3;

    private static final int BEAM_COOLDOWN = 600;
    private static final int SMASH_COOLDOWN = 200;
    private static final float SMASH_RESET_HP = 0.25f;
    // Throttle between summon passes for the arm-guards.
    private static final int ARMS_COOLDOWN = 400;
    // Throttle for the low-HP Special Sauce buff (10 minutes).
    private static final int SAUCE_COOLDOWN = 6000 * 2;

    private final ServerBossEvent bossBar = new ServerBossEvent(Component.literal("General Darius"),
            BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * UUIDs of every guard spawned by spawnArm or enrollEscort, kept in insertion order. The set
     * is not written to NBT, so after a reload it starts empty.
     */
    private final Set<UUID> squad = new LinkedHashSet<>();
    @Nullable
    private GlobalPos homeBrain;

    // internal cooldowns / state
    private int beamCooldown;
    private int smashCooldown;
    private int armsCooldown;
    private int sauceCooldown;
    private boolean smashing;           // Alien Smasher phase active
    private boolean smashSpent;         // current smash has landed
    private boolean smashRefunded;      // low-HP smash cooldown refresh already used
    /**
     * Held by reference and only honoured while ignoreTicks is above zero. The AI step clears it
     * when the count reaches zero.
     */
    private LivingEntity ignoredTarget;
    private int ignoreTicks;

    private int kills;
    private UUID rightArm;
    private UUID leftArm;
    private boolean despawning;
    private boolean lowHpBuffed;

    // Arm-guard leash range: an arm farther than this from Darius is teleported
    // back to him.
    private static final double ARM_LEASH = 50.0D;

    // Custom names of the two arm-guards; existing arms are also found by these names.
    public static final String ARM_RIGHT = "Right Arm";
    public static final String ARM_LEFT = "Left Arm";

    // How long on-hit Obliteration is applied to what Darius strikes.
    private static final int OBLITERATION_TICKS = 1200;

    public GeneralDariusEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.setPersistenceRequired();
        this.setCustomName(Component.literal("Darius"));
        this.setCustomNameVisible(true);
        this.xpReward = 100;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 50.0D)
                .add(Attributes.ATTACK_DAMAGE, 12.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.32D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new GeneralDariusGoal(this));
        this.goalSelector.addGoal(2, new DariusDigDownGoal(this));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return new DariusNavigation(this, level);
    }

    /** Spawn kit: Limbo armor + Obliterator + Paladin Shield, cooldowns armed. */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor lvl, DifficultyInstance diff,
            MobSpawnType reason, @Nullable SpawnGroupData data) {
        // The base spawn setup runs first, so the kit below overwrites anything it equipped.
        SpawnGroupData r = super.finalizeSpawn(lvl, diff, reason, data);
        equipLimbo(EquipmentSlot.HEAD, ModArmor.LIMBO_HELMET.get());
        equipLimbo(EquipmentSlot.CHEST, ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
        equipLimbo(EquipmentSlot.LEGS, ModArmor.LIMBO_LEGGINGS.get());
        equipLimbo(EquipmentSlot.FEET, ModArmor.LIMBO_BOOTS.get());
        // Obliterator in main hand, Paladin Shield in off hand; neither drops normally.
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.OBLITERATOR.get()));
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
        this.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(ModItems.PALADIN_SHIELD.get()));
        this.setDropChance(EquipmentSlot.OFFHAND, 0.0f);
        // Cooldowns start armed, so a fresh Darius waits 600 ticks before the first beam, 200
        // before a smash and 400 before summoning arms. Only finalizeSpawn arms them; a reloaded
        // Darius starts with all of them at zero. The low-HP buff is ready from the start.
        this.beamCooldown = BEAM_COOLDOWN;
        this.smashCooldown = SMASH_COOLDOWN;
        this.armsCooldown = ARMS_COOLDOWN;
        this.sauceCooldown = 0;
        return r;
    }

    /** Increments and returns the kill count. */
    public int recordKill() {
        // Pre-increment: the first kill returns 1.
        return ++kills;
    }

    /** Undoes one recorded kill. */
    public void rearmStatue() {
        this.kills--;
    }

    /** Ignores the given entity as a target for the given number of ticks. */
    public void ignoreTarget(LivingEntity e, int ticks) {
        this.ignoredTarget = e;
        this.ignoreTicks = ticks;
    }

    public boolean isIgnoredTarget(LivingEntity e) {
        // Identity comparison, so a different entity of the same kind is still a valid target.
        return e != null && e == this.ignoredTarget && this.ignoreTicks > 0;
    }

    // ---- weapon phase (Alien Smasher override) ---------------------------------

    /** Whether the Alien Smasher ability is off cooldown and not already active. */
    public boolean smashReady() {
        return this.smashCooldown <= 0 && !this.smashing;
    }

    public void beginSmash() {
        this.smashing = true;
        this.smashSpent = false;
        // The cooldown restarts when the smash begins, so it also counts down while the phase is
        // active.
        this.smashCooldown = SMASH_COOLDOWN;
        // Equip a copy so changes to the held stack don't reach the stack alienSmasher() returns.
        this.setItemSlot(EquipmentSlot.MAINHAND, GuardWeapons.alienSmasher().copy());
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
    }

    /** Swap back to the plain Obliterator when the smash phase ends. */
    public void endSmash() {
        // No-op outside a smash, so repeated calls (for example from death loot) don't reissue the
        // weapon.
        if (!this.smashing) return;
        this.smashing = false;
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.OBLITERATOR.get()));
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
    }

    public boolean isSmashing() { return this.smashing; }
    public boolean smashSpent() { return this.smashSpent; }

    /** Mark the smash as landed and end the phase. */
    public void spendSmash() {
        // smashSpent stays true after the phase ends and is only reset by the next beginSmash.
        this.smashSpent = true;
        endSmash();
    }

    // ---- summoned arm-guards ----------------------------------------------------

    /**
     * Ensure the two right/left limb guards exist. Re-uses surviving ones by
     * UUID, or scans for an existing entity carrying the matching custom name
     * (idempotent against duplicates) before summoning fresh ones. Throttled to
     * one summon pass per {@link #ARMS_COOLDOWN} ticks.
     */
    private void maybeSummonArms(ServerLevel sl) {
        // The cooldown is reset only when at least one arm actually spawned. If a spawn fails, it
        // is retried on the next tick.
        if (this.armsCooldown > 0) return;
        boolean spawned = false;
        if (armFor(sl, this.rightArm, ARM_RIGHT) == null) {
            LivingEntity m = spawnArm(sl, ARM_RIGHT, -1.0D);
            if (m != null) { this.rightArm = m.getUUID(); spawned = true; }
        }
        if (armFor(sl, this.leftArm, ARM_LEFT) == null) {
            LivingEntity m = spawnArm(sl, ARM_LEFT, 1.0D);
            if (m != null) { this.leftArm = m.getUUID(); spawned = true; }
        }
        if (spawned) this.armsCooldown = ARMS_COOLDOWN;
    }

    /**
     * Prefer the remembered UUID. Otherwise fall back to any living entity carrying the arm's name
     * within 64 blocks, so a surviving arm is not duplicated.
     */
    private LivingEntity armFor(ServerLevel sl, UUID id, String name) {
        if (id != null) {
            Entity e = sl.getEntity(id);
            if (e instanceof LivingEntity le && le.isAlive()) return le;
        }
        // The first name match is taken, whatever its entity type.
        for (LivingEntity e : sl.getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(64.0D), x -> x.isAlive() && x.hasCustomName())) {
            if (name.equals(e.getCustomName().getString())) return e;
        }
        return null;
    }

    private LivingEntity spawnArm(ServerLevel sl, String name, double side) {
        EntityType<?> type = MCACompat.guardType(sl.getRandom());
        if (type == null) return null;
        // Position to the side of Darius, at the nearest spot the guard fits.
        double yaw = Math.toRadians(this.getYRot());
        // The offset is 1.5 blocks sideways from his facing. At yaw 0, Right Arm (side -1) goes to
        // x+1.5 and Left Arm (side +1) to x-1.5, with z unchanged.
        double rx = this.getX() + side * (-Math.cos(yaw)) * 1.5D;
        double rz = this.getZ() + side * (-Math.sin(yaw)) * 1.5D;
        BlockPos spot = BrainNodeEvents.nearestFit(sl,
                BlockPos.containing(rx, this.getY(), rz), type, 3);
        // No spot the guard fits means no arm this pass; the caller then leaves the cooldown
        // unarmed.
        if (spot == null) return null;
        Entity e = type.create(sl);
        if (!(e instanceof Mob mob)) return null;
        mob.moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, this.getYRot(), 0.0f);
        // Finalized before makeGuard, the stage-4 upgrade and the shield, so the spawn defaults
        // don't overwrite them.
        mob.finalizeSpawn(sl, sl.getCurrentDifficultyAt(spot), MobSpawnType.MOB_SUMMONED, null);
        MCACompat.makeGuard(mob);
        // Arms are stage-4 guards carrying a shield.
        UpgradeState.setStage4(mob);
        GuardWeapons.equipShield(mob);
        mob.setCustomName(Component.literal(name));
        mob.setCustomNameVisible(true);
        mob.setPersistenceRequired();
        sl.addFreshEntity(mob);
        this.squad.add(mob.getUUID());
        return mob;
    }

    /** Both living arms share Darius's current target. */
    private void commandArms(ServerLevel sl) {
        LivingEntity t = this.getTarget();
        // Only the stored UUIDs are commanded. An arm found by name alone is left to its own AI.
        for (UUID id : new UUID[]{this.rightArm, this.leftArm}) {
            if (id == null) continue;
            Entity e = sl.getEntity(id);
            if (!(e instanceof Mob arm) || !arm.isAlive()) continue;
            // Leash: if this limb wandered past ARM_LEASH from Darius, teleport it to
            // his current position instead of letting it path off on its own.
            if (arm.distanceToSqr(this) > ARM_LEASH * ARM_LEASH) {
                arm.teleportTo(this.getX(), this.getY(), this.getZ());
                // Drop the old path so the arm doesn't walk straight back out past the leash.
                arm.getNavigation().stop();
                // Particles appear at the arm's new position, which is now Darius's position.
                sl.sendParticles(ParticleTypes.PORTAL,
                        arm.getX(), arm.getY() + 1.0D, arm.getZ(), 16, 0.4D, 0.6D, 0.4D, 0.1D);
            }
            // A null target is copied too, so the arms stand down when Darius does.
            if (arm.getTarget() != t) arm.setTarget(t);
        }
    }

    // ---- on-hit Obliteration ----------------------------------------------------

    /**
     * When Darius lands a melee hit, the target takes the standard hit damage
     * ({@code Mob#doHurtTarget}) plus, if {@link Config#dariusInflictsObliteration()},
     * {@link ModEffects#OBLITERATION} for {@value #OBLITERATION_TICKS} ticks.
     * Players never receive the effect.
     */
    @Override
    public boolean doHurtTarget(Entity target) {
        boolean hit = super.doHurtTarget(target);
        // Only a landed hit applies the effect. Players are excluded even when the config allows
        // it.
        if (hit && Config.dariusInflictsObliteration()
                && target instanceof LivingEntity victim && !(target instanceof Player)) {
            victim.addEffect(new MobEffectInstance(ModEffects.OBLITERATION,
                    OBLITERATION_TICKS, 0, false, true, true));
        }
        return hit;
    }

    private void equipLimbo(EquipmentSlot slot, Item piece) {
        this.setItemSlot(slot, new ItemStack(piece));
        this.setDropChance(slot, 0.0f);
    }

    /** On death, end any smash phase and drop the main-hand weapon. */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // End the smash first so an active Alien Smasher is swapped out and is never what drops.
        this.endSmash();
        ItemStack weapon = this.getMainHandItem();
        if (!weapon.isEmpty()) {
            this.spawnAtLocation(weapon.copy());
            // Empty the hand after spawning the copy so the weapon cannot be dropped a second
            // time.
            this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        // No-op: finalizeSpawn owns the full kit (Obliterator, Limbo armor, shield).
    }

    /** Spawns a modest guard escort and enrols it into Darius's squad. */
    public void enrollEscort(ServerLevel level, int count) {
        if (count <= 0) return;
        // One guard type is picked for the whole batch. If none is available, no escort spawns.
        EntityType<?> guardType = MCACompat.guardType(level.getRandom());
        if (guardType == null) return;
        for (int i = 0; i < count; i++) {
            Entity e = guardType.create(level);
            if (e instanceof Mob m) {
                // Spread on a ring 1.5 to 3.5 blocks out at Darius's height, with no check that
                // the spot is free.
                double ang = level.random.nextDouble() * Math.PI * 2.0D;
                double r = 1.5D + level.random.nextDouble() * 2.0D;
                m.moveTo(this.getX() + Math.cos(ang) * r, this.getY(), this.getZ() + Math.sin(ang) * r,
                        level.random.nextFloat() * 360.0F, 0.0F);
                m.finalizeSpawn(level, level.getCurrentDifficultyAt(m.blockPosition()),
                        MobSpawnType.MOB_SUMMONED, null);
                MCACompat.makeGuard(m);
                level.addFreshEntity(m);
                this.squad.add(m.getUUID());
            } else if (e != null) {
                e.discard();
            }
        }
    }

    public void setHomeBrain(@Nullable GlobalPos gp) { this.homeBrain = gp; }
    @Nullable public GlobalPos getHomeBrain() { return this.homeBrain; }
    @Nullable public BlockPos getHomeBrainPos() {
        if (this.homeBrain == null) return null;
        // A home brain in another dimension reads as none for position-based logic.
        if (this.level().dimension() != this.homeBrain.dimension()) return null;
        return this.homeBrain.pos();
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // All of the upkeep below runs on the server only.
        if (!(this.level() instanceof ServerLevel sl)) return;

        // ---- limbo aura / immunity / can't-be-controlled ---------------------
        this.clearFire();
        // Only sweep harmful effects every 8 ticks instead of every tick.
        if ((this.tickCount & 7) == 0) clearHarmfulEffects();

        // Limbo Armor: break soft blocks on contact, if enabled.
        if (Config.dariusCanBreakBlocks()) {
            LimboGear.breakSoftBlocksOnContact(this);
        }

        // Cooldown decay.
        if (this.beamCooldown > 0) this.beamCooldown--;
        if (this.smashCooldown > 0) this.smashCooldown--;
        if (this.armsCooldown > 0) this.armsCooldown--;
        if (this.sauceCooldown > 0) this.sauceCooldown--;
        if (this.ignoreTicks > 0) {
            this.ignoreTicks--;
            // Release the reference once the ignore window ends.
            if (this.ignoreTicks == 0) this.ignoredTarget = null;
        }

        // ---- HP < 50%: Special Sauce buff; below 25% a one-time smash refresh ----
        // The buff re-arms once HP climbs back above half, subject to its cooldown.
        if (this.getHealth() < this.getMaxHealth() * 0.50f) {
            // The buff fires once per drop below half HP and needs the 12000-tick cooldown to have
            // expired. Going back above half re-arms the flag but not the cooldown.
            if (!this.lowHpBuffed && this.sauceCooldown <= 0) {
                this.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 600, 1, false, true, true));
                this.addEffect(new MobEffectInstance(ModEffects.DARIUS_SPECIAL_EFFECT, 200, 0, false, true, true));
                this.lowHpBuffed = true;
                this.sauceCooldown = SAUCE_COOLDOWN;
            }
            // The smash refresh happens once per loaded lifetime. smashRefunded is not saved, so a
            // reload allows another one.
            if (!this.smashRefunded && this.getHealth() < this.getMaxHealth() * SMASH_RESET_HP) {
                this.smashCooldown = 0;
                this.smashRefunded = true;
            }
        } else {
            this.lowHpBuffed = false;
        }

        // ---- throttled arm summoning + unified command of living limbs -------
        maybeSummonArms(sl);
        // Runs after summoning so newly spawned arms are commanded and leashed on the same tick.
        commandArms(sl);

        // Boss bar tracks current health.
        this.bossBar.setProgress(this.getHealth() / this.getMaxHealth());

        // Glow while he has a target.
        this.setGlowingTag(this.getTarget() != null);

        // Squad upkeep tick-throttled.
        if ((this.tickCount % 10) == 0) {
            // Every 10 ticks, which is twice a second at 20 ticks per second.
            DariusSquad.tick(sl, this, this.squad);
        }
    }

    /** Strips harmful potion effects — General Darius does not get stunned. */
    private void clearHarmfulEffects() {
        // Collect the effects into a list first. Removing them while streaming the live effect map
        // would modify it mid-iteration.
        List<Holder<MobEffect>> harmful = this.getActiveEffects().stream()
                .map(MobEffectInstance::getEffect)
                .filter(eff -> eff.value().getCategory() == MobEffectCategory.HARMFUL)
                .toList();
        for (Holder<MobEffect> eff : harmful) {
            this.removeEffect(eff);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Fire and fall damage are rejected before any armor or health handling.
        if (source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypeTags.IS_FALL)) return false;
        return super.hurt(source, amount);
    }

    /** Limbo Armor: totally fire-immune — never ignites and ignores ignite calls. */
    @Override
    public boolean fireImmune() { return true; }
    @Override
    public void igniteForTicks(int ticks) { /* never burn */ }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    @Override
    public boolean removeWhenFarAway(double d) { return false; }

    // ---- target logic ------------------------------------------------------

    /** The village threat near {@code center} with the highest max health, if it reaches about {@code minMaxHp}. */
    @Nullable
    public static LivingEntity biggestThreatNear(ServerLevel level, BlockPos center,
                                                 double radius, double minMaxHp) {
        LivingEntity best = null;
        // Starting one below the minimum lets an entity at about that value qualify. With minMaxHp
        // 50, any max health above 49 wins.
        double bestHp = minMaxHp - 1.0D;
        List<LivingEntity> list = level.getEntitiesOfClass(LivingEntity.class,
                new AABB(center).inflate(radius),
                GeneralDariusEntity::isThreat);
        for (LivingEntity e : list) {
            // Strict comparison: on ties, the first entity returned by the search is kept.
            if (e.getMaxHealth() > bestHp) {
                bestHp = e.getMaxHealth();
                best = e;
            }
        }
        return best;
    }

    private static boolean isThreat(LivingEntity e) {
        return e.isAlive() && !Factions.isInfected(e) && !Factions.isEmerald(e) && Factions.isVillageThreat(e);
    }

    /**
     * @return the huntable target with the highest max health, with dangerous
     * players ranked as at least 1000 max health.
     */
    @Nullable
    public LivingEntity pickBiggestThreat() {
        if (!(this.level() instanceof ServerLevel sl)) return null;
        LivingEntity best = null;
        // -1 lets any candidate win when nothing else qualifies.
        double bestHp = -1.0D;
        List<LivingEntity> list = sl.getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(BRAIN_RADIUS),
                this::isHuntable);
        for (LivingEntity e : list) {
            boolean dangerous = (e instanceof Player p) && BrainReflexes.isDangerousPlayer(sl, p, this.homeBrain);
            // Without a home brain there is no minimum-health filter, so he
            // never stands idle for lack of a big enough target.
            boolean freelance = this.homeBrain == null;
            // Dangerous players jump to the top (priority of at least 1000).
            if (!dangerous && !freelance && e.getMaxHealth() < NEXT_TARGET_MIN_MAXHP) continue;
            // A dangerous 20-HP player ranks as 1000 and a dangerous 1200-HP player as 1200, so
            // they outrank any ordinary mob below that.
            double hp = dangerous ? Math.max(e.getMaxHealth(), 1000.0D) : e.getMaxHealth();
            if (hp > bestHp) {
                bestHp = hp;
                best = e;
            }
        }
        return best;
    }

    private boolean isHuntable(LivingEntity e) {
        if (e == this || !e.isAlive()) return false;
        // Infected and village-spared entities are never targets.
        if (Factions.isInfected(e)) return false;
        if (Factions.isSparedByVillage(e)) return false;
        if (isIgnoredTarget(e)) return false;
        // Players skip the village-threat test; only creative or spectator mode exempts them.
        if (e instanceof Player p) return !p.isCreative() && !p.isSpectator();
        return Factions.isVillageThreat(e);
    }

    // ---- ranged beam -------------------------------------------------------

    /** Fires the Limbo beam at the target if the beam is off cooldown. */
    public void tryFireBeamAt(LivingEntity target) {
        if (this.beamCooldown > 0) return;
        Vec3 origin = this.getEyePosition();
        Vec3 dir = target.getEyePosition().subtract(origin).normalize();
        LimboBeam.fireFrom(this, origin, dir, SoundSource.HOSTILE);
        this.beamCooldown = BEAM_COOLDOWN;
    }

    // ---- despawn (emerald refund to the home brain) -------------------------

    public void refundAndDespawn() {
        // Guards against a second refund if this is called again before removal.
        if (this.despawning) return;
        this.despawning = true;
        if (this.level() instanceof ServerLevel sl) {
            DariusSquad.release(sl, this.squad);
            if (this.homeBrain != null) {
                BrainNodeData data = BrainNodeData.get(sl.getServer());
                // The 64 emeralds go back only if the home brain block is still registered.
                // Otherwise Darius just leaves.
                if (data.blocks().contains(this.homeBrain)) {
                    data.econ(this.homeBrain).addEmeralds(64);
                    BrainReflexes.logExternal(sl, this.homeBrain.pos(), "General Darius returns (+64)");
                }
            }
            sl.sendParticles(ParticleTypes.SCULK_SOUL,
                    this.getX(), this.getY() + 1, this.getZ(), 24, 0.4, 0.6, 0.4, 0.02);
        }
        // discard() goes through remove(), which releases the squad again, so release must
        // tolerate a repeat call.
        this.discard();
    }

    // ---- boss bar ----------------------------------------------------------

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        this.bossBar.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossBar.removePlayer(player);
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // Clear the boss bar for every viewer even if stopSeenByPlayer never fires for them.
        this.bossBar.removeAllPlayers();
        if (this.level() instanceof ServerLevel sl) {
            DariusSquad.release(sl, this.squad);
        }
        super.remove(reason);
    }

    // ---- save/load ---------------------------------------------------------

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only kills, arm UUIDs and the home brain persist. Cooldowns, smash state, the squad and
        // the flags do not.
        tag.putInt(NBT_KILLS, this.kills);
        if (this.rightArm != null) tag.putUUID(NBT_RIGHT_ARM, this.rightArm);
        if (this.leftArm != null) tag.putUUID(NBT_LEFT_ARM, this.leftArm);
        if (this.homeBrain != null) {
            // The dimension is stored as its id string and the position as BlockPos's packed long.
            tag.putString(NBT_HOME_DIM, this.homeBrain.dimension().location().toString());
            tag.putLong(NBT_HOME_POS, this.homeBrain.pos().asLong());
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.kills = tag.getInt(NBT_KILLS);
        this.rightArm = tag.hasUUID(NBT_RIGHT_ARM) ? tag.getUUID(NBT_RIGHT_ARM) : null;
        this.leftArm = tag.hasUUID(NBT_LEFT_ARM) ? tag.getUUID(NBT_LEFT_ARM) : null;
        // Both keys are needed. With either one missing, homeBrain keeps its current value.
        if (tag.contains(NBT_HOME_DIM) && tag.contains(NBT_HOME_POS)) {
            ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION,
                    ResourceLocation.parse(tag.getString(NBT_HOME_DIM)));
            this.homeBrain = GlobalPos.of(dim, BlockPos.of(tag.getLong(NBT_HOME_POS)));
        }
        // Restore the default name if the save has none.
        if (this.getCustomName() == null) {
            this.setCustomName(Component.literal("Darius"));
            this.setCustomNameVisible(true);
        }
    }
}
