// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): an item stack lying in the world (a drop).
package net.minecraft.world.entity.item;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int health = 5;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = stack;
        setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
    }

    public ItemStack getItem() { return item; }

    @Override
    public boolean fireImmune() { return item.getItem().isFireResistant(); }

    /**
     * This tick only adds gravity, drag and the 6000-tick despawn; the game's also floats items in
     * water, merges nearby stacks and counts a pickup delay.
     */
    @Override
    public void tick() {
        super.tick();
        Vec3 v = getDeltaMovement().add(0.0, -0.04, 0.0);
        setDeltaMovement(v);
        move(v);
        Vec3 after = getDeltaMovement();
        double drag = onGround() ? 0.588 : 0.98;
        setDeltaMovement(after.x * drag, after.y * 0.98, after.z * drag);
        if (++age >= 6000 || item.isEmpty()) discard();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || fireImmune() && source.is(DamageTypeTags.IS_FIRE)) return false;
        health -= (int) amount;
        if (health <= 0) discard();
        return true;
    }
}
