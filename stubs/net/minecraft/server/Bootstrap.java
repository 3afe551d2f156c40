// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): registers the vanilla content before mods load.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {}

    /**
     * This only forces these classes to initialise; the game's bootstrap also freezes the built-in
     * registries.
     */
    public static void bootStrap() {
        for (Class<?> c : new Class<?>[]{Blocks.class, Items.class, MobEffects.class, Potions.class, EntityType.class,
                Attributes.class, SoundEvents.class, ParticleTypes.class, DataComponents.class, DamageTypes.class,
                Enchantments.class}) {
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
