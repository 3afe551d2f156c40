/*
 * Boots a server once and drives the village brain node through fake players that place it, feed
 * it emeralds and tribute items, strike it and break it. The tests then check the block state,
 * chat, reputation and the BrainNodeData registry and economies. Every test shares one server, one
 * overworld and the BrainNodeData and ReputationData instances. Each one therefore works at x
 * -6000 with its own z, so nodes and nearby-entity counts don't mix. Config options a test
 * switches are set back within that test, so later tests see them as before.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.wall.WallPlan;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The village brain node, placed, fed, struck and broken by players in the running stand-in. */
class BrainNodeTest {
    /**
     * Booted once for the class; every test ticks and queries this same server, so world and
     * saved-data changes persist from test to test.
     */
    private static final MinecraftServer SERVER = Main.boot();
    private static final ServerLevel LEVEL = SERVER.overworld();
    /**
     * The node's item form, used both to place the node and to recognise what breaking it drops.
     */
    private static final Item NODE = ModBlocks.VILLAGE_BRAIN_NODE.get().asItem();

    /** A player that keeps its chat and uses items on, or digs, its node's spot at (-6000, z). */
    private static class Donor extends ServerPlayer {
        /**
         * Every system message, as plain text, in arrival order; lastChat reads the newest.
         */
        final List<String> chat = new ArrayList<>();
        final BlockPos node;
        /**
         * The node spot keyed by dimension, as BrainNodeData looks up registrations and economies.
         */
        final GlobalPos gp;

        Donor(int z, GameType mode) {
            super(SERVER, LEVEL, new GameProfile(UUID.randomUUID(), "Donor" + z));
            // WORLD_SURFACE gives the first free height in the column, so node is the air spot
            // just above the ground and placing on node.below() fills it.
            node = new BlockPos(-6000, LEVEL.getHeight(Heightmap.Types.WORLD_SURFACE, -6000, z), z);
            gp = GlobalPos.of(Level.OVERWORLD, node);
            LEVEL.addNewPlayer(this);
            gameMode.changeGameModeForPlayer(mode);
        }

        @Override
        public void sendSystemMessage(Component message, boolean overlay) {
            chat.add(message.getString());
        }

        /**
         * Equips the stack and uses it as a right click on the top face would. The same stack
         * object is returned, so its remaining count shows how much the node consumed. The node
         * item is aimed at the block below so it lands on node; any other item is used on the node
         * itself.
         */
        ItemStack use(Item item, int count) {
            ItemStack stack = new ItemStack(item, count);
            BlockPos clicked = item == NODE ? node.below() : node;
            setItemSlot(EquipmentSlot.MAINHAND, stack);
            gameMode.useItemOn(this, LEVEL, stack, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(clicked), Direction.UP, clicked, false));
            return stack;
        }

        void dig(Action action) {
            // Sends one digging action against the node from above, as a player's dig packet
            // would.
            gameMode.handleBlockBreakAction(node, action, Direction.UP, 320, 0);
        }

        BrainNodeData.Econ econ() {
            // Looked up on each call, so it reflects whatever economy BrainNodeData holds for this
            // spot now.
            return BrainNodeData.get(SERVER).econ(gp);
        }

        int reputation() {
            return ReputationData.get(SERVER).get(getUUID());
        }

        String lastChat() {
            return chat.get(chat.size() - 1);
        }

