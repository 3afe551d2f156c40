/*
 * Drives reputation through real game actions on one shared server, then reads back the stored
 * scores, the log lines and the action-bar messages. The actions are trading, killing, mining a
 * metal block and a chest, and dying and respawning. Hero is a ServerPlayer standing on the
 * surface that keeps its overlay messages, and each test places its heroes at far-apart
 * coordinates. Further tests check how Factions sorts entity types, the extra-hostile id patterns,
 * the start and bounds of each difficulty, and the death blast of stage-4 guards. Config changes
 * are undone in finally blocks, because the server and its config are static and shared by every
 * test.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mca.MCAEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

import org.junit.jupiter.api.Test;

import tallestegg.guardvillagers.Guard;
import tallestegg.guardvillagers.GuardVillagers;

/** Reputation as the game moves it, the village's sides and the upgraded guards' blast. */
class ReputationTest {
    /**
     * One server for the whole class, so reputation data and config carry over between tests; each
     * hero gets a fresh UUID and its own spot.
     */
    private static final MinecraftServer SERVER = Main.boot();
    private static final ServerLevel LEVEL = SERVER.overworld();
    /**
     * Used both as an MCA village member in the factions test and as the target of the
     * extra-hostile patterns.
     */
    private static final EntityType<Villager> MCA_VILLAGER = MCAEntities.register("male_villager");

    /** A player on the ground at x, z whose action-bar messages are kept. */
    private static class Hero extends ServerPlayer {
        final List<String> actionBar = new ArrayList<>();

        Hero(int x, int z) {
            super(SERVER, LEVEL, new GameProfile(UUID.randomUUID(), "Hero" + x));
            LEVEL.addNewPlayer(this);
            // Feet go at WORLD_SURFACE height of the column, centred by the +0.5 on x and z.
            moveTo(x + 0.5, LEVEL.getHeight(Heightmap.Types.WORLD_SURFACE, x, z), z + 0.5, 0, 0);
        }

        @Override
        public void sendSystemMessage(Component message, boolean overlay) {
            // Only overlay messages are kept, so actionBar holds just the warnings and not chat.
            if (overlay) actionBar.add(message.getString());
        }

        int rep() {
            // Reads the score by UUID from the server-wide ReputationData, which is also why a
            // respawned player keeps it.
            return ReputationData.get(SERVER).get(getUUID());
        }

        <T extends Entity> T spawn(EntityType<T> type, int dx) {
            // Spawns dx blocks east of the player, on the surface of that column and on the
            // player's z.
            int x = getBlockX() + dx;
            return type.spawn(LEVEL, new BlockPos(x, LEVEL.getHeight(Heightmap.Types.WORLD_SURFACE, x, getBlockZ()),
                    getBlockZ()), MobSpawnType.MOB_SUMMONED);
        }

        void kill(LivingEntity victim) {
            // A player-attack source credits this player as the killer, and 1000 damage is meant
            // to kill outright.
            victim.hurt(damageSources().playerAttack(this), 1000.0f);
        }

        /** Digs out a gold block and a chest beside it, near a brain node if asked. */
        void digMetalAndChest(boolean nearNode) {
            BlockPos at = blockPosition();
            if (nearNode) {
                // The node goes 5 blocks west, the same spot for any hero who asks for one.
                LEVEL.setBlockAndUpdate(at.offset(-5, 0, 0), ModBlocks.VILLAGE_BRAIN_NODE.get().defaultBlockState());
            }
            LEVEL.setBlockAndUpdate(at.offset(0, 0, -1), Blocks.GOLD_BLOCK.defaultBlockState());
            LEVEL.setBlockAndUpdate(at.offset(0, 0, 1), Blocks.CHEST.defaultBlockState());
            for (BlockPos pos : List.of(at.offset(0, 0, -1), at.offset(0, 0, 1))) {
                // Each block is mined as a client would: a start action then a stop action on it,
                // with 320 as the height limit and 0 as the sequence.
                gameMode.handleBlockBreakAction(pos, Action.START_DESTROY_BLOCK, Direction.UP, 320, 0);
                gameMode.handleBlockBreakAction(pos, Action.STOP_DESTROY_BLOCK, Direction.UP, 320, 0);
            }
        }
    }

    @Test
    void tradingWithAVillagerEarnsTwo() {
        Hero p = new Hero(20000, 20000);
        Villager villager = p.spawn(EntityType.VILLAGER, 1);
        villager.setTradingPlayer(p);
        // The trade is credited to the player set just above as the trading player, for an
        // expected gain of 2.
        villager.notifyTrade(new MerchantOffer(new ItemCost(Items.LEATHER, 6), new ItemStack(Items.EMERALD), 12, 1, 0));
        assertEquals(2, p.rep());
    }

