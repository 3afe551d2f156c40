/*
 * Exercises expansion settlers, structure TNT, site claims and footprint checks against one booted
 * server that every test shares through static fields. Helpers give a zone node an economy level
 * through BrainNodeData, find settlers by the expansion flag in their persistent data, plant an
 * empty structure start in a chunk, and advance the server one tick at a time. Each test works at
 * its own distant x/z coordinates so that settlers, blocks and structures from different tests
 * don't overlap. Tests that change the settler multiplier restore it before asserting, and some
 * discard their settlers once checked.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.wall.WallPlan;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Expansion settlers and structure TNT in the running stand-in. */
class ExpansionTest {
    /**
     * Booted once when the class loads; the overworld and the Limbo level below come from this
     * same server and are shared by every test.
     */
    private static final MinecraftServer SERVER = Main.boot();
    private static final ServerLevel LEVEL = SERVER.overworld();
    private static final ServerLevel LIMBO = SERVER.getLevel(LimboDimension.LIMBO);
    /**
     * Surface height sampled once at (-9999, -9999) and reused as the ground y for every column
     * the tests touch, so the tests assume the terrain is this high at each of those columns.
     */
    private static final int GROUND = LEVEL.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, -9999, -9999);
    private static final Registry<Structure> STRUCTURES = LEVEL.registryAccess().registryOrThrow(Registries.STRUCTURE);
    /**
     * Both structures have the path "ruin" but differ in namespace: footprintFree counts the
     * default-namespace one as taking ground and ignores the mod's own.
     */
    private static final Structure RUIN = Registry.register(STRUCTURES, ResourceLocation.withDefaultNamespace("ruin"),
            new LimboPortalStructure(null));
    private static final Structure OWN = Registry.register(STRUCTURES, TheVillageFightsBack.id("ruin"),
            new LimboPortalStructure(null));

    /** A zone's node on the ground at (x, z), at the given level. */
    private static GlobalPos node(int x, int z, int level) {
        // The node sits at ground height so that settler distances are measured from the surface;
        // the economy level set here decides whether maybeExpand sends anyone (level 2 sends
        // nobody, level 3 does).
        GlobalPos gp = GlobalPos.of(LEVEL.dimension(), new BlockPos(x, GROUND, z));
        BrainNodeData.get(SERVER).econ(gp).setLevel(level);
        return gp;
    }

    /** The living settlers still on their errand within 48 blocks of the node. */
    private static List<Villager> settlers(GlobalPos gp) {
        // The 48-block box covers the widest ring used here (35 out) with margin; only villagers
        // still flagged with NBT_EXPANSION count, so a settler whose flag has cleared drops out.
        return LEVEL.getEntitiesOfClass(Villager.class, new AABB(gp.pos()).inflate(48),
                v -> v.isAlive() && v.getPersistentData().getBoolean(ExpansionManager.NBT_EXPANSION));
    }

    /** A generated structure whose box reaches r blocks around pos, started in pos's chunk. */
    private static void structure(Structure structure, BlockPos pos, int r) {
        // The piece's box is a cube of side 2r+1 centred on pos; it saves no extra data and places
        // no blocks, so the structure occupies space without changing the world.
        StructurePiece piece = new StructurePiece(null, 0, new BoundingBox(pos.getX() - r, pos.getY() - r,
                pos.getZ() - r, pos.getX() + r, pos.getY() + r, pos.getZ() + r)) {
            @Override
            protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {}

            @Override
            public void postProcess(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                                    RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos at) {}
        };
        // The start is stored in the chunk that holds pos (block coordinates shifted right by 4
        // give chunk coordinates), keyed by the structure.
        LEVEL.getChunk(pos.getX() >> 4, pos.getZ() >> 4).setStartForStructure(structure,
                new StructureStart(structure, new ChunkPos(pos), List.of(piece)));
    }

    private static void tick(int ticks) {
        // The supplier always returns true, so tickServer treats every tick as having time left.
        for (int i = 0; i < ticks; i++) SERVER.tickServer(() -> true);
    }

    @Test
    void levelThreeZoneSendsItsSettlersOnceBeyondTheWall() {
        double mult = Config.settlerCountMult();
        GlobalPos young = node(-9000, 0, 2);
        ExpansionManager.maybeExpand(LEVEL, young, BrainNodeData.get(SERVER));
        assertTrue(settlers(young).isEmpty());
        GlobalPos gp = node(-9000, 200, 3);
        // A multiplier of 0.5 halves the twelve settlers that the ring 24 out would send, giving
        // six; it is put back right after both calls.
        Config.MULTIPLIER_NUMBER_OF_SETTLERS.set(0.5);
        ExpansionManager.maybeExpand(LEVEL, gp, BrainNodeData.get(SERVER));
        // A second call on the same zone must add nobody: the count stays six.
        ExpansionManager.maybeExpand(LEVEL, gp, BrainNodeData.get(SERVER));
        Config.MULTIPLIER_NUMBER_OF_SETTLERS.set(mult);
        List<Villager> sent = settlers(gp);
        assertEquals(6, sent.size()); // twelve for the ring 24 out, halved
        for (Villager v : sent) {
            assertTrue(Math.hypot(v.getX() - gp.pos().getX(), v.getZ() - gp.pos().getZ()) > 24);
            int color = v.getPersistentData().getInt(ExpansionManager.NBT_TNT);
            assertTrue(color == ExpansionManager.TNT_CYAN || color == ExpansionManager.TNT_GREEN);
            // Discarded so that these settlers don't go on walking and planting during ticks run
            // by later tests on the shared server.
            v.discard();
        }
    }

    @Test
    void settlerWalksOutAndPlantsItsStickFacingTheNode() {
        GlobalPos gp = node(-9000, 400, 1);
        // With no wall plan, the call returns true once a settler carrying blue TNT has been
        // spawned for the node.
        assertTrue(ExpansionManager.summonReflexSettler(LEVEL, gp, null, ExpansionManager.TNT_BLUE));
        Villager v = settlers(gp).get(0);
        tick(14);
        assertEquals(28, Math.hypot(v.getX() - gp.pos().getX(), v.getZ() - gp.pos().getZ()), 1.5);
        // Ticks for up to 600 ticks, stopping as soon as the expansion flag clears.
        for (int t = 0; t < 600 && v.getPersistentData().getBoolean(ExpansionManager.NBT_EXPANSION); t++) tick(1);
        BlockPos stick = null;
        // Searches a 5×3×5 box around the settler's final block for blue TNT; if there are
        // several, the last match wins.
        for (BlockPos p : BlockPos.betweenClosed(v.blockPosition().offset(-2, -1, -2), v.blockPosition().offset(2, 1, 2))) {
            if (LEVEL.getBlockState(p).is(ModBlocks.BLUE_TNT.get())) stick = p.immutable();
        }
        assertNotNull(stick);
        BlockPos n = gp.pos();
        assertEquals(35, Math.hypot(stick.getX() - n.getX(), stick.getZ() - n.getZ()), 1.5);
        // The stick faces the nearest horizontal direction back to the node: a stick 35 blocks
        // south of the node (offset 0, -35 towards it) must face NORTH.
        assertEquals(Direction.getNearest(n.getX() - stick.getX(), 0, n.getZ() - stick.getZ()),
                LEVEL.getBlockState(stick).getValue(HorizontalDirectionalBlock.FACING));
    }

    @Test
    void settlerKilledBeforePlantingDropsItsStickOrRefundsItsCost() {
        GlobalPos gp = node(-9000, 600, 1);
        LEVEL.setBlock(gp.pos(), ModBlocks.VILLAGE_BRAIN_NODE.get().defaultBlockState(), 3);
        ExpansionManager.summonReflexSettler(LEVEL, gp, null, ExpansionManager.TNT_GREEN);
        Villager dropper = settlers(gp).get(0);
        // 1000 wither damage kills outright; with nothing in the way, the dying settler leaves its
        // green TNT block where it stood.
        dropper.hurt(LEVEL.damageSources().wither(), 1000);
        assertTrue(LEVEL.getBlockState(dropper.blockPosition()).is(ModBlocks.GREEN_TNT.get()));

        // The extra argument 7 is the settler's cost; the earlier settler is dead, so get(0) finds
        // only this new one.
        ExpansionManager.summonReflexSettler(LEVEL, gp, null, ExpansionManager.TNT_GREEN, 7);
        Villager lost = settlers(gp).get(0);
        // A foreign structure filling 3×3×3 around the settler leaves no room to build, so its
        // death pays back the cost and logs it instead of dropping TNT.
        structure(RUIN, lost.blockPosition(), 1);
        lost.hurt(LEVEL.damageSources().wither(), 1000);
        assertEquals(7, BrainNodeData.get(SERVER).econ(gp).getEmeralds());
        assertTrue(BrainReflexes.logFor(gp).contains("Settler lost, no room to build (+7)"));
    }

    @Test
    void structureTntBuildsNextTickOrNearbyOrIsSpent() {
        BlockPos ground = new BlockPos(-9200, GROUND, 0);
        LEVEL.setBlock(ground, ModBlocks.GREEN_TNT.get().defaultBlockState(), 3);
        assertTrue(LEVEL.getBlockState(ground).is(ModBlocks.GREEN_TNT.get()));
        tick(1);
        // Green TNT at ground height builds where it stands on the next tick, leaving dirt at its
        // own position.
        assertTrue(LEVEL.getBlockState(ground).is(Blocks.DIRT));

        BlockPos floating = new BlockPos(-9200, GROUND + 2, 200);
        LEVEL.setBlock(floating, ModBlocks.ORANGE_TNT.get().defaultBlockState(), 3);
        tick(1);
        // Orange TNT two blocks above ground disappears from its own spot and builds nearby: the
        // dirt is expected 6 blocks east, at ground height.
        assertTrue(LEVEL.getBlockState(floating).isAir());
        assertTrue(LEVEL.getBlockState(new BlockPos(-9194, GROUND, 200)).is(Blocks.DIRT));

        BlockPos high = new BlockPos(-9200, GROUND + 20, 400);
        // System.err is swapped for a buffer around the tick so that the spent-charge message for
        // purple TNT 20 blocks up can be read, then restored before the assertions.
        PrintStream stderr = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        LEVEL.setBlock(high, ModBlocks.PURPLE_TNT.get().defaultBlockState(), 3);
        tick(1);
        System.setErr(stderr);
        assertTrue(LEVEL.getBlockState(high).isAir());
        assertTrue(log.toString().contains("will take thevillagefightsback:purple; the charge is spent."));
    }

    @Test
    void reflexSettlerHeadsBeyondTheWallUnlessNoSpotStands() {
        GlobalPos gp = node(-9000, 800, 1);
        WallPlan plan = new WallPlan(gp, List.of(new WallPlan.WallBlock(gp.pos().offset(0, 0, 10))));
        assertTrue(ExpansionManager.summonReflexSettler(LEVEL, gp, plan, ExpansionManager.TNT_GREEN));
        Villager v = settlers(gp).get(0);
        assertEquals(ExpansionManager.TNT_GREEN, v.getPersistentData().getInt(ExpansionManager.NBT_TNT));
        // The wall block is 10 blocks south, so a settler at 14 ± 1.5 out stands beyond it.
        assertEquals(14, Math.hypot(v.getX() - gp.pos().getX(), v.getZ() - gp.pos().getZ()), 1.5);
        GlobalPos voidNode = GlobalPos.of(LIMBO.dimension(), new BlockPos(-9000, 0, 800));
        // The Limbo level has nothing placed at this column, so no spot stands and the call
        // returns false.
        assertFalse(ExpansionManager.summonReflexSettler(LIMBO, voidNode, null, ExpansionManager.TNT_GREEN));
    }

    @Test
    void settlerCountIsClampedToSixAndTwelve() {
        double mult = Config.settlerCountMult();
        // With the multiplier at 1.0, the counts below come from the ring sizes and the clamp
        // alone.
        Config.MULTIPLIER_NUMBER_OF_SETTLERS.set(1.0);
        GlobalPos wide = node(-9000, 1000, 3);
        GlobalPos small = node(-9000, 1200, 3);
        BrainNodeData data = BrainNodeData.get(SERVER);
        // A wall block 2 blocks east pulls small's ring in to 13 out; 5 fit there, raised to the
        // minimum of six, while wide has no wall plan and its ring 35 out fits 14, capped at
        // twelve.
        data.putWallPlan(new WallPlan(small, List.of(new WallPlan.WallBlock(small.pos().offset(2, 0, 0)))));
        ExpansionManager.maybeExpand(LEVEL, wide, data);
        ExpansionManager.maybeExpand(LEVEL, small, data);
        Config.MULTIPLIER_NUMBER_OF_SETTLERS.set(mult);
        assertEquals(12, settlers(wide).size()); // 14 fit the ring 35 out
        assertEquals(6, settlers(small).size()); // 5 fit the ring 13 out
        settlers(wide).forEach(Entity::discard);
        settlers(small).forEach(Entity::discard);
    }

    @Test
    void claimsKeepTheirSpacingUntilTheyExpire() {
        BlockPos site = new BlockPos(-9400, 0, 0);
        ExpansionManager.claim(LEVEL, site);
        // A claim keeps a 16-block spacing: a site 15 blocks away is blocked, one 16 away is
        // clear.
        assertFalse(ExpansionManager.isClear(LEVEL, site.offset(15, 0, 0), 16));
        assertTrue(ExpansionManager.isClear(LEVEL, site.offset(16, 0, 0), 16));
        // The claim still holds after 6000 ticks and expires on the 6001st.
        tick(6000);
        assertFalse(ExpansionManager.isClear(LEVEL, site.offset(15, 0, 0), 16));
        tick(1);
        assertTrue(ExpansionManager.isClear(LEVEL, site.offset(15, 0, 0), 16));
    }

    @Test
    void footprintIsTakenByForeignStructuresOnly() {
        BlockPos site = new BlockPos(-9400, GROUND, 200);
        structure(OWN, site, 1);
        // A structure in the mod's own namespace never takes the footprint.
        assertTrue(ExpansionManager.footprintFree(LEVEL, site, 8));
        structure(RUIN, site.offset(9, 0, 0), 1);
        // The ruin centred 9 east with r = 1 spans x from +8 to +10; a footprint of radius 8 at
        // site reaches +8 and is taken, while one at site − 1 reaches only +7 and stays free.
        assertFalse(ExpansionManager.footprintFree(LEVEL, site, 8));
        assertTrue(ExpansionManager.footprintFree(LEVEL, site.offset(-1, 0, 0), 8));
    }

    @Test
    void surfaceStandableRefusesFluidsAndBedrock() {
        BlockPos column = new BlockPos(-9400, 0, 400);
        // Starting from y 0, the search returns the ground position of the column; water or
        // bedrock just below that ground makes it return null.
        assertEquals(new BlockPos(-9400, GROUND, 400), ExpansionManager.surfaceStandable(LEVEL, column, 0));
        LEVEL.setBlock(new BlockPos(-9400, GROUND - 1, 400), Blocks.WATER.defaultBlockState(), 3);
        assertNull(ExpansionManager.surfaceStandable(LEVEL, column, 0));
        LEVEL.setBlock(new BlockPos(-9400, GROUND - 1, 400), Blocks.BEDROCK.defaultBlockState(), 3);
        assertNull(ExpansionManager.surfaceStandable(LEVEL, column, 0));
    }

    @Test
    void refundIsPaidOnce() {
        GlobalPos gp = node(-9000, 1400, 1);
        LEVEL.setBlock(gp.pos(), ModBlocks.VILLAGE_BRAIN_NODE.get().defaultBlockState(), 3);
        ExpansionManager.summonReflexSettler(LEVEL, gp, null, ExpansionManager.TNT_GREEN, 5);
        Villager v = settlers(gp).get(0);
        // Refunding the same settler twice pays the 5 emeralds and logs "Recalled (+5)" only once.
        ExpansionManager.refund(LEVEL, v, gp.pos(), "Recalled");
        ExpansionManager.refund(LEVEL, v, gp.pos(), "Recalled");
        assertEquals(5, BrainNodeData.get(SERVER).econ(gp).getEmeralds());
        assertEquals(1, BrainReflexes.logFor(gp).stream().filter("Recalled (+5)"::equals).count());
    }
}
