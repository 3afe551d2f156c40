// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a living entity: health, attributes, effects, equipment, hurt and death, walking and falling.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    private boolean dead;
    public int deathTime;
    private float lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    protected boolean fallFlying;
    private int fallFlyTicks;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Modded types get their attributes from EntityAttributeCreationEvent.
        AttributeSupplier supplier = type == EntityType.PLAYER ? Player.createAttributes().build()
                : type == EntityType.VILLAGER ? Villager.createAttributes().build()
                : CommonHooks.getAttributesView().get(type);
        this.attributes = supplier.createInstances();
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.MAX_ABSORPTION);
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.get(attribute).getValue(); }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0f, Math.min(getMaxHealth(), health)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (amount > 0 && !isDeadOrDying()) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0f; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0.0f; }

    public float getAbsorptionAmount() { return absorptionAmount; }

    public void setAbsorptionAmount(float amount) {
        this.absorptionAmount = Math.max(0.0f, Math.min((float) getAttributeValue(Attributes.MAX_ABSORPTION), amount));
    }

    public boolean addEffect(MobEffectInstance effect) {
        if (!EventHooks.canMobEffectBeApplied(this, effect, null)) return false;
        MobEffectInstance old = activeEffects.get(effect.getEffect().value());
        if (old == null) {
            activeEffects.put(effect.getEffect().value(), effect);
            setEffectModifiers(effect, true);
            effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
            return true;
        }
        setEffectModifiers(old, false);
        boolean changed = old.update(effect);
        setEffectModifiers(old, true);
        return changed;
    }

    public boolean canBeAffected(MobEffectInstance effect) { return true; }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) setEffectModifiers(removed, false);
        return removed != null;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    private void setEffectModifiers(MobEffectInstance effect, boolean add) {
        effect.getEffect().value().createModifiers(effect.getAmplifier(), (a, m) -> modify(a, m, add));
        setAbsorptionAmount(absorptionAmount);
    }

    private void modify(Holder<Attribute> attribute, AttributeModifier modifier, boolean add) {
        AttributeInstance i = attributes.get(attribute);
        if (i == null) return;
        if (add) i.addTransientModifier(modifier);
        else i.removeModifier(modifier.id());
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slot(hand)); }

    private static EquipmentSlot slot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedItemHand = hand;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public boolean isFallFlying() { return fallFlying; }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }

    public ItemStack eat(Level level, ItemStack food) {
        food.consume(1, this);
        return food;
    }

    // Only the client draws the arm swing.
    public void swing(InteractionHand hand) {}

    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || isDeadOrDying() || level().isClientSide()) return false;
        if (source.is(DamageTypeTags.IS_FIRE) && (fireImmune() || hasEffect(MobEffects.FIRE_RESISTANCE))) return false;
        boolean blocked = false;
        if (amount > 0 && isDamageSourceBlocked(source)) {
            LivingShieldBlockEvent event = CommonHooks.onDamageBlock(this, new DamageContainer(source, amount), true);
            if (event.getBlocked()) {
                float shieldDamage = event.getBlockedDamage();
                if (shieldDamage >= 3.0f) {
                    useItem.hurtAndBreak(1 + (int) Math.floor(shieldDamage), this, slot(usedItemHand));
                    if (useItem.isEmpty()) stopUsingItem();
                }
                amount -= shieldDamage;
                blocked = amount <= 0;
            }
        }
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            Entity direct = source.getDirectEntity();
            if (!blocked && direct != null) knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        if (isDeadOrDying()) die(source);
        return !blocked;
    }

    public boolean isDamageSourceBlocked(DamageSource source) {
        // The game also needs the item to have been in use for at least 5 ticks and checks for the
        // shield tool action rather than the use animation; here blocking starts as soon as use
        // begins.
        if (useItem.getUseAnimation() != UseAnim.BLOCK || source.is(DamageTypeTags.BYPASSES_SHIELD)) return false;
        Vec3 from = source.getSourcePosition();
        if (from == null) return false;
        double yaw = Math.toRadians(getYRot());
        Vec3 view = new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
        return new Vec3(getX() - from.x, 0.0, getZ() - from.z).normalize().dot(view) < 0.0;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            float armor = (int) Math.floor(getAttributeValue(Attributes.ARMOR));
            float toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
            float reduction = Math.max(armor * 0.2f, Math.min(20.0f, armor - amount / (2.0f + toughness / 4.0f)));
            amount *= 1.0f - reduction / 25.0f;
        }
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        // The game skips this step for damage tagged to bypass effects or resistance and then
        // applies Protection enchantments; this stub has no such tag check and no enchantment
        // step.
        if (resistance != null) amount *= Math.max(0, 25 - (resistance.getAmplifier() + 1) * 5) / 25.0f;
        float absorbed = Math.min(absorptionAmount, amount);
        setAbsorptionAmount(absorptionAmount - absorbed);
        amount -= absorbed;
        if (amount > 0) setHealth(health - amount);
    }

    public void knockback(double strength, double x, double z) {
        // In the game NeoForge posts a knockback event first, which can change the strength and
        // direction or cancel the push; this stub posts none.
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0 || x * x + z * z < 1.0E-5) return;
        hasImpulse = true;
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(old.x / 2.0 - push.x, onGround() ? Math.min(0.4, old.y / 2.0 + strength) : old.y, old.z / 2.0 - push.z);
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        // The game takes the safe distance and a damage multiplier from the entity's attributes
        // after NeoForge's fall event; here the safe distance is always 3.
        int damage = (int) Math.ceil((distance - 3.0f) * multiplier);
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (CommonHooks.onLivingDeath(this, source)) return;
        dead = true;
        // Only custom loot drops here; the game also rolls the loot table, drops equipment and
        // experience, and passes whether a player hurt the entity lately where this stub passes
        // whether the source has a causing entity.
        if (level() instanceof ServerLevel serverLevel) dropCustomDeathLoot(serverLevel, source, source.getEntity() != null);
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED);
    }

    @Override
    public void tick() {
        super.tick();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack now = getItemBySlot(slot);
            if (ItemStack.matches(last, now)) continue;
            // Only the item's default modifiers count here; the game uses the stack's own modifier
            // data plus its enchantments' modifiers.
            last.getItem().getDefaultAttributeModifiers().forEach(slot, (a, m) -> modify(a, m, false));
            now.getItem().getDefaultAttributeModifiers().forEach(slot, (a, m) -> modify(a, m, true));
            lastEquipment.put(slot, now.copy());
        }
        if (!useItem.isEmpty()) {
            if (getItemInHand(usedItemHand) != useItem) {
                stopUsingItem();
            } else if (--useItemRemaining <= 0) {
                ItemStack result = useItem.finishUsingItem(level(), this);
                if (result != useItem) setItemSlot(slot(usedItemHand), result);
                stopUsingItem();
            }
        }
        if (!isDeadOrDying() && !level().isClientSide()) serverAiStep();
        ItemStack chest = getItemBySlot(EquipmentSlot.CHEST);
        // In the game levitation also ends the glide; here it only overrides the motion while the
        // flag stays set.
        fallFlying = fallFlying && !onGround() && chest.getItem().canElytraFly(chest, this)
                && chest.getItem().elytraFlightTick(chest, this, fallFlyTicks);
        fallFlyTicks = fallFlying ? fallFlyTicks + 1 : 0;
        Vec3 v = getDeltaMovement();
        MobEffectInstance levitation = getEffect(MobEffects.LEVITATION);
        if (levitation != null) {
            v = new Vec3(v.x, v.y + (0.05 * (levitation.getAmplifier() + 1) - v.y) * 0.2, v.z);
            resetFallDistance();
        } else if (fallFlying) {
            // Glides along the view, sinking slowly.
            double yaw = Math.toRadians(getYRot());
            v = new Vec3(-Math.sin(yaw) * 0.6, Math.max(v.y - 0.08, -0.1), Math.cos(yaw) * 0.6);
            resetFallDistance();
        } else {
            v = new Vec3(v.x, v.y - 0.08, v.z);
        }
        setDeltaMovement(v);
        move(v);
        Vec3 after = getDeltaMovement();
        // 0.546 matches an ordinary block's friction of 0.6 times 0.91; the game reads the
        // friction of the block underfoot, so ice slides further.
        double drag = onGround() ? 0.546 : 0.91;
        setDeltaMovement(after.x * drag, after.y * 0.98, after.z * drag);
        if (isDeadOrDying()) tickDeath();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (isDeadOrDying()) return;
        for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) {
            if (!e.tick(this, () -> {}) && activeEffects.get(e.getEffect().value()) == e) removeEffect(e.getEffect());
        }
    }

    protected void serverAiStep() {}
}