    @Test
    void killingAThreatEarnsFiveAndKillingAVillagerOrAGuardCostsSixty() {
        Hero p = new Hero(21000, 21000);
        p.kill(p.spawn(ModEntities.VINDICTIVE_GUARD.get(), 1));
        // The threat kill is logged with its +5 and the running total of 5.
        assertTrue(ReputationData.get(SERVER).logLines().contains("Hero21000 +5 killed Vindictive Gua (5)"));
        p.kill(p.spawn(EntityType.VILLAGER, 1));
        p.kill(p.spawn(GuardVillagers.GUARD.get(), 1));
        p.kill(p.spawn(ModEntities.WALL_DEFENDER.get(), 1));
        p.kill(p.spawn(ModEntities.EMERALD_SCOUT_CAT.get(), 1));
        p.kill(new Hero(21002, 21000));
        // Worked: 5 - 60 for the villager - 60 for the guard = -115, so the wall defender, scout
        // cat and player kills together change nothing.
        assertEquals(-115, p.rep());
    }

    @Test
    void metalNearABrainNodeWarnsAndCostsFiftyAndAVillageChestCostsFifty() {
        Hero p = new Hero(22000, 22000);
        p.digMetalAndChest(true);
        // Exactly one warning, for the gold block near the node, and -100 is 50 for the metal plus
        // 50 for the chest.
        assertEquals(List.of("You are not allowed to mine that before reaching Hero of the Village V!"), p.actionBar);
        assertEquals(-100, p.rep());
    }

    @Test
    void creativePlayersHeroesAndDiggingOutOfRangeAreExempt() {
        Hero creative = new Hero(23000, 23000);
        creative.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        creative.digMetalAndChest(true);
        Hero hero = new Hero(24000, 24000);
        // A score of 500 must make digging near the node free, since the expected score stays 500
        // with no warning.
        ReputationData.get(SERVER).add(hero, 500, "test");
        hero.digMetalAndChest(true);
        Hero far = new Hero(25000, 25000);
        far.digMetalAndChest(false);
        // The last entry sums all three action bars, so none of the exempt players was warned.
        assertEquals(List.of(0, 500, 0, 0), List.of(creative.rep(), hero.rep(), far.rep(),
                creative.actionBar.size() + hero.actionBar.size() + far.actionBar.size()));
    }

    @Test
    void dyingInTheRedRespawnsAtZeroAndTheDataSurvivesSaveAndLoad() {
        Hero p = new Hero(26000, 26000);
        // The villager kill drops the score to -60 before the fatal fall.
        p.kill(p.spawn(EntityType.VILLAGER, 1));
        p.hurt(p.damageSources().fall(), 1000.0f);
        // Respawning with keepAllPlayerData false gives a new ServerPlayer with the same UUID; the
        // log shows the score reset to 0, and +250 then gives 250, read back after the save.
        ServerPlayer respawned = SERVER.getPlayerList().respawn(p, false, Entity.RemovalReason.KILLED);
        ReputationData.get(SERVER).add(respawned, 250, "test");
        LEVEL.getDataStorage().save();
        ReputationData loaded = ReputationData.get(SERVER);
        assertEquals(250, loaded.get(p.getUUID()));
        assertTrue(loaded.logLines().contains("Hero26000 died; the village settles at 0"));
        // Level thresholds as expected: 99 gives level 0, 100 gives 1, 250 gives 2 and 9999 caps
        // at 5.
        assertEquals(List.of(0, 1, 2, 5), List.of(99, 100, 250, 9999).stream().map(ReputationData::heroLevel).toList());
    }

    @Test
    void eachDifficultySetsTheStartAndTheBounds() {
        ReputationData rep = ReputationData.get(SERVER);
        List<List<Integer>> seen = new ArrayList<>();
        try {
            // Each row is start, after onDeath, after +2000000, after -4000000. Worked: difficulty
            // 0 starts at 200 and -4000000 stops at 0, so 0 is a floor. Difficulty 3 starts at
            // -1000000, death lifts it to -500, and +2000000 stays at -500, so -500 is a ceiling.
            for (int difficulty = 0; difficulty < 4; difficulty++) {
                Config.DIFFICULTY.set(difficulty);
                Hero p = new Hero(27000 + difficulty, 27000);
                List<Integer> row = new ArrayList<>(List.of(p.rep()));
                rep.onDeath(p);
                row.add(p.rep());
                rep.add(p, 2000000, "up");
                row.add(p.rep());
                rep.add(p, -4000000, "down");
                row.add(p.rep());
                seen.add(row);
            }
        } finally {
            // Sets difficulty back to 1 even if something in the loop throws.
            Config.DIFFICULTY.set(1);
        }
        assertEquals(List.of(List.of(200, 200, 2000200, 0), List.of(0, 0, 2000000, -2000000),
                List.of(-300, -100, -100, -4000100), List.of(-1000000, -500, -500, -4000500)), seen);
    }

