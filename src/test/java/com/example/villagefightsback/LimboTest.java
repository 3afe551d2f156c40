/*
 * Covers the Limbo: chunk portal rings that appear near players once a Level III node is loaded
 * and release one Limbo mob every 12,000 ticks, crossing through a pane and the landing built on
 * the far side, Slow Annihilation, and the portal frame structure. Most tests share one server
 * through static fields; tests that need a separate world or their own timing boot their own
 * server and stop it in a finally block. Chunk portals are switched on through
 * Config.ENABLE_CHUNK_PORTALS only inside try blocks that switch them off again, so the other
 * tests run with them off. y -60 is used throughout as the surface height.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

import org.junit.jupiter.api.Test;

/** The Limbo: chunk portal rings, crossing, Slow Annihilation and the portal frames, in the running stand-in. */
class LimboTest {
    private static final MinecraftServer SERVER = Main.boot();
    private static final ServerLevel OVERWORLD = SERVER.overworld();
    private static final ServerLevel LIMBO = SERVER.getLevel(LimboDimension.LIMBO);

    private static ServerPlayer join(ServerLevel level, double x, double y, double z) {
        // The name includes x so that players joined by different tests are told apart.
        ServerPlayer player = new ServerPlayer(SERVER, level, new GameProfile(UUID.randomUUID(), "Walker" + (int) x));
        player.moveTo(x, y, z, 0, 0);
        // The player is moved before being added, so it enters the level at the target position.
        level.addNewPlayer(player);
        return player;
    }

    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
    }

    private static void levelThreeNode(MinecraftServer server, int x, int z) {
        BlockPos node = new BlockPos(x, -60, z);
        server.overworld().setBlock(node, ModBlocks.VILLAGE_BRAIN_NODE.get().defaultBlockState(), 3);
        // Putting the node block at y -60 and giving its economy level 3 is what lets rings
        // appear, once portals are enabled.
        BrainNodeData.get(server).econ(GlobalPos.of(Level.OVERWORLD, node)).setLevel(3);
    }

    private static int count(ServerLevel level, BlockPos from, BlockPos to, Block block) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(from, to)) if (level.getBlockState(p).is(block)) n++;
        return n;
    }

    /** The ring chunk's north-west corner at the surface. */
    private static BlockPos corner(long ring) {
        // The chunk coordinates are unpacked from the packed long and shifted left by 4 into block
        // coordinates: chunk 10,000 gives x 160,000.
        return new BlockPos(ChunkPos.getX(ring) << 4, -60, ChunkPos.getZ(ring) << 4);
    }

    /** The rings within view of a player in chunk (cx, 0). */
    private static Set<Long> inView(Set<Long> rings, int cx) {
        // A square of 11 chunks on each axis around chunk (cx, 0); a player at x 160,008.5 is in
        // chunk 10,000.
        return rings.stream().filter(r -> Math.abs(ChunkPos.getX(r) - cx) <= 11 && Math.abs(ChunkPos.getZ(r)) <= 11)
                .collect(Collectors.toSet());
    }

    private static List<Entity> limboMobs(ServerLevel level, AABB box) {
        return level.getEntitiesOfClass(Entity.class, box, Factions::isLimbo);
    }

    @Test
    void chunkPortalRingsRiseNearPlayersOnceALevelThreeNodeIsLoaded() {
        levelThreeNode(SERVER, 160_008, 8);
        join(OVERWORLD, 160_008.5, -60, 12.5);
        ChunkPortalData data = ChunkPortalData.get(SERVER);
        tick(SERVER, 5);
        // With portals still disabled, five ticks with a Level III node and a player nearby leave
        // the data inactive.
        assertFalse(data.isActivated());

        Config.ENABLE_CHUNK_PORTALS.set(true);
        try {
            tick(SERVER, 20);
            Set<Long> rings = inView(data.portals(), 10_000);
            assertFalse(rings.isEmpty());
            for (long ring : rings) {
                BlockPos min = corner(ring);
                // A ring is hollow: 60 edge columns of a 16×16 chunk (64 minus the 4 corners
                // counted twice) times 8 panes tall gives 480, and the inner 14×14 holds none.
                assertEquals(60 * 8, count(OVERWORLD, min, min.offset(15, 8, 15), ModBlocks.CHUNK_PORTAL.get()));
                assertEquals(0, count(OVERWORLD, min.offset(1, 0, 1), min.offset(14, 8, 14), ModBlocks.CHUNK_PORTAL.get()));
            }
            tick(SERVER, 12_000);
            List<Entity> mobs = limboMobs(OVERWORLD, new AABB(159_800, -64, -200, 160_200, 0, 200));
            // 12,000 ticks later each ring has let out exactly one Limbo mob, and no mob is
            // standing inside a ring chunk.
            assertEquals(rings.size(), mobs.size());
            for (Entity mob : mobs) assertFalse(rings.contains(mob.chunkPosition().toLong()));

            Config.ENABLE_CHUNK_PORTALS.set(false);
            join(OVERWORLD, 160_648.5, -60, 12.5);
            tick(SERVER, 5);
            OVERWORLD.getDataStorage().save();
            assertTrue(ChunkPortalData.get(SERVER).portals().containsAll(rings));
            // After portals are disabled, a player joining at chunk 10,040 gets no new rings,
            // while the saved data still holds every earlier one.
            assertTrue(inView(ChunkPortalData.get(SERVER).portals(), 10_040).isEmpty());
        } finally {
            Config.ENABLE_CHUNK_PORTALS.set(false);
        }
    }

    @Test
    void ringsFollowTheSeededHashWithinTheBuildBudgetAndSkipDriftAndNodeChunks() {
        MinecraftServer first = Main.boot();
        MinecraftServer second = Main.boot();
        Config.ENABLE_CHUNK_PORTALS.set(true);
        try {
            levelThreeNode(first, -500_000, 0);
            // Loads 48×48 = 2304 chunks; at about 1 in 100 some 23 rings are expected, hence the
            // 10 to 40 range.
            for (int i = 0; i < 48 * 48; i++) first.overworld().getChunk(i / 48, i % 48);
            tick(first, 20);
            Set<Long> hashed = Set.copyOf(ChunkPortalData.get(first).portals());
            assertTrue(hashed.size() >= 10 && hashed.size() <= 40, "about 1 chunk in 100: " + hashed.size());

            // Raising the drift chance to 0.5 makes drift common enough to remove rings; the
            // finally block puts it back to 0.02.
            LimboDrift.overworldChance = 0.5;
            long seed = second.overworld().getSeed();
            // Picks a ring with no drift so that the node can be placed in the middle of its
            // chunk.
            long near = hashed.stream().filter(r -> LimboDrift.type(seed, ChunkPos.getX(r), ChunkPos.getZ(r))
                    == LimboDrift.Type.NONE).findFirst().orElseThrow();
            levelThreeNode(second, corner(near).getX() + 8, corner(near).getZ() + 8);
            for (long ring : hashed) second.overworld().getChunk(ChunkPos.getX(ring), ChunkPos.getZ(ring));
            tick(second, 1);
            // Loading every ring chunk at once still builds only four rings in one tick.
            assertEquals(4, ChunkPortalData.get(second).portals().size());
            for (int i = 0; i < 48 * 48; i++) second.overworld().getChunk(i / 48, i % 48);
            tick(second, 20);

            Set<Long> expected = new HashSet<>();
            for (long ring : hashed) {
                int cx = ChunkPos.getX(ring), cz = ChunkPos.getZ(ring);
                // Chunks within 2 on both axes of the node's chunk, a 5×5 square, get no ring.
                boolean nearNode = Math.abs(cx - ChunkPos.getX(near)) <= 2 && Math.abs(cz - ChunkPos.getZ(near)) <= 2;
                if (LimboDrift.type(seed, cx, cz) == LimboDrift.Type.NONE && !nearNode) expected.add(ring);
            }
            // The node drops the ring at near, the drift at least one more.
            assertTrue(expected.size() < hashed.size() - 1);
            // Both servers are expected to share a seed, so the second server's rings are the
            // first server's hashed set minus drift chunks and node chunks.
            assertEquals(expected, ChunkPortalData.get(second).portals());
        } finally {
            Config.ENABLE_CHUNK_PORTALS.set(false);
            LimboDrift.overworldChance = 0.02;
            first.stopServer();
            second.stopServer();
        }
    }

    @Test
    void aRingLetsOneLimboMobOutEveryTenMinutes() throws ReflectiveOperationException {
        MinecraftServer server = Main.boot();
        Config.ENABLE_CHUNK_PORTALS.set(true);
        try {
            // Before a Level III node is loaded, no loaded chunk is kept waiting.
            for (int i = 0; i < 100; i++) server.overworld().getChunk(i, 50);
            tick(server, 1);
            // PENDING is a private static collection, read by reflection because nothing else
            // exposes it.
            Field pending = ChunkPortalManager.class.getDeclaredField("PENDING");
            pending.setAccessible(true);
            assertTrue(((Collection<?>) pending.get(null)).isEmpty());

            levelThreeNode(server, -700_000, 0);
            for (int i = 0; i < 24 * 24; i++) server.overworld().getChunk(i / 24, i % 24);
            ChunkPortalData data = ChunkPortalData.get(server);
            // Ticks for up to 20 ticks, stopping once the first ring exists.
            for (int i = 0; i < 20 && data.portals().isEmpty(); i++) tick(server, 1);
            long ring = data.portals().iterator().next();
            // The box covers the whole ring chunk with a 3-block margin on the sides and 4 blocks
            // above and below.
            AABB around = new AABB(corner(ring)).inflate(3, 4, 3).expandTowards(15, 0, 15);
            // nextSpawn maps each ring to the game time of its next release; the server is ticked
            // to one tick before that time, so the next tick must release exactly one mob.
            long due = data.nextSpawn().get(ring);
            tick(server, (int) (due - server.overworld().getGameTime()) - 1);
            int before = limboMobs(server.overworld(), around).size();
            tick(server, 1);
            assertEquals(before + 1, limboMobs(server.overworld(), around).size());
            // After a release the next one is due 12,000 ticks later; 11,999 ticks bring nothing
            // and the 12,000th brings the second mob.
            assertEquals(due + 12_000, data.nextSpawn().get(ring));
            tick(server, 11_999);
            assertEquals(before + 1, limboMobs(server.overworld(), around).size());
            tick(server, 1);
            assertEquals(before + 2, limboMobs(server.overworld(), around).size());
        } finally {
            Config.ENABLE_CHUNK_PORTALS.set(false);
            server.stopServer();
        }
    }

    /** A pane column at x, z from y up, as on the west edge of a ring. */
    private static void paneColumn(int x, int base, int z) {
        // Eight panes from base up, with AXIS Z so the column runs north–south like a ring's west
        // edge.
        for (int y = base; y < base + 8; y++) OVERWORLD.setBlock(new BlockPos(x, y, z), ModBlocks.CHUNK_PORTAL.get()
                .defaultBlockState().setValue(LimboPortalBlock.AXIS, Direction.Axis.Z), 3);
    }

    private static void walkWest(ServerPlayer player) {
        // A westward push and one tick; the crossing tests rely on that one tick carrying a player
        // 1.5 blocks east of a pane column into it.
        player.setDeltaMovement(-0.4, 0, 0);
        tick(SERVER, 1);
    }

    @Test
    void walkingThroughAPaneCrossesIntoTheLimboAndBack() {
        paneColumn(200_000, -60, 8);
        ServerPlayer player = join(OVERWORLD, 200_001.5, -60, 8.5);
        // The mask keeps Slow Annihilation off during the 300 ticks the player spends in the Limbo
        // before returning.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModArmor.GAS_MASK.get()));
        walkWest(player);
        assertEquals(LIMBO, player.level());
        assertEquals(new BlockPos(200_001, -60, 8), player.blockPosition());
        BlockPos min = new BlockPos(200_000, -60, 0);
        // The crossing builds a 256-block fake-bedrock floor under the whole chunk in the Limbo
        // and a matching ring of panes.
        assertEquals(256, count(LIMBO, min.below(), min.offset(15, -1, 15), ModBlocks.FAKE_BEDROCK.get()));
        assertEquals(60 * 8, count(LIMBO, min, min.offset(15, 8, 15), ModBlocks.CHUNK_PORTAL.get()));

        OVERWORLD.setBlock(new BlockPos(200_001, -60, 8), Blocks.GOLD_BLOCK.defaultBlockState(), 3);
        tick(SERVER, 300);
        walkWest(player);
        assertEquals(OVERWORLD, player.level());
        // A gold block now fills the arrival spot in the overworld, so the player comes back
        // standing on it at y -59.
        assertEquals(-59, player.getY());
    }

    @Test
    void theLimboLandingIsBuiltOncePerChunk() {
        paneColumn(220_000, -60, 8);
        walkWest(join(OVERWORLD, 220_001.5, -60, 8.5));
        BlockPos floor = new BlockPos(220_005, -61, 5);
        LIMBO.removeBlock(floor, false);
        walkWest(join(OVERWORLD, 220_001.5, -60, 8.5));
        // The floor block removed after the first crossing is not rebuilt by a second crossing in
        // the same chunk.
        assertTrue(LIMBO.getBlockState(floor).isAir());

        // A pane three blocks higher on the same edge gets a floor at its own height.
        for (int y = -60; y < -57; y++) OVERWORLD.setBlock(new BlockPos(220_001, y, 12), Blocks.DIRT.defaultBlockState(), 3);
        paneColumn(220_000, -57, 12);
        walkWest(join(OVERWORLD, 220_001.5, -57, 12.5));
        // The floor for the higher pane is laid at y -58, one below its base at -57.
        assertTrue(LIMBO.getBlockState(new BlockPos(220_001, -58, 12)).is(ModBlocks.FAKE_BEDROCK.get()));
    }

    @Test
    void slowAnnihilationTakesLimboDwellersButNotNativesOrMaskWearers() {
        // A 21×21 fake-bedrock floor at y -61 gives the test entities something to stand on in the
        // Limbo.
        for (BlockPos p : BlockPos.betweenClosed(299_990, -61, -10, 300_010, -61, 10)) {
            LIMBO.setBlock(p, ModBlocks.FAKE_BEDROCK.get().defaultBlockState(), 3);
        }
        Villager villager = EntityType.VILLAGER.create(LIMBO);
        villager.moveTo(300_000.5, -60, 0.5, 0, 0);
        LIMBO.addFreshEntity(villager);
        LivingEntity pillager = ModEntities.LIMBO_PILLAGER.get().create(LIMBO);
        pillager.moveTo(300_003.5, -60, 0.5, 0, 0);
        LIMBO.addFreshEntity(pillager);
        ServerPlayer masked = join(LIMBO, 300_000.5, -60, 5.5);
        masked.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModArmor.GAS_MASK.get()));
        ServerPlayer riser = join(LIMBO, 300_000.5, -60, -5.5);

        tick(SERVER, 180);
        assertFalse(villager.hasEffect(ModEffects.SLOW_ANNIHILATION));
        tick(SERVER, 20);
        // The effect arrives between tick 180 and tick 200 for both the villager and the unmasked
        // player.
        assertTrue(villager.hasEffect(ModEffects.SLOW_ANNIHILATION) && riser.hasEffect(ModEffects.SLOW_ANNIHILATION));
        // Limbo natives such as the Limbo pillager, and players wearing the gas mask, never
        // receive it.
        assertFalse(pillager.hasEffect(ModEffects.SLOW_ANNIHILATION) || masked.hasEffect(ModEffects.SLOW_ANNIHILATION));
        tick(SERVER, 20);
        // Twenty ticks later the villager also has Wither and Levitation and the unmasked player
        // has risen above -60; sneaking for 10 ticks brings the player down again.
        assertTrue(villager.hasEffect(MobEffects.WITHER) && villager.hasEffect(MobEffects.LEVITATION));
        assertTrue(riser.getY() > -60);
        riser.setShiftKeyDown(true);
        double height = riser.getY();
        tick(SERVER, 10);
        assertTrue(riser.getY() < height);

        tick(SERVER, 300);
        assertTrue(villager.hasEffect(ModEffects.SLOW_ANNIHILATION));
        villager.hurt(villager.damageSources().wither(), 1000);
        List<Entity> risen = limboMobs(LIMBO, villager.getBoundingBox());
        // A villager killed while afflicted rises again as exactly one Limbo mob at its very
        // position.
        assertEquals(1, risen.size());
        assertEquals(0, villager.distanceToSqr(risen.get(0)));
    }

    @Test
    void leavingTheLimboRestartsTheGracePeriod() {
        LIMBO.setBlock(new BlockPos(320_000, -61, 0), ModBlocks.FAKE_BEDROCK.get().defaultBlockState(), 3);
        ServerPlayer player = join(LIMBO, 320_000.5, -60, 0.5);
        tick(SERVER, 100);
        player.teleportTo(OVERWORLD, 320_000.5, -60, 0.5, 0, 0);
        tick(SERVER, 40);
        player.teleportTo(LIMBO, 320_000.5, -60, 0.5, 0, 0);
        tick(SERVER, 180);
        assertFalse(player.hasEffect(ModEffects.SLOW_ANNIHILATION));
        tick(SERVER, 20);
        // 100 ticks inside, then 40 outside, then back: the full 200 ticks must pass again before
        // the effect is applied.
        assertTrue(player.hasEffect(ModEffects.SLOW_ANNIHILATION));
    }

    @Test
    void limboPortalFramesStandAtChunkMiddlesFromWorldgenAndFlatWorlds() throws Exception {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(LimboTest.class.getResourceAsStream(
                "/data/thevillagefightsback/worldgen/structure/limbo_portal.json"))).getAsJsonObject();
        assertEquals(TheVillageFightsBack.id("limbo_portal").toString(), json.get("type").getAsString());
        // The structure is decoded from its data file through the mod structure type's own codec,
        // after the file's type field has been checked against that type's id.
        Structure structure = ModStructures.LIMBO_PORTAL.get().codec().codec().parse(JsonOps.INSTANCE, json)
                .result().orElseThrow();
        // Chunk 25,000 spans x 400,000 to 400,015, the box the pieces are placed into.
        ChunkPos chunk = new ChunkPos(25_000, 0);
        ChunkGenerator generator = OVERWORLD.getChunkSource().getGenerator();
        structure.generate(SERVER.registryAccess(), generator, OVERWORLD.getChunkSource().randomState(),
                SERVER.getStructureManager(), OVERWORLD.getSeed(), chunk, 0, OVERWORLD).placeInChunk(OVERWORLD,
                OVERWORLD.structureManager(), generator, OVERWORLD.random, new BoundingBox(400_000, -64, 0, 400_015, 319, 15), chunk);
        BlockPos middle = new BlockPos(400_008, -61, 8);
        assertTrue(OVERWORLD.getBlockState(middle).is(ModBlocks.FAKE_OBSIDIAN.get()));
        // The generated frame's base is at the chunk middle (+8, +8) at y -61, and a 4×5×4 box
        // around it holds 14 fake obsidian blocks.
        assertEquals(14, count(OVERWORLD, middle.offset(-1, 0, -1), middle.offset(2, 4, 2), ModBlocks.FAKE_OBSIDIAN.get()));

        List<BlockPos> frames = new ArrayList<>();
        // Checks the middles of 64×64 chunks starting at chunk 40,000 for a frame base at y -60;
        // at about 1 in 1024 some 4 frames are expected, hence 1 to 12.
        for (int i = 0; i < 64 * 64; i++) {
            BlockPos base = new BlockPos(640_008 + i / 64 * 16, -60, i % 64 * 16 + 8);
            if (OVERWORLD.getBlockState(base).is(ModBlocks.FAKE_OBSIDIAN.get())) frames.add(base);
        }
        assertTrue(frames.size() >= 1 && frames.size() <= 12, "about 1 chunk in 1024: " + frames.size());
        for (BlockPos base : frames) {
            // Sending another chunk load event for each frame's chunk must not add more obsidian:
            // even a box reaching 9 blocks up still holds 14.
            NeoForge.EVENT_BUS.post(new ChunkEvent.Load(OVERWORLD.getChunk(base.getX() >> 4, base.getZ() >> 4), false));
            assertEquals(14, count(OVERWORLD, base.offset(-1, 0, -1), base.offset(2, 9, 2), ModBlocks.FAKE_OBSIDIAN.get()));
        }
    }
}
