/*
 * Boots a server through Main.boot() and checks what mod startup must leave behind. It checks that
 * the mod is listed as loaded and that its registry holders resolve to the objects the built-in
 * registries return under the mod's ids. It also checks that each coloured TNT id maps to a
 * StructureTntBlock, that the potions exist, that the config values have reached the radii, and
 * that the overworld and Limbo levels both exist.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

/** Booting the stand-in host loads the mod the way the game does. */
class ModStartTest {
    @Test
    void bootConstructsTheModAndFillsItsRegistries() {
        MinecraftServer server = Main.boot();
        assertTrue(ModList.get().isLoaded(TheVillageFightsBack.MODID));
        // assertSame rather than assertEquals: the holder and the registry lookup must return one
        // and the same instance.
        assertSame(ModBlocks.VILLAGE_BRAIN_NODE.get(),
                BuiltInRegistries.BLOCK.get(TheVillageFightsBack.id("village_brain_node")));
        assertSame(ModEntities.GENERAL_DARIUS.get(),
                BuiltInRegistries.ENTITY_TYPE.get(TheVillageFightsBack.id("general_darius")));
        for (String tnt : new String[]{"blue", "cyan", "green", "yellow", "orange", "purple", "black"}) {
            // The colour name is the assertion message, so a failure reports which TNT block is
            // missing or of the wrong class.
            assertTrue(BuiltInRegistries.BLOCK.get(TheVillageFightsBack.id(tnt + "_tnt")) instanceof StructureTntBlock, tnt);
        }
        assertSame(ModItems.LIMBO_SHIELD.get(), BuiltInRegistries.ITEM.get(TheVillageFightsBack.id("limbo_shield")));
        assertSame(ModItems.PALADIN_SHIELD.get(), BuiltInRegistries.ITEM.get(TheVillageFightsBack.id("paladin_shield")));
        for (String potion : new String[]{"emerald_virus", "emerald_virus_strong", "darius_special_effect",
                "darius_special_effect_long"}) {
            assertTrue(BuiltInRegistries.POTION.get(TheVillageFightsBack.id(potion)) != null, potion);
        }
        // The config loaded and Config.apply() pushed the default multiplier into the radii.
        assertEquals(100.0, BrainReflexes.RADIUS);
        assertEquals(100, BrainNodeEvents.INCOME_RADIUS);
        // Limbo is looked up by its level key, so a null here means that dimension was not created
        // during boot.
        assertTrue(server.overworld() != null && server.getLevel(LimboDimension.LIMBO) != null);
    }
}