    @Test
    void factionsTellTheSidesApart() {
        List<String> sides = new ArrayList<>();
        for (EntityType<?> type : List.of(EntityType.VILLAGER, ModEntities.WALL_DEFENDER.get(),
                GuardVillagers.GUARD.get(), MCA_VILLAGER, ModEntities.GENERAL_DARIUS.get(),
                ModEntities.LIMBO_PILLAGER.get(), ModEntities.LIMBO_PHANTOM.get(), ModEntities.VINDICTIVE_GUARD.get(),
                MCAEntities.register("zombie_villager"), ModEntities.EMERALD_SCOUT_CAT.get())) {
            Entity e = type.create(LEVEL);
            // One letter per true test: v for village, t for threat, l for Limbo.
            sides.add((Factions.isVillage(e) ? "v" : "") + (Factions.isVillageThreat(e) ? "t" : "")
                    + (Factions.isLimbo(e) ? "l" : ""));
        }
        for (String path : List.of("wither_storm", "tentacle")) {
            // Types registered under the witherstormmod ids but built from ItemEntity, so only the
            // registry id can make Factions call them storm or part.
            Entity part = Registry.register(BuiltInRegistries.ENTITY_TYPE, "witherstormmod:" + path,
                    EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).build(path)).create(LEVEL);
            sides.add((Factions.isWitherStorm(part) ? "w" : "") + (Factions.isWitherStormPart(part) ? "p" : ""));
        }
        // General Darius counts as both village and threat, the MCA zombie villager is only a
        // threat, the scout cat has no side, and wither_storm is both storm and part.
        assertEquals(List.of("v", "v", "v", "v", "vt", "tl", "tl", "t", "t", "", "wp", "p"), sides);
    }

    @Test
    void extraHostileEntitiesMatchWholeNamespacesAndExactIds() {
        Villager villager = MCA_VILLAGER.create(LEVEL);
        List<? extends String> before = Config.EXTRA_HOSTILE_ENTITIES.get();
        List<Boolean> seen = new ArrayList<>();
        try {
            // The first two lists must match: a whole-namespace wildcard, and an exact id with
            // spaces around it. The third must not: another path, a bare namespace, a bare path
            // and another namespace's wildcard.
            for (List<String> extra : List.of(List.of("mca:*"), List.of(" mca:male_villager "),
                    List.of("mca:female_villager", "mca", "male_villager", "minecraft:*"))) {
                Config.EXTRA_HOSTILE_ENTITIES.set(extra);
                seen.add(Factions.isVillageThreat(villager));
            }
        } finally {
            // Puts back whatever list was configured before the test.
            Config.EXTRA_HOSTILE_ENTITIES.set(before);
        }
        assertEquals(List.of(true, true, false), seen);
    }

    @Test
    void anUpgradedGuardKilledByAThreatBlowsUpAndSetsFireWhileTheConfigSaysSo() {
        Hero p = new Hero(-30000, -30000);
        List<Boolean> seen = new ArrayList<>();
        try {
            for (boolean on : new boolean[]{true, false}) {
                Config.GUARDS_DROP_FIRE_GRENADE_UPON_DEATH.set(on);
                // The second guard spawns 30 blocks east instead of 10, so the first run's crater
                // and fire lie apart from it.
                Guard guard = p.spawn(GuardVillagers.GUARD.get(), on ? 10 : 30);
                UpgradeState.setStage4(guard);
                BlockPos at = guard.blockPosition();
                guard.hurt(LEVEL.damageSources().mobAttack(ModEntities.VINDICTIVE_GUARD.get().create(LEVEL)), 1000.0f);
                // With the grenade on, the block under the guard is no longer grass and fire sits
                // 4 blocks east; with it off, the grass stays and no fire appears.
                seen.add(LEVEL.getBlockState(at.below()).is(Blocks.GRASS_BLOCK));
                seen.add(LEVEL.getBlockState(at.offset(4, 0, 0)).is(Blocks.FIRE));
            }
        } finally {
            Config.GUARDS_DROP_FIRE_GRENADE_UPON_DEATH.set(true);
        }
        assertEquals(List.of(false, true, true, false), seen);
    }

    @Test
    void guardsKilledByTheBlastDoNotGoOffInTurn() {
        Hero witness = new Hero(-32000, -32000);
        Guard first = witness.spawn(GuardVillagers.GUARD.get(), 9);
        Guard second = witness.spawn(GuardVillagers.GUARD.get(), 7);
        UpgradeState.setStage4(first);
        UpgradeState.setStage4(second);
        first.hurt(LEVEL.damageSources().mobAttack(ModEntities.VINDICTIVE_GUARD.get().create(LEVEL)), 1000.0f);
        assertTrue(second.isDeadOrDying());
        // The second guard, 2 blocks from the first, dies in the blast, while the witness at 7 and
        // 9 blocks keeps full health, which the test takes as the second guard not exploding in
        // turn.
        assertEquals(witness.getMaxHealth(), witness.getHealth());
    }
}
