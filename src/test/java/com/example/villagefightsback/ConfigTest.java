package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    private static String userFile;

    @BeforeAll
    static void boot() throws IOException {
        Main.boot();
        userFile = Files.exists(FILE) ? Files.readString(FILE) : null;
    }

    /** Writes the config file (none for null) and reloads it, as when the file changes. */
    private static void reload(String toml) throws IOException {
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
        assertEquals(0.3, LimboDrift.overworldChance);
        assertEquals(0.2, LimboDrift.netherChance);
        assertEquals(123, BrainNodeEvents.INCOME_RADIUS);
        for (double radius : new double[]{BrainReflexes.RADIUS, GeneralDariusEntity.BRAIN_RADIUS, UpgradeEvents.RADIUS,
                NodeSpawns.GOLEM_ZONE_RADIUS, VillageEvents.GUARD_KILL_EMERALD_RANGE}) {
            assertEquals(123.4, radius, 1e-9);
        }
        assertEquals(64 * 1.234, FoundingManager.CHECK_RADIUS, 1e-9);
        reload(null);
        assertEquals(List.of(0.02, 100, 64.0), List.of(LimboDrift.overworldChance, BrainNodeEvents.INCOME_RADIUS,
                FoundingManager.CHECK_RADIUS));
    }

    @Test
    void enablingChunkPortalsBuildsRingsAtOnce() throws IOException {
        MinecraftServer server = Main.boot();
        ServerLevel overworld = server.overworld();
        BlockPos node = overworld.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(4000, 0, 4000));
        overworld.setBlock(node, ModBlocks.VILLAGE_BRAIN_NODE.get().defaultBlockState(), 3);
        BrainNodeData.get(server).econ(GlobalPos.of(overworld.dimension(), node)).setLevel(3);
        ServerPlayer player = new ServerPlayer(server, overworld, new GameProfile(UUID.randomUUID(), "ringseer"));
        player.moveTo(node.getX(), node.getY(), node.getZ(), 0, 0);
        overworld.addNewPlayer(player);
        server.tickServer(() -> true);
        ChunkPortalData portals = ChunkPortalData.get(server);
        assertTrue(portals.portals().isEmpty());

        reload("features.enable_chunk_portals = true\n");
        assertFalse(portals.portals().isEmpty());
        long ring = portals.portals().iterator().next();
        BlockPos corner = new BlockPos(ChunkPos.getX(ring) << 4, node.getY() + 1, ChunkPos.getZ(ring) << 4);
        assertTrue(overworld.getBlockState(corner).is(ModBlocks.CHUNK_PORTAL.get()));
    }

    @Test
    void snapshotRestoresTheUsersFlagsOnce() {
        Config.applyInfectionFlags(true, false, true);
        Config.DIFFICULTY.set(2);
        Config.snapshotInfectionFlags();
        Config.applyInfectionFlags(false, true, false);
        Config.DIFFICULTY.set(0);
        Config.snapshotInfectionFlags();
        Config.noteInfectionFlag("enable_emerald_infestation", false);
        Config.restoreInfectionFlags();
        assertEquals(List.of(true, false, false, 2), List.of(Config.blockInfectionEnabled(),
                Config.mobInfectionEnabled(), Config.emeraldInfestationEnabled(), Config.difficulty()));
        Config.applyInfectionFlags(false, false, false);
        Config.restoreInfectionFlags();
        assertFalse(Config.blockInfectionEnabled());
    }

    @Test
    void everyOptionKeepsItsKeyDefaultAndRange() throws Exception {
        List<String> falseByDefault = List.of(("creature_rocket_explosion_destroy_blocks enable_emerald_virus_explosion"
                + " emerald_virus_explosion_destroy_blocks emerald_virus_explosion_set_blocks_on_fire player_is_hostile"
                + " mega_expansion_mode unstick_test_mode monochrome_green_fertile_blocks mega_brutal_mode"
                + " player_spawn_in_village emerald_mobs_are_hostile_to_player enable_chunk_portals").split(" "));
        // default, min, max; every multiplier has 1, 0.1, 1000
        Map<String, double[]> numbers = Map.of("driftOverworldChance", new double[]{0.02, 0, 1},
                "driftNetherChance", new double[]{0.01, 0, 1}, "emerald_mobs_max_number", new double[]{50, 0, 100000},
                "difficulty", new double[]{1, 0, 3}, "air_strikes_appear_at_stage", new double[]{4, 1, 4},
                "unstable_limbo_gravel_HP_threshold", new double[]{50, 1, 100000},
                "guards_spawning_with_general_darius", new double[]{0, 0, 64});
        Map<ModConfigSpec.ConfigValue<?>, double[]> ranges = new HashMap<>();
        for (Field f : Config.class.getFields()) {
            if (f.get(null) instanceof ModConfigSpec.ConfigValue<?> v) {
                String key = v.getPath().get(v.getPath().size() - 1);
                if (!key.startsWith("drift")) assertSame(v, Config.INDEX.get(key), key);
                if (v instanceof ModConfigSpec.BooleanValue b) assertEquals(!falseByDefault.contains(key), b.getDefault(), key);
                double[] range = key.contains("multiplier") ? new double[]{1, 0.1, 1000} : numbers.get(key);
                if (range != null) ranges.put(v, range);
            }
        }
        assertEquals(52, Config.INDEX.size());
        assertEquals(19, ranges.size());
        // each bound is taken; a step beyond it gives the default
        for (int probe = 0; probe < 4; probe++) {
            StringBuilder toml = new StringBuilder();
            for (var e : ranges.entrySet()) {
                boolean whole = e.getKey() instanceof ModConfigSpec.IntValue;
                double value = e.getValue()[1 + probe % 2] + probe / 2 * (probe % 2 == 0 ? -1 : 1) * (whole ? 1 : 0.001);
                toml.append(String.join(".", e.getKey().getPath())).append(" = ")
                        .append(whole ? String.valueOf((long) value) : String.valueOf(value)).append('\n');
            }
            reload(toml.toString());
            for (var e : ranges.entrySet()) {
                assertEquals(e.getValue()[probe < 2 ? 1 + probe : 0], ((Number) e.getKey().get()).doubleValue(),
                        e.getKey().getPath().toString());
            }
        }
        Config.MULTIPLIER_UNIT_SPAWN_FREQUENCY.set(0.1);
        assertEquals(1, Config.spawnsPerDay());
        Config.MULTIPLIER_UNIT_SPAWN_FREQUENCY.set(2.5);
        assertEquals(3, Config.spawnsPerDay());
    }
}