        int near(Class<? extends Entity> type, int radius) {
            // Counts entities of the type inside a box grown by radius blocks on every side of the
            // node block; this is a cube, not a sphere.
            return LEVEL.getEntitiesOfClass(type, new AABB(node).inflate(radius), e -> true).size();
        }
    }

    @Test
    void placingRegistersTheNodeAndItsScoutsFollow() {
        // The three nodes lie 400 blocks apart on z, so each 8-block scout count sees only its own
        // node's cats.
        Donor p = new Donor(-6000, GameType.SURVIVAL);
        Donor q = new Donor(-5600, GameType.SURVIVAL);
        Donor r = new Donor(-6400, GameType.SURVIVAL);
        // The level is set before placing, and the placed block's CHARGES is expected to read that
        // level.
        p.econ().setLevel(3);
        assertTrue(p.use(NODE, 1).isEmpty());
        assertTrue(BrainNodeData.get(SERVER).blocks().contains(p.gp));
        assertEquals(3, LEVEL.getBlockState(p.node).getValue(VillageBrainNodeBlock.CHARGES));
        assertEquals(0, p.near(EmeraldScoutCatEntity.class, 8));
        // No scouts exist at placement; two are expected only after 41 ticks.
        for (int i = 0; i < 41; i++) SERVER.tickServer(() -> true);
        assertEquals(2, p.near(EmeraldScoutCatEntity.class, 8));

        // With mob infection off while the node waits out its ticks, no scouts are expected at
        // all.
        Config.ENABLE_MOB_INFECTION.set(false);
        q.use(NODE, 1);
        for (int i = 0; i < 41; i++) SERVER.tickServer(() -> true);
        Config.ENABLE_MOB_INFECTION.set(true);
        assertEquals(0, q.near(EmeraldScoutCatEntity.class, 8));

        // The emerald infestation switch only keeps them from altering blocks.
        Config.ENABLE_EMERALD_INFESTATION.set(false);
        r.use(NODE, 1);
        for (int i = 0; i < 41; i++) SERVER.tickServer(() -> true);
        Config.ENABLE_EMERALD_INFESTATION.set(true);
        assertEquals(2, r.near(EmeraldScoutCatEntity.class, 8));
    }

    @Test
    void feedingEmeraldsLevelsTheNodeAndRewardsTheDonor() {
        Donor p = new Donor(-5200, GameType.SURVIVAL);
        // Built at the same z as p, so its uses target p's node.
        Donor creative = new Donor(-5200, GameType.CREATIVE);
        p.use(NODE, 1);
        // The enemy effect is given first so the donation can be seen to clear it.
        p.addEffect(new MobEffectInstance(ModEffects.ENEMY_OF_THE_VILLAGE, 2000));
        int rep = p.reputation();
        // All 20 are taken: reputation rises by 20, and Hero of the Village lasts 1200 ticks per
        // emerald, 24000 here.
        assertTrue(p.use(Items.EMERALD, 20).isEmpty());
        assertTrue(p.lastChat().endsWith("20§7/§a32 §7emeralds to level §e2"));
        assertEquals(rep + 20, p.reputation());
        assertEquals(20 * 1200, p.getEffect(MobEffects.HERO_OF_THE_VILLAGE).getDuration());
        assertFalse(p.hasEffect(ModEffects.ENEMY_OF_THE_VILLAGE));

        // Outside survival, at half the threshold, 16 + 128 buy two levels at once.
        SERVER.setDefaultGameType(GameType.CREATIVE);
        Config.MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD.set(0.5);
        // The 20 emeralds held plus 270 make 290. The expected 146 left means 144 went on the two
        // levels, 16 then 128 at the halved threshold.
        p.use(Items.EMERALD, 270);
        Config.MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD.set(1.0);
        SERVER.setDefaultGameType(GameType.SURVIVAL);
        assertEquals(List.of(3, 146, 3), List.of(p.econ().getLevel(), p.econ().getEmeralds(),
                LEVEL.getBlockState(p.node).getValue(VillageBrainNodeBlock.CHARGES)));
        assertEquals(BrainNodeEvents.phaseBanner(3), p.lastChat());
        assertTrue(BrainNodeData.get(SERVER).isExpanded(p.gp));
        // Expansion is expected to bring villagers within 48 blocks of the node.
        assertTrue(p.near(Villager.class, 48) > 0);

        // In creative the stack keeps all 5, yet the node's count rises from 146 to 151, so the
        // emeralds are credited without being taken from the stack.
        assertEquals(5, creative.use(Items.EMERALD, 5).getCount());
        assertEquals(151, p.econ().getEmeralds());
    }

    @Test
    void survivalTributeIsTakenOnlyAsFarAsTheLevelAsks() {
        Donor p = new Donor(-4800, GameType.SURVIVAL);
        p.use(NODE, 1);
        // 40 emeralds exceed the 32 that level 2 needs, but a survival donor must also pay 8
        // copper ingots, so the node stays at level 1 and names the missing tribute.
        p.use(Items.EMERALD, 40);
        assertTrue(p.lastChat().endsWith("still needs §e8 Copper Ingot to level 2"));

        // Of 20 copper only the 8 still needed are taken and 12 remain. Levelling then spends 32
        // emeralds (40 down to 8) and uses up the copper held.
        assertEquals(12, p.use(Items.COPPER_INGOT, 20).getCount());
        assertEquals(List.of(2, 8, 0), List.of(p.econ().getLevel(), p.econ().getEmeralds(), p.econ().held(Items.COPPER_INGOT)));
        assertEquals(BrainNodeEvents.phaseBanner(2), p.lastChat());
        assertEquals(2, LEVEL.getBlockState(p.node).getValue(VillageBrainNodeBlock.CHARGES));

        // The next level also asks for 8 copper: of 9 offered, 8 are taken and 1 stays. A second
        // offer of 8 is refused whole once copper is covered, and the reply lists only what is
        // still missing.
        assertEquals(1, p.use(Items.COPPER_INGOT, 9).getCount());
        assertEquals(8, p.use(Items.COPPER_INGOT, 8).getCount());
        assertEquals("§7Still needed: §a248 emerald§7, §68 Gold Ingot", p.lastChat());
    }

    @Test
    void strikingTheNodeCostsReputationOncePerDay() {
        Donor p = new Donor(-4000, GameType.SURVIVAL);
        Donor creative = new Donor(-3980, GameType.CREATIVE);
        p.use(NODE, 1);
        creative.use(NODE, 1);
        int rep = p.reputation();
        // Start, abort and start again within one day: only the first strike is expected to cost
        // reputation, 500 in all, and the creative player's strike costs nothing.
        p.dig(Action.START_DESTROY_BLOCK);
        p.dig(Action.ABORT_DESTROY_BLOCK);
        p.dig(Action.START_DESTROY_BLOCK);
        creative.dig(Action.START_DESTROY_BLOCK);
        assertEquals(List.of(rep - 500, rep), List.of(p.reputation(), creative.reputation()));
        // Starting to dig must not break the node.
        assertTrue(LEVEL.getBlockState(p.node).is(ModBlocks.VILLAGE_BRAIN_NODE.get()));
    }

    @Test
    void breakingDropsTheNodeWithSilkTouchOrUnleashesTheSpirit() {
        ItemStack silk = new ItemStack(Items.IRON_SWORD);
        silk.enchant(ModEnchantments.holder(LEVEL.registryAccess(), Enchantments.SILK_TOUCH), 1);
        BrainNodeData data = BrainNodeData.get(SERVER);
        // Three cases: z -3600 breaks the node with a Silk Touch sword, -3200 bare-handed with the
        // spirit option on, and -2800 bare-handed with it off.
        for (int z : new int[]{-3600, -3200, -2800}) {
            Donor p = new Donor(z, GameType.SURVIVAL);
            p.use(NODE, 1);
            // A wall plan is stored first so the break can be seen to remove it.
            data.putWallPlan(new WallPlan(p.gp, List.of(new WallPlan.WallBlock(p.node.offset(9, 0, 0)))));
            p.setItemSlot(EquipmentSlot.MAINHAND, z == -3600 ? silk : ItemStack.EMPTY);
            Config.DEFEATED_BRAIN_NODE_SPAWN_SPIRIT.set(z != -2800);
            p.dig(Action.START_DESTROY_BLOCK);
            p.dig(Action.STOP_DESTROY_BLOCK);
            Config.DEFEATED_BRAIN_NODE_SPAWN_SPIRIT.set(true);
            // In every case the block, its registration and its wall plan are gone.
            assertTrue(LEVEL.getBlockState(p.node).isAir() && !data.blocks().contains(p.gp) && data.getWallPlan(p.gp) == null);
            List<ItemEntity> drops = LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(p.node).inflate(2), e -> true);
            // Only the Silk Touch break drops the node item. The other breaks drop nothing and
            // mark the node dead, and only with the spirit option on does an unleashed entity
            // appear.
            assertEquals(z == -3600 ? 1 : 0, drops.size());
            assertTrue(drops.stream().allMatch(e -> e.getItem().is(NODE)));
            assertEquals(z != -3600, data.deadNodes().contains(p.gp));
            assertEquals(z == -3200 ? 1 : 0, p.near(UnleashedBrainNodeEntity.class, 8));
        }
    }

    @Test
    void aDemotionStopsAtTheFloorAndBroadcastsThePhaseBanner() {
        Donor p = new Donor(-2400, GameType.SURVIVAL);
        p.econ().setLevel(3);
        // Spending 400 from a level 3 node holding none is expected to succeed, leaving -32 and
        // dropping the level only as far as 1.
        assertTrue(p.econ().spendEmeralds(400));
        assertEquals(List.of(1, -32), List.of(p.econ().getLevel(), p.econ().getEmeralds()));
        // The Donor joined the level, so it receives the banner the demotion broadcasts.
        assertEquals(BrainNodeEvents.phaseBanner(1), p.lastChat());
    }

    @Test
    void theDataSurvivesASaveAndAnOldFlatSaveMigrates() {
        GlobalPos gp = GlobalPos.of(Level.OVERWORLD, new BlockPos(-6000, 64, -2000));
        WallPlan wall = new WallPlan(gp, List.of(new WallPlan.WallBlock(gp.pos().offset(9, 0, 0))));
        UUID placer = UUID.randomUUID();
        BrainNodeData data = BrainNodeData.get(SERVER);
        // Sets every flag, plan and economy field so the round trip below covers all of them.
        data.addBlock(gp);
        data.addNode(gp);
        data.addDeadNode(gp);
        data.addServiced(gp);
        data.markAnnounced(gp);
        data.markDefendersBuilt(gp);
        data.markOuterDefendersBuilt(gp);
        data.markDomeBuilt(gp);
        data.markExpanded(gp);
        data.markRevived(gp);
        data.putWallPlan(wall);
        data.putOuterWallPlan(wall);
        data.recordBellPlacer(gp, placer);
        data.setNodeFurnace(gp, gp);
        BrainNodeData.Econ econ = data.econ(gp);
        econ.setLevel(2);
        econ.addEmeralds(9);
        econ.addTribute(Map.of(Items.GOLD_INGOT, 4));
        econ.addOrganicPoints(6);
        econ.setLastIncomeDay(12);

        // The data storage is written and BrainNodeData fetched again before everything is
        // compared.
        LEVEL.getDataStorage().save();
        data = BrainNodeData.get(SERVER);
        econ = data.econ(gp);
        assertTrue(data.blocks().contains(gp) && data.nodes().contains(gp) && data.deadNodes().contains(gp)
                && data.isServiced(gp) && data.isAnnounced(gp) && data.areDefendersBuilt(gp)
                && data.areOuterDefendersBuilt(gp) && data.isDomeBuilt(gp) && data.isExpanded(gp) && data.isRevived(gp));
        assertEquals(List.of(wall, wall, placer, gp, 2, 9, 4, 6, 12L), List.of(data.getWallPlan(gp),
                data.getOuterWallPlan(gp), data.takeBellPlacer(gp), data.getNodeFurnace(gp), econ.getLevel(),
                econ.getEmeralds(), econ.held(Items.GOLD_INGOT), econ.getOrganicPoints(), econ.getLastIncomeDay()));

        // An older flat layout: the current blocks list plus level and emeralds at the top level.
        // Loading it is expected to give the first node that level and count.
        CompoundTag old = new CompoundTag();
        // save and load are called with null for their registry lookup argument.
        old.put("blocks", data.save(new CompoundTag(), null).getList("blocks", Tag.TAG_COMPOUND));
        old.putInt("level", 3);
        old.putInt("emeralds", 17);
        data = BrainNodeData.load(old, null);
        econ = data.econ(data.blocks().iterator().next());
        assertEquals(List.of(3, 17), List.of(econ.getLevel(), econ.getEmeralds()));
    }

    @Test
    void nodesShareAnEconomyWithin100BlocksOfOneDimension() {
        BrainNodeData data = BrainNodeData.get(SERVER);
        // Nodes 70 blocks apart on x share one Econ object. At 101 blocks apart they get separate
        // ones, as does the same position in the Limbo dimension.
        BrainNodeData.Econ econ = data.econ(GlobalPos.of(Level.OVERWORLD, new BlockPos(-6000, 64, -1600)));
        assertTrue(econ == data.econ(GlobalPos.of(Level.OVERWORLD, new BlockPos(-5930, 64, -1600))));
        assertTrue(econ != data.econ(GlobalPos.of(Level.OVERWORLD, new BlockPos(-5899, 64, -1600))));
        assertTrue(econ != data.econ(GlobalPos.of(LimboDimension.LIMBO, new BlockPos(-6000, 64, -1600))));
    }

    @Test
    void tributeAndRevivingItemsAreReadFromTheConfig() {
        var stage12 = Config.UPGRADE_ITEMS_1_2.get();
        // Entries are an item id with an optional count. The expected result keeps only gold 2,
        // copper 1 and redstone 4, so the bare id, the unknown item and the trailing leather entry
        // are all left out.
        Config.UPGRADE_ITEMS_1_2.set(List.of("minecraft:copper_ingot", "minecraft:no_such_item 3",
                "minecraft:gold_ingot 2", "minecraft:copper_ingot 1", "minecraft:redstone 4", "minecraft:leather 5"));
        assertEquals(List.of(new UpgradeTribute.Need(Items.GOLD_INGOT, 2), new UpgradeTribute.Need(Items.COPPER_INGOT, 1),
                new UpgradeTribute.Need(Items.REDSTONE, 4)), UpgradeTribute.needsFor(1));
        Config.UPGRADE_ITEMS_1_2.set(stage12);

        var reviving = Config.REVIVING_ITEMS.get();
        Config.REVIVING_ITEMS.set(List.of("minecraft:leather", "minecraft:redstone"));
        assertTrue(UpgradeTribute.isRevivingItem(new ItemStack(Items.REDSTONE)));
        // The name shown comes from the first configured reviving item, and an empty list is
        // expected to read "nothing".
        assertEquals("leather", UpgradeTribute.revivingItemName());
        Config.REVIVING_ITEMS.set(List.of());
        assertEquals("nothing", UpgradeTribute.revivingItemName());
        Config.REVIVING_ITEMS.set(reviving);
    }
}
