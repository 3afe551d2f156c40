package com.example.villagefightsback;

import net.minecraft.core.Direction;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Capability wiring: the Obliteration Furnace exposes its fuel handler as an
 * item-handler capability on every side.
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.MOD)
public final class ModCapabilities {

    private ModCapabilities() {}

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Registers for the furnace's block entity type only.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlocks.OBLITERATION_FURNACE_BE.get(),
                (be, side) -> fuelHandlerOf(be, side));
    }

    /**
     * side is unused, so every face, and a null side, gets the same fuel handler.
     */
    private static IItemHandler fuelHandlerOf(ObliterationFurnaceBlockEntity be, Direction side) {
        return be.fuelHandler();
    }
}
