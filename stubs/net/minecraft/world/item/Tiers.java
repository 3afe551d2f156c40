// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the vanilla tool materials the mod names.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    IRON(250, 2.0f),
    NETHERITE(2031, 4.0f);

    private final int uses;
    private final float damage;

    Tiers(int uses, float damage) {
        this.uses = uses;
        this.damage = damage;
    }

    @Override public int getUses() { return uses; }
    @Override public float getAttackDamageBonus() { return damage; }
}
