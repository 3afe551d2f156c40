/*
 * Spawns General Darius, his targets and his arms at far-apart sites on one booted server, then
 * ticks the server to check his kit, targeting, attacks, handling of blocks, healing, kill
 * counting and saving. Each Site is a creative player standing 20 blocks toward negative z from a
 * ground spot. The player records chat and spawns, reloads and builds around that spot. Every
 * entity made through a Site is tracked in SPAWNED and discarded after each test. Each config
 * option a test turns off is turned back on before the test ends.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.CommonHooks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import tallestegg.guardvillagers.Guard;

/** General Darius, summoned as the game's summon does, in the running stand-in. */
class DariusTest {
    private static final MinecraftServer SERVER = Main.boot();
    private static final ServerLevel LEVEL = SERVER.overworld();
    /**
     * Entities made by Site.spawn or Site.reload; dismiss discards them after each test. Arms and
     * extra players are not tracked here.
     */
    private static final List<Entity> SPAWNED = new ArrayList<>();

    /** A creative player 20 blocks from the ground at (x, z) who keeps its chat and spawns and builds there. */
    private static class Site extends ServerPlayer {
        final List<String> chat = new ArrayList<>();
        final BlockPos at;

        Site(ServerLevel level, int x, int z) {
            super(SERVER, level, new GameProfile(UUID.randomUUID(), "Watcher" + x));
            // The site's ground spot is fixed at y -60; spawns instead take their height from the
            // heightmap at their offset.
            at = new BlockPos(x, -60, z);
            gameMode.changeGameModeForPlayer(GameType.CREATIVE);
            moveTo(x, -60, z - 20, 0, 0);
            level.addNewPlayer(this);
        }

        <T extends Entity> T spawn(EntityType<T> type, int dx, int dz) {
            // The heightmap ignores at's y, so a mob lands on top of whatever was built at its
            // offset.
            BlockPos pos = serverLevel().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, at.offset(dx, 0, dz));
            T e = type.spawn(serverLevel(), pos, MobSpawnType.COMMAND);
            SPAWNED.add(e);
            return e;
        }

        GeneralDariusEntity summon() {
            return spawn(ModEntities.GENERAL_DARIUS.get(), 0, 0);
        }

