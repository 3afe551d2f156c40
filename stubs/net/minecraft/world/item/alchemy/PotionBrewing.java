// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the brewing recipes: potion + ingredient -> potion.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

public class PotionBrewing {
    private final List<Mix> potionMixes;

    private PotionBrewing(List<Mix> potionMixes) {
        this.potionMixes = potionMixes;
    }

    /**
     * Adds only water plus nether wart before the event; the game's bootstrap adds every vanilla
     * recipe.
     */
    public static PotionBrewing bootstrap(RegistryAccess registryAccess) {
        Builder builder = new Builder();
        builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder, registryAccess));
        return new PotionBrewing(builder.potionMixes);
    }

    /**
     * No container mixes, so gunpowder never makes a splash potion, unlike the game.
     */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        if (potion.isEmpty() || ingredient.isEmpty()) return potion;
        PotionContents contents = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        for (Mix m : potionMixes) {
            if (ingredient.is(m.ingredient()) && contents.is(m.from())) {
                return PotionContents.createItemStack(potion.getItem(), m.to());
            }
        }
        return potion;
    }

    private record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
    }

    public static class Builder {
        private final List<Mix> potionMixes = new ArrayList<>();

        public void addMix(Holder<Potion> input, Item ingredient, Holder<Potion> output) {
            potionMixes.add(new Mix(input, ingredient, output));
        }
    }
}
