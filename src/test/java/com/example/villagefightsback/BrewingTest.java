/*
 * Checks the mod's brewing mixes through the booted server's PotionBrewing. An emerald apple turns
 * an awkward potion into emerald virus, glowstone dust strengthens that virus, and redstone
 * lengthens Darius's special effect.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.Main;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

/** The mod's brewing recipes, as a brewing stand mixes them. */
class BrewingTest {
    /**
     * True when the stack's potion contents component holds the expected potion.
     */
    private static boolean holds(ItemStack potion, Holder<Potion> expected) {
        return potion.get(DataComponents.POTION_CONTENTS).is(expected);
    }

    @Test
    void emeraldAppleGlowstoneAndRedstoneBrew() {
        // The booted server's PotionBrewing, which holds the mod's mixes alongside the game's own.
        PotionBrewing brewing = Main.boot().potionBrewing();
        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        ItemStack virus = brewing.mix(new ItemStack(ModItems.EMERALD_APPLE.get()), awkward);
        assertTrue(holds(virus, ModPotions.EMERALD_VIRUS));
        // The strong potion is brewed from the first mix's output, so this check also depends on
        // that mix.
        assertTrue(holds(brewing.mix(new ItemStack(Items.GLOWSTONE_DUST), virus), ModPotions.EMERALD_VIRUS_STRONG));
        ItemStack special = PotionContents.createItemStack(Items.POTION, ModPotions.DARIUS_SPECIAL_EFFECT);
        assertTrue(holds(brewing.mix(new ItemStack(Items.REDSTONE), special), ModPotions.DARIUS_SPECIAL_EFFECT_LONG));
    }
}