        /** Darius as the game loads him from the tag, at the site. */
        GeneralDariusEntity reload(CompoundTag tag) {
            // create makes the entity without the finalize-spawn step a spawn runs, so the tag
            // alone sets his starting state.
            GeneralDariusEntity d = ModEntities.GENERAL_DARIUS.get().create(serverLevel());
            d.load(tag);
            // He is moved after load, so the site overrides any position saved in the tag.
            d.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 0, 0);
            serverLevel().addFreshEntity(d);
            SPAWNED.add(d);
            return d;
        }

        /** Stacks the blocks up from (dx, dy, dz) off the ground spot. */
        void build(int dx, int dy, int dz, Block... blocks) {
            // Block i goes i blocks above (dx, dy, dz), so the arguments list a column from bottom
            // to top.
            for (int i = 0; i < blocks.length; i++) serverLevel().setBlockAndUpdate(at.offset(dx, dy + i, dz), blocks[i].defaultBlockState());
        }

        @Override
        public void sendSystemMessage(Component message, boolean overlay) {
            chat.add(message.getString());
        }
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) SERVER.tickServer(() -> true);
    }

    @AfterEach
    void dismiss() {
        SPAWNED.forEach(Entity::discard);
        SPAWNED.clear();
    }

    @Test
    void heSpawnsInHisKitNamedWithABossBarForWhoSeesHimAndDropsOnlyHisWeapon() throws ReflectiveOperationException {
        Site s = new Site(LEVEL, 30000, 30000);
        GeneralDariusEntity d = s.summon();
        assertEquals("Darius", d.getName().getString());
        assertTrue(d.getItemBySlot(EquipmentSlot.HEAD).is(ModArmor.LIMBO_HELMET.get()));
        assertTrue(d.getItemBySlot(EquipmentSlot.CHEST).is(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get()));
        assertTrue(d.getItemBySlot(EquipmentSlot.LEGS).is(ModArmor.LIMBO_LEGGINGS.get()));
        assertTrue(d.getItemBySlot(EquipmentSlot.FEET).is(ModArmor.LIMBO_BOOTS.get()));
        assertTrue(d.getMainHandItem().is(ModItems.OBLITERATOR.get()));
        assertTrue(d.getOffhandItem().is(ModItems.PALADIN_SHIELD.get()));
        // The boss bar's viewers are expected only after his first tick.
        tick(1);
        // bossBar is private and read by reflection. The collection is then checked again after
        // the move, so the move's effect shows in the same object.
        Field bar = GeneralDariusEntity.class.getDeclaredField("bossBar");
        bar.setAccessible(true);
        Collection<ServerPlayer> seers = ((ServerBossEvent) bar.get(d)).getPlayers();
        assertEquals(List.of(s), List.copyOf(seers));
        // After moving 300 blocks away, the player is expected to be off the bar by the next tick.
        s.teleportTo(s.getX() + 300, s.getY(), s.getZ());
        tick(1);
        assertTrue(seers.isEmpty());
        // 1000 damage kills him at once; only the Obliterator should drop, with no armour or
        // shield.
        d.hurt(LEVEL.damageSources().playerAttack(s), 1000.0f);
        List<ItemEntity> drops = LEVEL.getEntitiesOfClass(ItemEntity.class, d.getBoundingBox().inflate(2.0), e -> true);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(ModItems.OBLITERATOR.get()));
    }

    @Test
    void heHuntsTheBiggestThreatAnnouncedOnceMeleesItAndThenGoesHomeWithARefund() {
        Site s = new Site(LEVEL, 31000, 31000);
        BlockPos node = s.at.offset(0, 0, 20);
        LEVEL.setBlockAndUpdate(node, ModBlocks.VILLAGE_BRAIN_NODE.get().defaultBlockState());
        GeneralDariusEntity d = s.summon();
        d.setHomeBrain(GlobalPos.of(Level.OVERWORLD, node));
        LivingEntity ravager = s.spawn(ModEntities.LIMBO_RAVAGER.get(), 10, 0);
        // With a home brain he passes over threats under 50 max health.
        s.spawn(ModEntities.LIMBO_PILLAGER.get(), -5, 0);
        tick(1);
        // After one tick he targets the ravager 10 blocks off rather than the closer pillager.
        assertSame(ravager, d.getTarget());
        // Within 120 ticks he has closed in and killed it, with one announcement in the watcher's
        // chat.
        tick(120);
        assertTrue(ravager.isDeadOrDying());
        assertEquals(List.of("General Darius hunts Limbo Ravager!"), s.chat);
        assertTrue(d.isAlive());
        // With the remain option off he leaves after the hunt, and his home node's log records the
        // return with +64.
        Config.GENERAL_DARIUS_REMAINS.set(false);
        tick(200);
        Config.GENERAL_DARIUS_REMAINS.set(true);
        assertTrue(d.isRemoved());
        assertEquals(List.of("General Darius returns (+64)"), BrainReflexes.logFor(GlobalPos.of(Level.OVERWORLD, node)));
    }

    @Test
    void heBeamsAWitherStormAtOnceAndAnythingElseOnlyBelowHalfHealth() {
        // The Wither Storm as its mod would register it, on a ravager's body.
        EntityType<LimboRavagerEntity> stormType = Registry.register(BuiltInRegistries.ENTITY_TYPE, Factions.WITHER_STORM_ID,
                EntityType.Builder.of(LimboRavagerEntity::new, MobCategory.MONSTER).build("wither_storm"));
        // The new type needs attributes registered before it can spawn.
        CommonHooks.getAttributesView().put(stormType, LimboRavagerEntity.createAttributes().build());
        Site stormSite = new Site(LEVEL, 32500, 32000);
        // A Darius reloaded at the storm's site, 500 blocks from the other one, so each has one
        // target in reach.
        stormSite.reload(new CompoundTag());
        LivingEntity storm = stormSite.spawn(stormType, 20, 0);
        // Loaded, he starts with his beam ready.
        Site s = new Site(LEVEL, 32000, 32000);
        GeneralDariusEntity d = s.reload(new CompoundTag());
        LivingEntity ravager = s.spawn(ModEntities.LIMBO_RAVAGER.get(), 20, 0);
        tick(1);
        // After one tick the storm is down to 80 while the ravager near the full-health Darius is
        // untouched. At 20 health, below half, the next tick takes the ravager to 80 too.
        assertEquals(80.0f, storm.getHealth());
        assertEquals(100.0f, ravager.getHealth());
        d.setHealth(20.0f);
        tick(1);
        assertEquals(80.0f, ravager.getHealth());
    }

    @Test
    void aDangerousPlayerRanksAsAThousandAndATargetHeCannotCloseOnIsIgnoredForThirtySeconds() {
        Site s = new Site(LEVEL, 33000, 33000);
        GeneralDariusEntity d = s.summon();
        LivingEntity ravager = s.spawn(ModEntities.LIMBO_RAVAGER.get(), 30, 0);
        ServerPlayer raider = new ServerPlayer(SERVER, LEVEL, new GameProfile(UUID.randomUUID(), "Raider"));
        LEVEL.addNewPlayer(raider);
        // Three villagers killed by the raider are meant to make him a dangerous player, who
        // outranks the ravager as a target.
        for (int i = 0; i < 3; i++) s.spawn(EntityType.VILLAGER, -40, 0).hurt(LEVEL.damageSources().playerAttack(raider), 100.0f);
        // The raider keeps 12 blocks ahead of him until he gives up.
        raider.teleportTo(d.getX() - 12, s.at.getY(), d.getZ());
        tick(1);
        assertSame(raider, d.getTarget());
        ravager.discard();
        boolean lobbed = false;
        // For 301 ticks the raider is kept 12 blocks ahead. He is expected to try a smash lob
        // along the way and then drop the target.
        for (int i = 0; i < 301; i++) {
            raider.teleportTo(d.getX() - 12, s.at.getY(), d.getZ());
            tick(1);
            lobbed |= d.isSmashing();
        }
        assertTrue(lobbed);
        assertNull(d.getTarget());
        // He stays off the raider for 590 more ticks and takes him back within 20 after that,
        // close to 600 ticks after giving up.
        tick(590);
        assertNull(d.getTarget());
        tick(20);
        assertSame(raider, d.getTarget());
    }

    @Test
    void theSlamCountsAtMostTwentyFourBlocksFallenAndSetsTheTargetAlight() {
        Site s = new Site(LEVEL, 34000, 34000);
        GeneralDariusEntity d = s.summon();
        LivingEntity ravager = s.spawn(ModEntities.LIMBO_RAVAGER.get(), 60, 0);
        // With the ravager 60 blocks off, 201 ticks are expected to find him mid-smash.
        tick(201);
        assertTrue(d.isSmashing());
        // Mid-lob he is moved 40 blocks over his target.
        d.teleportTo(ravager.getX(), ravager.getY() + 40, ravager.getZ());
        float fallen = 0;
        // fallen keeps the fall distance from the tick before the hit lands.
        while (ravager.getHealth() == 100.0f) {
            fallen = d.fallDistance;
            tick(1);
        }
        assertTrue(fallen > 24);
        // Damage is 10 plus 3.5 per block fallen, capped at 24 blocks: 10 + 84 = 94, leaving the
        // ravager 6.
        assertEquals(100.0f - (10 + 3.5f * 24), ravager.getHealth(), 0.01f);
        assertTrue(ravager.isOnFire());
    }

    @Test
    void withBlockBreakingOnHeDigsDownAndUpOnDecayingScaffoldAndWithItOffHeLeavesTheWorldAlone() {
        // Each pass builds five sites at its own x, 35000 with breaking on and 35500 with it off.
        for (boolean on : new boolean[] {true, false}) {
            Config.DARIUS_CAN_BREAK_BLOCKS.set(on);
            int x = on ? 35000 : 35500;
            List<Site> columns = new ArrayList<>();
            // Above a target, on dirt over a phase door or bedrock, with soft dirt at his side.
            for (Block stop : List.of(ModBlocks.FAKE_OBSIDIAN.get(), Blocks.BEDROCK)) {
                Site s = new Site(LEVEL, x, 35000 + 300 * columns.size());
                s.spawn(ModEntities.LIMBO_RAVAGER.get(), 0, 0);
                // The stop block sits at y+3 under dirt at y+4 and y+5, over the ravager on the
                // ground, and Darius is then summoned on top.
                s.build(0, 3, 0, stop, Blocks.DIRT, Blocks.DIRT);
                s.build(-1, 6, 0, Blocks.DIRT);
                s.summon();
                columns.add(s);
            }
            // Below a target on an iron pillar, under an iron lid.
            Site pit = new Site(LEVEL, x, 35600);
            // A five-high iron pillar one block over, with Darius summoned on the ground, the
            // ravager on top of the pillar, and then an iron lid two blocks above his spot.
            pit.build(1, 0, 0, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK);
            pit.summon();
            pit.spawn(ModEntities.LIMBO_RAVAGER.get(), 1, 0);
            pit.build(0, 2, 0, Blocks.IRON_BLOCK);
            // Below one under a bedrock lid, with no room to step up.
            Site low = new Site(LEVEL, x, 35900);
            low.build(1, 0, 0, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK);
            GeneralDariusEntity lidded = low.summon();
            low.spawn(ModEntities.LIMBO_RAVAGER.get(), 1, 0);
            low.build(0, 2, 0, Blocks.BEDROCK);
            // Shut in a cell two blocks up under a bedrock lid, with a target on the ground outside.
            Site well = new Site(LEVEL, x, 36500);
            // Iron at y and y+1 puts his floor at y+2, with walls two high on all four sides and
            // bedrock at y+4 above him.
            well.build(0, 0, 0, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK);
            for (int[] side : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) well.build(side[0], 2, side[1], Blocks.IRON_BLOCK, Blocks.IRON_BLOCK);
            GeneralDariusEntity boxed = well.summon();
            well.build(0, 4, 0, Blocks.BEDROCK);
            well.spawn(ModEntities.LIMBO_RAVAGER.get(), 8, 0);
            // Below one on a pillar behind a wall he cannot walk through.
            Site walled = new Site(LEVEL, x, 36200);
            walled.build(6, 0, 0, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK);
            // A wall three wide and three high at dx 3 stands between him and the pillar at dx 6.
            for (int dz = -1; dz <= 1; dz++) walled.build(3, 0, dz, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK, Blocks.IRON_BLOCK);
            GeneralDariusEntity climber = walled.summon();
            walled.spawn(ModEntities.LIMBO_RAVAGER.get(), 6, 0);
            // After 100 ticks, under bedrock he neither places scaffold nor moves. In the cell he
            // stays at y+2 with no scaffold there.
            tick(100);
            assertFalse(LEVEL.getBlockState(low.at).is(ModBlocks.CHEAP_SCAFFOLD.get()));
            assertEquals(low.at.getY(), lidded.getBlockY());
            assertFalse(LEVEL.getBlockState(well.at.above(2)).is(ModBlocks.CHEAP_SCAFFOLD.get()));
            assertEquals(well.at.getY() + 2, boxed.getBlockY());
            // With breaking on he has dug the dirt at y+4 and the side dirt at (-1, 6), but never
            // the stop block at y+3; with breaking off all of them stay.
            for (Site s : columns) {
                assertEquals(on, LEVEL.getBlockState(s.at.above(4)).isAir());
                assertFalse(LEVEL.getBlockState(s.at.above(3)).isAir());
                assertEquals(on, LEVEL.getBlockState(s.at.offset(-1, 6, 0)).isAir());
            }
            // In the pit, with breaking on, the lid is gone and scaffold stands at the spot. After
            // 600 more ticks that spot is air in both passes.
            assertEquals(on, LEVEL.getBlockState(pit.at.above(2)).isAir());
            assertEquals(on, LEVEL.getBlockState(pit.at).is(ModBlocks.CHEAP_SCAFFOLD.get()));
            tick(600);
            assertTrue(LEVEL.getBlockState(pit.at).isAir());
            // Stuck at the wall he pillars up and over it, or lobs over it when he may not build.
            assertTrue(climber.getY() > walled.at.getY() + 2);
        }
        Config.DARIUS_CAN_BREAK_BLOCKS.set(true);
    }

    @Test
    void hisTwoShieldedStageFourArmsComeLeashedShareHisTargetAndAreReleasedWhenHeLeaves() {
        Site s = new Site(LEVEL, 36000, 36000);
        GeneralDariusEntity d = s.summon();
        // His arms come once the 400-tick wait armed at his spawn is over.
        tick(401);
        List<Guard> arms = LEVEL.getEntitiesOfClass(Guard.class, d.getBoundingBox().inflate(3.0), e -> true);
        // The arms are expected as the right then the left in the order the query returns them,
        // each at upgrade stage 4 and holding a shield.
        assertEquals(List.of("Right Arm", "Left Arm"), arms.stream().map(a -> a.getCustomName().getString()).toList());
        for (Guard arm : arms) {
            assertEquals(4, arm.getPersistentData().getInt(UpgradeState.NBT_STAGE));
            assertTrue(arm.getOffhandItem().is(Items.SHIELD));
        }
        // An arm moved 60 blocks away is pulled back within 3 blocks by the next tick.
        arms.get(0).teleportTo(d.getX() + 60, d.getY(), d.getZ());
        LivingEntity ravager = s.spawn(ModEntities.LIMBO_RAVAGER.get(), 10, 0);
        tick(1);
        assertTrue(arms.get(0).distanceToSqr(d) < 9.0);
        for (Guard arm : arms) assertSame(ravager, arm.getTarget());
        // Discarding him is expected to clear both arms' targets at once, without a tick.
        d.discard();
        for (Guard arm : arms) assertNull(arm.getTarget());
    }

    @Test
    void belowHalfHealthHeTakesRegenerationAndHisSpecialEffectAndShrugsOffHarmFireAndFalls() {
        Site s = new Site(LEVEL, 37000, 37000);
        GeneralDariusEntity d = s.summon();
        d.addEffect(new MobEffectInstance(MobEffects.WITHER, 200));
        d.igniteForSeconds(5.0f);
        // Fall and fire damage are refused outright, even at full health.
        assertFalse(d.hurt(LEVEL.damageSources().fall(), 10.0f));
        assertFalse(d.hurt(LEVEL.damageSources().onFire(), 10.0f));
        // At 20 health, below half, 8 ticks clear wither and fire and add regeneration and the
        // special effect.
        d.setHealth(20.0f);
        tick(8);
        assertFalse(d.hasEffect(MobEffects.WITHER));
        assertFalse(d.isOnFire());
        assertTrue(d.hasEffect(MobEffects.REGENERATION));
        assertTrue(d.hasEffect(ModEffects.DARIUS_SPECIAL_EFFECT));
        assertFalse(d.removeWhenFarAway(1000.0));
    }

    @Test
    void theSpecialEffectComesOncePerDropAndNotAgainWithinTwelveThousandTicks() {
        Site s = new Site(LEVEL, 38000, 38000);
        GeneralDariusEntity d = s.reload(new CompoundTag());
        d.setHealth(20.0f);
        // From load he gets no special effect at 601 or at 11991 ticks, and has it by 12011, just
        // past 12000.
        tick(601);
        assertTrue(d.getHealth() > 25.0f);
        assertFalse(d.hasEffect(ModEffects.DARIUS_SPECIAL_EFFECT));
        d.setHealth(20.0f);
        tick(11390);
        assertFalse(d.hasEffect(ModEffects.DARIUS_SPECIAL_EFFECT));
        tick(20);
        assertTrue(d.hasEffect(ModEffects.DARIUS_SPECIAL_EFFECT));
    }

    @Test
    void hisLandedHitsMarkNonPlayersWithObliterationWhileTheOptionIsOn() {
        Site s = new Site(LEVEL, 39000, 39000);
        GeneralDariusEntity d = s.summon();
        LivingEntity ravager = s.spawn(ModEntities.LIMBO_RAVAGER.get(), 2, 0);
        ServerPlayer victim = new ServerPlayer(SERVER, LEVEL, new GameProfile(UUID.randomUUID(), "Victim"));
        LEVEL.addNewPlayer(victim);
        victim.moveTo(d.getX(), d.getY(), d.getZ() + 2, 0, 0);
        tick(2);
        // Two ticks in, one hit has taken 25 and given obliteration for 1200 ticks, one of which
        // has already run.
        assertEquals(75.0f, ravager.getHealth());
        assertEquals(1199, ravager.getEffect(ModEffects.OBLITERATION).getDuration());
        ravager.removeEffect(ModEffects.OBLITERATION);
        // With the option off, the next hit takes the ravager to 50 without the effect.
        Config.DARIUS_INFLICTS_OBLITERATION.set(false);
        tick(16);
        Config.DARIUS_INFLICTS_OBLITERATION.set(true);
        assertEquals(50.0f, ravager.getHealth());
        assertFalse(ravager.hasEffect(ModEffects.OBLITERATION));
        // Within 60 more ticks the player is killed and never marked.
        tick(60);
        assertTrue(victim.isDeadOrDying());
        assertFalse(victim.hasEffect(ModEffects.OBLITERATION));
    }

    @Test
    void twentyKillsByHimOrAnArmRaiseHisStatueBySettlerFromHomeOrAsTntAtAClearSpot() {
        for (boolean home : new boolean[] {true, false}) {
            Site s = new Site(LEVEL, home ? 40000 : 40500, 40000);
            GeneralDariusEntity d = s.summon();
            if (home) d.setHomeBrain(GlobalPos.of(Level.OVERWORLD, s.at));
            tick(401);
            Guard arm = LEVEL.getEntitiesOfClass(Guard.class, d.getBoundingBox().inflate(3.0), e -> true).get(0);
            // 19 kills by Darius and one by his arm make the 20.
            for (int i = 0; i < 19; i++) s.spawn(ModEntities.LIMBO_PILLAGER.get(), -5, 0).hurt(d.damageSources().mobAttack(d), 100.0f);
            s.spawn(ModEntities.LIMBO_PILLAGER.get(), -5, 0).hurt(arm.damageSources().mobAttack(arm), 100.0f);
            // With a home brain the statue comes as one settler villager tagged TNT_BLACK within
            // 200 blocks. Without one, black TNT appears 24 blocks along +x from him.
            List<Villager> settlers = LEVEL.getEntitiesOfClass(Villager.class, d.getBoundingBox().inflate(200.0),
                    v -> v.getPersistentData().getInt(ExpansionManager.NBT_TNT) == ExpansionManager.TNT_BLACK);
            assertEquals(home ? 1 : 0, settlers.size());
            assertEquals(!home, LEVEL.getBlockState(d.blockPosition().offset(24, 0, 0)).is(ModBlocks.BLACK_TNT.get()));
        }
    }

    @Test
    void withNoClearSpotTheStatueWaitsForTheNextKill() {
        // The Limbo is void: no spot has ground until one is built.
        ServerLevel limbo = SERVER.getLevel(LimboDimension.LIMBO);
        Site s = new Site(limbo, 41000, 41000);
        // Iron under the spot gives him ground; after 20 kills no clear spot exists, so no TNT
        // appears.
        s.build(0, -1, 0, Blocks.IRON_BLOCK);
        GeneralDariusEntity d = s.summon();
        for (int i = 0; i < 20; i++) s.spawn(ModEntities.LIMBO_PILLAGER.get(), 0, 0).hurt(d.damageSources().mobAttack(d), 100.0f);
        assertFalse(limbo.getBlockState(s.at.offset(24, 0, 0)).is(ModBlocks.BLACK_TNT.get()));
        // Once ground exists 24 blocks along x, the 21st kill places the statue there.
        s.build(24, -1, 0, Blocks.IRON_BLOCK);
        s.spawn(ModEntities.LIMBO_PILLAGER.get(), 0, 0).hurt(d.damageSources().mobAttack(d), 100.0f);
        assertTrue(limbo.getBlockState(s.at.offset(24, 0, 0)).is(ModBlocks.BLACK_TNT.get()));
    }

    @Test
    void heKeepsHisKillsArmsAndHomeBrainThroughSaveAndLoad() {
        Site s = new Site(LEVEL, 42000, 42000);
        GeneralDariusEntity d = s.summon();
        GlobalPos home = GlobalPos.of(Level.OVERWORLD, s.at.offset(0, 0, 30));
        d.setHomeBrain(home);
        tick(401);
        s.spawn(ModEntities.LIMBO_PILLAGER.get(), -5, 0).hurt(d.damageSources().mobAttack(d), 100.0f);
        // His state is written without the entity id and loaded into a fresh Darius at the same
        // site.
        CompoundTag tag = d.saveWithoutId(new CompoundTag());
        d.discard();
        GeneralDariusEntity back = s.reload(tag);
        LivingEntity ravager = s.spawn(ModEntities.LIMBO_RAVAGER.get(), 10, 0);
        tick(1);
        assertEquals(home, back.getHomeBrain());
        // recordKill returns the new count, so 2 shows the one kill before the save was kept.
        assertEquals(2, back.recordKill());
        // Two arms near him, sharing his target after one tick, show his arms came back with him.
        List<Guard> arms = LEVEL.getEntitiesOfClass(Guard.class, back.getBoundingBox().inflate(20.0), e -> true);
        assertEquals(2, arms.size());
        for (Guard arm : arms) assertSame(ravager, arm.getTarget());
    }
}
