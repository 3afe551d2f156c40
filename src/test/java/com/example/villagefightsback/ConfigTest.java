/*
 * Writes TOML into the mod's common config file and calls ModLoader.reloadConfigs, then checks the
 * statics the mod derives when the file loads. Before all tests the user's own file is read; after
 * each test it is written back, or deleted when there was none, and reloaded, so every test leaves
 * the config as it found it. The remaining tests cover the infection-flag snapshot and the lookup
 * of every option by its key.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's config file as the game loads and reloads it, and the infection-flag snapshot. */
class ConfigTest {
    private static final Path FILE = Path.of("config", TheVillageFightsBack.MODID + "-common.toml");
    /**
     * The file's text before any test, or null when there was none; restoreUserFile writes it back
     * after each test.
     */
    private static String userFile;

    @BeforeAll
    static void boot() throws IOException {
        Main.boot();
        userFile = Files.exists(FILE) ? Files.readString(FILE) : null;
    }

    /** Writes the config file (none for null) and reloads it, as when the file changes. */
    private static void reload(String toml) throws IOException {
        // createDirectories returns the parent folder, and the file name is resolved against it,
        // so a missing config folder is created before writing.
        if (toml == null) Files.deleteIfExists(FILE);
        else Files.writeString(Files.createDirectories(FILE.getParent()).resolve(FILE.getFileName()), toml);
        ModLoader.reloadConfigs();
    }

    @AfterEach
    void restoreUserFile() throws IOException {
        reload(userFile);
    }

    @Test
    void loadingPushesDriftAndRadiusMultiplier() throws IOException {
        reload("limbo.driftOverworldChance = 0.3\nlimbo.driftNetherChance = 0.2\n"
                + "multipliers.multiplier_brain_influence_radius = 1.234\n");
        // The drift chances are copied into LimboDrift fields when the file loads.
        assertEquals(0.3, LimboDrift.overworldChance);
        assertEquals(0.2, LimboDrift.netherChance);
        // With a radius multiplier of 1.234, the income radius of 100 becomes the whole number
        // 123, the other radii 123.4, and the founding check radius 64 × 1.234.
        assertEquals(123, BrainNodeEvents.INCOME_RADIUS);
        for (double radius : new double[]{BrainReflexes.RADIUS, GeneralDariusEntity.BRAIN_RADIUS, UpgradeEvents.RADIUS,
                NodeSpawns.GOLEM_ZONE_RADIUS, VillageEvents.GUARD_KILL_EMERALD_RANGE}) {
            assertEquals(123.4, radius, 1e-9);
        }
        assertEquals(64 * 1.234, FoundingManager.CHECK_RADIUS, 1e-9);
        // With no file the defaults return: 0.02 overworld drift, income radius 100 and check
        // radius 64.
        reload(null);
        assertEquals(List.of(0.02, 100, 64.0), List.of(LimboDrift.overworldChance, BrainNodeEvents.INCOME_RADIUS,
                FoundingManager.CHECK_RADIUS));
    }

    @Test
    void enablingChunkPortalsBuildsRingsAtOnce() throws IOException {
        MinecraftServer server = Main.boot();
        ServerLevel overworld = server.overworld();
        // A level 3 node on the surface with a player beside it; after one tick no portals exist
        // while the feature is off.
        BlockPos node = overworld.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(4000, 0, 4000));
        overworld.setBlock(node, ModBlocks.VILLAGE_BRAIN_NODE.get().defaultBlockState(), 3);
        BrainNodeData.get(server).econ(GlobalPos.of(overworld.dimension(), node)).setLevel(3);
        ServerPlayer player = new ServerPlayer(server, overworld, new GameProfile(UUID.randomUUID(), "ringseer"));
        player.moveTo(node.getX(), node.getY(), node.getZ(), 0, 0);
        overworld.addNewPlayer(player);
        server.tickServer(() -> true);
        ChunkPortalData portals = ChunkPortalData.get(server);
        assertTrue(portals.portals().isEmpty());

        // Reloading with the feature on is expected to build rings at once, without another tick.
        reload("features.enable_chunk_portals = true\n");
        assertFalse(portals.portals().isEmpty());
        long ring = portals.portals().iterator().next();
        // ChunkPos.getX and getZ unpack the chunk long, and shifting left by 4 turns chunk
        // coordinates into the chunk's corner block, one above the node's height.
        BlockPos corner = new BlockPos(ChunkPos.getX(ring) << 4, node.getY() + 1, ChunkPos.getZ(ring) << 4);
        assertTrue(overworld.getBlockState(corner).is(ModBlocks.CHUNK_PORTAL.get()));
    }

    @Test
    void snapshotRestoresTheUsersFlagsOnce() {
        Config.applyInfectionFlags(true, false, true);
        Config.DIFFICULTY.set(2);
        // The first snapshot keeps (true, false, true) with difficulty 2; the second snapshot,
        // taken after the flags changed, is expected not to replace it.
        Config.snapshotInfectionFlags();
        Config.applyInfectionFlags(false, true, false);
        Config.DIFFICULTY.set(0);
        Config.snapshotInfectionFlags();
        // A noted change to emerald infestation is expected to survive the restore, giving true,
        // false, false with difficulty 2.
        Config.noteInfectionFlag("enable_emerald_infestation", false);
        Config.restoreInfectionFlags();
        assertEquals(List.of(true, false, false, 2), List.of(Config.blockInfectionEnabled(),
                Config.mobInfectionEnabled(), Config.emeraldInfestationEnabled(), Config.difficulty()));
        Config.applyInfectionFlags(false, false, false);
        // A second restore is expected to do nothing, so block infection stays false.
        Config.restoreInfectionFlags();
        assertFalse(Config.blockInfectionEnabled());
    }

    @Test
    void everyOptionIsFoundUnderItsKeyAndSpawnsPerDayRounds() throws Exception {
        // Every public static ConfigValue on Config must be the same entry INDEX holds under the
        // last segment of its path; keys starting with "drift" are exempt.
        for (Field f : Config.class.getFields()) {
            if (f.get(null) instanceof ModConfigSpec.ConfigValue<?> v) {
                String key = v.getPath().get(v.getPath().size() - 1);
                if (!key.startsWith("drift")) assertSame(v, Config.INDEX.get(key), key);
            }
        }
        // A frequency of 0.1 is still expected to give 1 spawn per day, and 2.5 to give 3.
        Config.MULTIPLIER_UNIT_SPAWN_FREQUENCY.set(0.1);
        assertEquals(1, Config.spawnsPerDay());
        Config.MULTIPLIER_UNIT_SPAWN_FREQUENCY.set(2.5);
        assertEquals(3, Config.spawnsPerDay());
    }
}
