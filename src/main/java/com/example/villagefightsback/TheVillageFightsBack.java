/*
 * Serves as the mod's entry point: the loader constructs it with the mod event bus, and the
 * constructor hands that bus to each registration helper, adds a brewing-recipe listener on the
 * game-wide bus, and ties config loading to Config.apply. The common config spec is registered
 * near the end; values are applied from the listener when that file loads or reloads, not read
 * here.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

import org.slf4j.Logger;

@Mod(TheVillageFightsBack.MODID)
public class TheVillageFightsBack {
    public static final String MODID = "thevillagefightsback";
    public static final Logger LOGGER = LogUtils.getLogger();

    /** Shorthand for ids in our own namespace. */
    public static ResourceLocation id(String path) {
        // Builds an id in this mod's namespace, so id("foo") gives thevillagefightsback:foo.
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    public TheVillageFightsBack(IEventBus modBus, ModContainer modContainer) {
        ModPathTypes.init();
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModArmor.register(modBus);
        ModEffects.register(modBus);
        ModPotions.register(modBus);
        ModPaintings.register(modBus);
        ModEntities.register(modBus);
        ModVillagers.register(modBus);
        ModParticles.register(modBus);
        ModSounds.register(modBus);
        ModLoot.register(modBus);
        ModStructures.register(modBus);
        ModTriggers.register(modBus);
        // Brewing recipes go on NeoForge.EVENT_BUS, the game bus, rather than on modBus, because
        // RegisterBrewingRecipesEvent is fired on the game bus.
        NeoForge.EVENT_BUS.addListener(this::onRegisterBrewingRecipes);

        // Re-apply the config whenever our config file loads or reloads
        modBus.addListener((ModConfigEvent e) -> {
            // Unloading events carry nothing to apply, and events for any other spec must not
            // trigger a re-apply, so only loading or reloading of Config.SPEC gets past this
            // check.
            if (e instanceof ModConfigEvent.Unloading || e.getConfig().getSpec() != Config.SPEC) return;
            Config.apply();
            // ...and push it to a server that is already running
            WorldModeEvents.reapplyToRunningServer();
        });

        // The client↔server channel.
        ModNetwork.register(modBus);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        LOGGER.info("[The Village Fights Back] loaded.");
    }

    /** Adds the mod's brewing recipes. */
    private void onRegisterBrewingRecipes(RegisterBrewingRecipesEvent event) {
        // Each addMix on this builder makes the ingredient in the middle turn the first potion
        // into the third in a brewing stand.
        var builder = event.getBuilder();
        // Awkward potion + emerald apple makes the emerald virus
        builder.addMix(Potions.AWKWARD, ModItems.EMERALD_APPLE.get(), ModPotions.EMERALD_VIRUS);
        // Glowstone strengthens the emerald virus; redstone lengthens the special effect
        builder.addMix(ModPotions.EMERALD_VIRUS, Items.GLOWSTONE_DUST, ModPotions.EMERALD_VIRUS_STRONG);
        builder.addMix(ModPotions.DARIUS_SPECIAL_EFFECT, Items.REDSTONE, ModPotions.DARIUS_SPECIAL_EFFECT_LONG);
    }
}
