/*
 * Feeds the Obliteration Furnace through the block item-handler capability, as a hopper would, and
 * ticks the server to see fuel leave the slot, the LIT state follow, and ObliterationData record
 * the burning position. Other tests cover the fuel slot surviving a save and reload, the burn
 * running out, and a marked creature's type being kept from spawning while a furnace burns. They
 * also cover refused non-fuel items, syncLit on a replaced block, and marked players. Each test
 * puts its furnace at its own x along one row.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** The Obliteration Furnace fed as a hopper feeds it, and the Obliteration mark while it burns. */
class ObliterationFurnaceTest {
    // A server per test, so each test's furnaces alone burn.
    private final MinecraftServer server = Main.boot();
    /**
     * Field initialisers run once per test instance, so this is the overworld of that test's own
     * server.
     */
    private final ServerLevel level = server.overworld();

    /**
     * Places a furnace with every update flag and returns the handler for the given side; the
     * resync test passes null as the side.
     */
    private IItemHandler placeFurnace(BlockPos pos, Direction side) {
        level.setBlock(pos, ModBlocks.OBLITERATION_FURNACE.get().defaultBlockState(), Block.UPDATE_ALL);
        return level.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
    }

    @Test
    void fuelFromAnySideBurnsIntoTheBatteryNextTickAndLights() {
        BlockPos pos = new BlockPos(40, 70, 40);
        IItemHandler hopper = placeFurnace(pos, Direction.UP);
        // The handler from UP must be the very object from NORTH, so each side reaches the same
        // single fuel slot.
        assertSame(hopper, level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.NORTH));
        assertTrue(hopper.insertItem(0, new ItemStack(Items.EMERALD, 3), false).isEmpty());
        // A single tick must be enough for the slot to empty into the battery, the block to turn
        // lit and the position to count as burning.
        server.tickServer(() -> true);
        assertTrue(hopper.getStackInSlot(0).isEmpty());
        assertTrue(level.getBlockState(pos).getValue(ObliterationFurnaceBlock.LIT));
        assertTrue(ObliterationData.get(server).isBurning(GlobalPos.of(level.dimension(), pos)));
    }

    @Test
    void batteryBurnsDownAcrossSaveAndLoadAndTheFurnaceGoesOut() {
        BlockPos pos = new BlockPos(44, 70, 40);
        placeFurnace(pos, Direction.EAST).insertItem(0, new ItemStack(Items.EMERALD), false);
        // A new block entity loaded from the placed one's saved tag must hold the one emerald in
        // slot 0, before any tick consumes it.
        ObliterationFurnaceBlockEntity reloaded = new ObliterationFurnaceBlockEntity(pos, level.getBlockState(pos));
        reloaded.loadWithComponents(level.getBlockEntity(pos).saveWithoutMetadata(server.registryAccess()),
                server.registryAccess());
        assertEquals(1, reloaded.fuelHandler().getStackInSlot(0).getCount());
        server.tickServer(() -> true);
        // Data storage is written to disk mid-burn, and the burn must carry on through the save.
        level.getDataStorage().save();
        // Worked: 1 tick plus 1199 makes 1200 ticks and the furnace is still lit; 20 more make
        // 1220 and it is out, so one emerald lasts at least 1200 and under 1220 ticks.
        for (int t = 0; t < 1199; t++) server.tickServer(() -> true);
        assertTrue(level.getBlockState(pos).getValue(ObliterationFurnaceBlock.LIT));
        for (int t = 0; t < 20; t++) server.tickServer(() -> true);
        assertFalse(level.getBlockState(pos).getValue(ObliterationFurnaceBlock.LIT));
    }

    @Test
    void aMarkedCreatureKilledWhileAFurnaceBurnsStaysOffTheSpawnsUntilNoneBurns() {
        BlockPos pos = new BlockPos(48, 70, 40);
        placeFurnace(pos, Direction.DOWN).insertItem(0, new ItemStack(Items.EMERALD), false);
        server.tickServer(() -> true);
        Villager marked = EntityType.VILLAGER.spawn(level, pos.offset(3, 0, 0), MobSpawnType.MOB_SUMMONED);
        // The villager carries the Obliteration mark when the 1000 wither damage kills it.
        marked.addEffect(new MobEffectInstance(ModEffects.OBLITERATION, 1200));
        marked.hurt(level.damageSources().wither(), 1000.0f);
        // A null from spawn means villagers are now refused while the furnace burns.
        assertNull(EntityType.VILLAGER.spawn(level, pos.offset(5, 0, 0), MobSpawnType.MOB_SUMMONED));
        // After 1200 more ticks spawning must work again, so the block does not outlast the burn.
        for (int t = 0; t < 1200; t++) server.tickServer(() -> true);
        assertNotNull(EntityType.VILLAGER.spawn(level, pos.offset(5, 0, 0), MobSpawnType.MOB_SUMMONED));
    }

    @Test
    void itemsThatGiveNoFuelAreRefused() {
        BlockPos pos = new BlockPos(52, 70, 40);
        IItemHandler hopper = placeFurnace(pos, Direction.WEST);
        // Redstone gives no fuel, so insertItem hands back the whole stack of 5 as the remainder.
        assertEquals(5, hopper.insertItem(0, new ItemStack(Items.REDSTONE, 5), false).getCount());
        server.tickServer(() -> true);
        // The slot stays empty after a tick because nothing was accepted, and the furnace stays
        // unlit.
        assertTrue(hopper.getStackInSlot(0).isEmpty());
        assertFalse(level.getBlockState(pos).getValue(ObliterationFurnaceBlock.LIT));
    }

    @Test
    void resyncLeavesABlockThatReplacedTheFurnaceAlone() {
        BlockPos pos = new BlockPos(56, 70, 40);
        placeFurnace(pos, null);
        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        // The furnace was replaced by dirt; syncLit with true must leave the dirt in place rather
        // than write a lit furnace state over it.
        ObliterationFurnaceBlockEntity.syncLit(level, pos, true);
        assertSame(Blocks.DIRT.defaultBlockState(), level.getBlockState(pos));
    }

    @Test
    void aMarkedPlayerKilledWhileAFurnaceBurnsIsNeverObliterated() {
        BlockPos pos = new BlockPos(60, 70, 40);
        placeFurnace(pos, Direction.SOUTH).insertItem(0, new ItemStack(Items.EMERALD), false);
        server.tickServer(() -> true);
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Marked"));
        level.addNewPlayer(player);
        player.addEffect(new MobEffectInstance(ModEffects.OBLITERATION, 1200));
        player.hurt(level.damageSources().wither(), 1000.0f);
        assertTrue(player.isDeadOrDying());
        // The player does die while marked and while a furnace burns, yet the player type must not
        // be recorded as obliterated.
        assertFalse(ObliterationData.get(server).isObliterated(EntityType.PLAYER));
    }
}
