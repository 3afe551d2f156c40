package com.example.villagefightsback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Awards and deducts hero reputation.
 *
 * <p>Trading and killing village threats earn reputation. Killing villagers or guards, mining
 * protected metal blocks near a brain node, breaking protected village containers and striking
 * brain or village nodes cost reputation.</p>
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class ReputationEvents {
    private ReputationEvents() {}

    public static final int TRADE = 2;
    public static final int THREAT_KILL = 5;
    public static final int HIT_ALLY = -20;
    /** Penalty for killing a villager or guard. */
    public static final int KILL_VILLAGER = -60;
    public static final int STEAL_STACK = -10;
    /**
     * MINE_BLOCK and BREAK_CHEST are charged only below MINING_HERO_LEVEL and CHEST_HERO_LEVEL
     * respectively.
     */
    public static final int MINE_BLOCK = -50;
    public static final int BREAK_CHEST = -50;

    /** Penalty for the first brain-node strike on each in-game day. */
    public static final int NODE_MINING_PENALTY = -500;
    /** Penalty for striking a village node. */
    public static final int NODE_BLOCK_PENALTY = -50;

    /** Hero of the Village level from which breaking protected village containers is free. */
    public static final int CHEST_HERO_LEVEL = 1;
    /** Hero of the Village level required to mine protected blocks within range of a brain node. */
    public static final int MINING_HERO_LEVEL = 5;

    /** Metal and gem storage blocks that are protected near a brain node. */
    private static boolean isProtectedBlock(BlockState state) {
        return state.is(Blocks.IRON_BLOCK)
                || state.is(Blocks.GOLD_BLOCK)
                || state.is(Blocks.DIAMOND_BLOCK)
                || state.is(Blocks.EMERALD_BLOCK);
    }

    /** Hero of the Village level stored for {@code player}. */
    public static int heroLevel(ServerPlayer player) {
        // Reputation is stored as a raw score per UUID and converted to a level here.
        ReputationData rep = ReputationData.get(player.serverLevel().getServer());
        return ReputationData.heroLevel(rep.get(player.getUUID()));
    }

    @SubscribeEvent
    public static void onTrade(TradeWithVillagerEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) {
            ReputationData.get(p.serverLevel().getServer()).add(p, TRADE, "traded");
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // The source's causing entity is used, so a player's projectile kills count too.
        if (!(event.getSource().getEntity() instanceof ServerPlayer killer)) return;
        LivingEntity dead = event.getEntity();
        // Players are never scored here, whatever their faction.
        if (dead instanceof Player) return; // no PvP
        ReputationData rep = ReputationData.get(killer.serverLevel().getServer());
        // An infected ally skips this branch and is judged by the ones below, so it may be
        // rewarded as a threat.
        if (VillageEvents.isVillageAlly(dead) && !Factions.isInfected(dead)) {
            // Other village allies cost nothing when killed.
            if (dead instanceof Villager || Factions.isGuard(dead)) {
                rep.add(killer, KILL_VILLAGER, "killed a villager");
            }
        } else if (Factions.isEmerald(dead)) {
            // Emerald-faction mobs aren't part of the village; no hero award, no ally penalty.
            return;
        } else if (Factions.isVillageThreat(dead)) {
            rep.add(killer, THREAT_KILL, "killed " + shortName(dead));
        }
    }

    static String shortName(LivingEntity e) {
        String n = e.getType().getDescription().getString();
        // Trims the mob name to at most 14 characters for the reputation message. Example: "Zombie
        // Villager" becomes "Zombie Village".
        return n.length() > 14 ? n.substring(0, 14) : n;
    }

    // --- Warning when starting to mine protected metal near a brain node ---

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Creative players are exempt from every check in this class.
        if (p.getAbilities().instabuild) return;

        // Protected metal near a brain node requires Hero V.
        BlockState state = level.getBlockState(event.getPos());
        if (!isProtectedBlock(state)) return;
        if (!VillageChestProtection.withinBrainNodeRange(level, event.getPos())) return;
        // This only shows an action-bar warning. The penalty itself is charged in onBlockBreak.
        if (heroLevel(p) >= MINING_HERO_LEVEL) return;

        p.displayClientMessage(Component.literal(
                        "You are not allowed to mine that before reaching Hero of the Village V!")
                .withStyle(ChatFormatting.RED), true);
    }

    // --- Protected village blocks and containers (-50) ---

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer p)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (p.getAbilities().instabuild) return;

        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        // Protected metal near a brain node is charged once, and the early return keeps the
        // container check from charging a second penalty.
        if (isProtectedBlock(state)
                && VillageChestProtection.withinBrainNodeRange(level, pos)
                && heroLevel(p) < MINING_HERO_LEVEL) {
            ReputationData.get(level.getServer()).add(p, MINE_BLOCK, "mined village metal");
            return;
        }

        if (!VillageChestProtection.isProtectedContainer(level, pos)) return;
        // Hero level 1 or above makes breaking village containers free.
        if (heroLevel(p) >= CHEST_HERO_LEVEL) return;

        ReputationData.get(level.getServer()).add(p, BREAK_CHEST, "broke a village chest");
    }

    // --- Brain node (-500 once per day) and village nodes (-50) ---

    private static final Map<UUID, Long> lastNodeSwingDay = new HashMap<>();

    /** Called when a brain node block is struck; penalizes at most once per in-game day. */
    public static void onMinedBrainNode(ServerPlayer player) {
        // Creative players are not penalized.
        if (player.getAbilities().instabuild) return;
        // The in-game day index comes from overworld day time, at 24000 ticks per day. Example:
        // day time 50000 gives day 2.
        long day = player.serverLevel().getServer().overworld().getDayTime() / 24000L;
        Long last = lastNodeSwingDay.get(player.getUUID());
        // Any change of day index counts as a new day, including time set backwards. The map lives
        // only in memory, so the first strike after a restart is penalized again.
        if (last == null || last != day) {
            lastNodeSwingDay.put(player.getUUID(), day);
            ReputationData.get(player.serverLevel().getServer())
                    .add(player, NODE_MINING_PENALTY, "struck the brain node");
        }
    }

    /** Called when a village node block is struck. */
    public static void onMinedVillageNode(ServerPlayer player) {
        if (player.getAbilities().instabuild) return;
        ReputationData.get(player.serverLevel().getServer())
                .add(player, NODE_BLOCK_PENALTY, "struck a village node");
    }

    // --- Notify reputation data when the player dies ---

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.Clone event) {
        // Clone also fires when returning from the End. Only a real death is forwarded.
        if (!event.isWasDeath()) return;
        if (event.getEntity() instanceof ServerPlayer p) {
            ReputationData.get(p.serverLevel().getServer()).onDeath(p);
        }
    }

}
