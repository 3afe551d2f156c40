/*
 * Runs the village brain node block, whose economy is stored per position in BrainNodeData under
 * the dimension and block position, while CHARGES only mirrors that economy's level clamped to
 * 1..4. On the server, right-clicking with tribute items or emeralds feeds the economy, rewrites
 * CHARGES when the level changes, may trigger expansion and reports progress in chat. An
 * empty-handed click sends the node's status to the player's screen. Placing registers the
 * position and syncs CHARGES. playerWillDestroy records a silk-touch break in shared static fields
 * so onRemove can skip the destruction reporting for that pickup.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

public class VillageBrainNodeBlock extends Block {
    /**
     * Every value written by the code shown comes from chargesForLevel or the default, so in
     * practice it holds 1..4 even though 0 is allowed.
     */
    public static final IntegerProperty CHARGES = IntegerProperty.create("charges", 0, 4);
    // Hero of the Village ticks added per donated emerald (one minute).
    private static final int HERO_TICKS_PER_EMERALD = 1200;

    public VillageBrainNodeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts at 1, the lowest value chargesForLevel can return.
        registerDefaultState(this.stateDefinition.any().setValue(CHARGES, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CHARGES);
    }

    /** Charges follow the node level, clamped to 1..4. */
    public static int chargesForLevel(int level) {
        // Level 0 gives 1, level 3 gives 3 and level 7 gives 4, so a level past 4 still shows as
        // full charges.
        return Math.max(1, Math.min(4, level));
    }

    @Override
    public ItemInteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos,
                                           Player player, InteractionHand hand, BlockHitResult hit) {
        if (UpgradeTribute.isTributeItem(held.getItem())) {
            // The client only reports success; all data changes happen on the server below.
            if (level.isClientSide) return ItemInteractionResult.SUCCESS;
            ServerLevel sl = (ServerLevel) level;
            BrainNodeData.Econ econ = BrainNodeData.get(sl.getServer())
                    .econ(GlobalPos.of(level.dimension(), pos.immutable()));

            // Nothing of this item is wanted at the current level: just show what is still missing.
            int lv = econ.getLevel();
            // wantedNow is how much of this stack the economy accepts, from the stack size, what
            // it already holds of the item and the current level's need for it.
            int wantedNow = econ.wants(held.getCount(), econ.held(held.getItem()),
                    BrainNodeData.Econ.needFor(lv, held.getItem()));
            if (wantedNow == 0) {
                player.displayClientMessage(metalNeeded(econ), false);
                return ItemInteractionResult.CONSUME;
            }

            // Only the amount the current level still asks for is taken from the stack.
            int gained = econ.addTribute(Map.of(held.getItem(), wantedNow));
            // Creative players keep their stack, and others lose only the accepted amount, so any
            // surplus stays in hand.
            if (!player.getAbilities().instabuild) held.shrink(wantedNow);
            sl.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1.0F, 1.3F);
            // A positive gained means addTribute raised the node's level.
            if (gained > 0) {
                // As with emeralds, a level gained from tribute shows up in the block state.
                sl.setBlock(pos, state.setValue(CHARGES, chargesForLevel(econ.getLevel())), Block.UPDATE_ALL);
                // Expansion is tried only after the new CHARGES value is written.
                ExpansionManager.maybeExpand(sl, GlobalPos.of(level.dimension(), pos.immutable()), BrainNodeData.get(sl.getServer()));
                player.displayClientMessage(Component.literal(BrainNodeEvents.phaseBanner(econ.getLevel())), false);
            } else {
                player.displayClientMessage(metalNeeded(econ), false);
            }
            return ItemInteractionResult.CONSUME;
        }

        // Other items fall back to the default interaction, which leads to useWithoutItem and the
        // status screen.
        if (!held.is(Items.EMERALD)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;
        ServerLevel sl = (ServerLevel) level;

        BrainNodeData data = BrainNodeData.get(sl.getServer());
        BrainNodeData.Econ econ = data.econ(GlobalPos.of(level.dimension(), pos.immutable()));
        // Unlike tribute, the whole emerald stack is donated, not only what the next level needs.
        int donated = held.getCount();
        int gained = econ.addEmeralds(donated);

        // A creative player is still credited with the emeralds without losing them.
        if (!player.getAbilities().instabuild) held.shrink(donated);
        if (player instanceof ServerPlayer donor) {
            // Reputation and the hero effect only apply to a server player, and reputation grows
            // by the number of emeralds given.
            ReputationData.get(sl.getServer()).add(donor, donated, "fed " + donated + " emerald");
            grantDonationHero(donor, donated);
        }

        // A level of 6 still yields a target of 4, so CHARGES stops changing past level 4.
        int target = chargesForLevel(econ.getLevel());
        // The state is only rewritten when the shown charges differ, sparing a block update on
        // every donation.
        if (state.getValue(CHARGES) != target) {
            // Here setBlock keeps the same block, so onPlace returns early.
            sl.setBlock(pos, state.setValue(CHARGES, target), Block.UPDATE_ALL);
        }
        sl.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1.0F, 1.0F);

        // Announce a level-up, otherwise show the node's progress.
        if (gained > 0) {
            ExpansionManager.maybeExpand(sl, GlobalPos.of(level.dimension(), pos.immutable()), data);
            player.displayClientMessage(Component.literal(BrainNodeEvents.phaseBanner(econ.getLevel())), false);
        } else {
            // Without a level-up the chat line comes from info, which may instead name missing
            // tribute items.
            player.displayClientMessage(info(sl, econ), false);
        }
        return ItemInteractionResult.CONSUME;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.SUCCESS;
        ServerLevel sl = (ServerLevel) level;
        BrainNodeData data = BrainNodeData.get(sl.getServer());
        BrainNodeData.Econ econ = data.econ(GlobalPos.of(level.dimension(), pos.immutable()));
        if (player instanceof ServerPlayer sp) {
            // Holds three defender-type counts, sent in index order 0, 1 and 2.
            int[] defenders = BrainNodeEvents.countDefenderTypes(sl, pos);
            // This count comes from the level-wide infection data, not from this node's
            // surroundings.
            int fertilized = InfectionData.get(sl).convertedCount();
            GlobalPos brainGp = GlobalPos.of(sl.dimension(), pos.immutable());
            List<String> reflexLog = BrainReflexes.logFor(brainGp);
            List<String> organicLog = OrganicMass.logFor(brainGp);
            ReputationData rep = ReputationData.get(sl.getServer());
            // The packet carries level, cap, stored emeralds, next cost, the three defender
            // counts, the converted count, organic points, this player's reputation, the three
            // logs and the two tribute strings, where an empty string means nothing to show.
            ModNetwork.sendTo(sp,
                    new OpenBrainNodeScreenPacket(econ.getLevel(), BrainNodeData.MAX_LEVEL, econ.getEmeralds(), econ.costForNext(),
                            defenders[0], defenders[1], defenders[2], fertilized, econ.getOrganicPoints(),
                            rep.get(sp.getUUID()), reflexLog, organicLog, rep.logLines(),
                            metalTribute(sl, econ), progressOverride(sl, econ)));
        }
        // Non-server players receive nothing, yet the click is still consumed.
        return InteractionResult.CONSUME;
    }

    /**
     * Extends the donor's Hero of the Village effect by HERO_TICKS_PER_EMERALD per emerald
     * (amplifier 0, not curable) and removes Enemy of the Village.
     */
    private static void grantDonationHero(ServerPlayer player, int emeralds) {
        if (emeralds <= 0) return;                 // nothing donated, nothing earned
        // No hero buff while players are configured as hostile.
        if (Config.playerIsHostile()) return;
        // Any remaining duration is carried over, so 300 ticks left plus 3 emeralds gives 300 + 3
        // * 1200 = 3900 ticks.
        MobEffectInstance current = player.getEffect(MobEffects.HERO_OF_THE_VILLAGE);
        int remaining = current != null ? current.getDuration() : 0;
        int newDuration = remaining + emeralds * HERO_TICKS_PER_EMERALD;  // accumulate
        // The flags are ambient false, particles hidden and icon shown.
        MobEffectInstance hero = new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE,
                newDuration, 0, false, false, true);
        // Clearing the cure set keeps items that cure effects from removing it.
        hero.getCures().clear();
        player.addEffect(hero);
        // Hero and enemy standing exclude each other.
        player.removeEffect(ModEffects.ENEMY_OF_THE_VILLAGE);
    }

    /**
     * The item tribute the next upgrade wants, as held / needed per item; survival only.
     */
    private static String metalTribute(ServerLevel sl, BrainNodeData.Econ econ) {
        // Returns an empty string outside survival, at max level or when the level has no needs,
        // which the screen takes as nothing to show.
        if (!WorldModeData.isSurvival(sl.getServer())) return "";
        if (econ.isMaxLevel()) return "";
        List<UpgradeTribute.Need> needs = UpgradeTribute.needsFor(econ.getLevel());
        if (needs.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (UpgradeTribute.Need n : needs) {
            // Entries after the first are separated by gray spacing, and each reads held, then
            // needed, then the item name, as in 3 / 8 followed by the name.
            if (sb.length() > 0) sb.append("§7   ");
            sb.append("§6").append(econ.held(n.item())).append(" / ").append(n.count())
              .append(" ").append(new ItemStack(n.item()).getHoverName().getString());
        }
        return sb.toString();
    }

    /**
     * When the emerald cost is met but tribute items are still missing, names what is
     * missing for the next level; otherwise empty. Survival only.
     */
    private static String progressOverride(ServerLevel sl, BrainNodeData.Econ econ) {
        if (!WorldModeData.isSurvival(sl.getServer())) return "";
        if (econ.isMaxLevel() || econ.getEmeralds() < econ.costForNext()) return "";
        int lvl = econ.getLevel();
        // The two-character color prefix is why the later length checks compare against 2.
        StringBuilder sb = new StringBuilder("§e");
        for (UpgradeTribute.Need n : UpgradeTribute.needsFor(lvl)) {
            int missing = Math.max(0, n.count() - econ.held(n.item()));
            // Items already fully supplied are left out, so only real shortfalls are named.
            if (missing == 0) continue;
            if (sb.length() > 2) sb.append(", ");
            sb.append(missing).append(" ").append(new ItemStack(n.item()).getHoverName().getString());
        }
        // Length still 2 means nothing was missing, so tribute does not block the level and
        // nothing is returned.
        if (sb.length() <= 2) return "";
        // At level 3 with 8 wanted and 5 held of one item this ends as 3, the item name, then "to
        // level 4".
        sb.append(" to level ").append(lvl + 1);
        return sb.toString();
    }

    /** What the node still needs for its next level: emeralds and tribute items. */
    private static Component metalNeeded(BrainNodeData.Econ econ) {
        if (econ.isMaxLevel()) return Component.literal("§7The brain node is at its final stage.");
        int lvl = econ.getLevel();
        StringBuilder sb = new StringBuilder("§7Still needed: ");
        // The emerald shortfall is clamped at 0 and always shown, even when the cost is already
        // met.
        sb.append("§a").append(Math.max(0, econ.costForNext() - econ.getEmeralds())).append(" emerald");
        for (UpgradeTribute.Need n : UpgradeTribute.needsFor(lvl)) {
            int missing = Math.max(0, n.count() - econ.held(n.item()));
            if (missing > 0) {
                sb.append("§7, §6").append(missing).append(" ")
                        .append(new ItemStack(n.item()).getHoverName().getString());
            }
        }
        return Component.literal(sb.toString());
    }

    /**
     * Picks one of three lines: max level, blocked by tribute per progressOverride, or plain
     * emerald progress such as 40/64 emeralds to level 3.
     */
    private static Component info(ServerLevel sl, BrainNodeData.Econ econ) {
        if (econ.isMaxLevel()) return Component.literal("§aVillage Brain Node §7| Level §e"
                + econ.getLevel() + " §7(max) §7| §a" + econ.getEmeralds() + " §7emeralds stored");
        String blocked = progressOverride(sl, econ);
        if (!blocked.isEmpty()) return Component.literal("§aVillage Brain Node §7| Level §e" + econ.getLevel()
                + " §7| still needs " + blocked);
        return Component.literal("§aVillage Brain Node §7| Level §e" + econ.getLevel() + " §7| §a" + econ.getEmeralds()
                + "§7/§a" + econ.costForNext() + " §7emeralds to level §e" + (econ.getLevel() + 1));
    }

    /**
     * Hitting the node is reported to the reputation system, whether or not the block
     * ends up broken.
     */
    @Override
    public void attack(BlockState state, Level level, BlockPos pos, Player player) {
        // Runs on every hit that starts breaking, before any block removal, so repeated hits
        // report repeatedly.
        super.attack(state, level, pos, player);
        if (level.isClientSide) return;
        if (player instanceof ServerPlayer sp) {
            ReputationEvents.onMinedBrainNode(sp);
        }
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.onPlace(state, level, pos, oldState, moved);
        // Skipping when the old state is this block means CHARGES-only rewrites via setBlock don't
        // register the node twice.
        if (level.isClientSide || oldState.is(this)) return;
        ServerLevel sl = (ServerLevel) level;
        BrainNodeData data = BrainNodeData.get(sl.getServer());
        GlobalPos gp = GlobalPos.of(level.dimension(), pos.immutable());
        data.addBlock(gp);
        BrainNodeEvents.scheduleBirthScouts(sl, pos);
        // Sync charges to the level already stored for this position.
        int target = chargesForLevel(data.econ(gp).getLevel());
        // A node placed where a level-3 economy is stored starts at the default 1 and is raised to
        // 3 here.
        if (state.getValue(CHARGES) != target) {
            sl.setBlock(pos, state.setValue(CHARGES, target), Block.UPDATE_ALL);
        }
    }

    // Silk-touch bookkeeping: a silk-touch break records its position and tick so
    // onRemove can tell a clean pickup (within one tick) from a destruction.
    private static long cleanBreakPos = Long.MIN_VALUE;
    private static long cleanBreakTick = Long.MIN_VALUE;   // never-game-time sentinel

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.isClientSide) {
            int silk = EnchantmentHelper.getItemEnchantmentLevel(
                    ModEnchantments.holder(level.registryAccess(), Enchantments.SILK_TOUCH), player.getMainHandItem());
            // Only the main-hand item is checked for silk touch.
            if (silk > 0) {
                cleanBreakPos = pos.asLong();
                cleanBreakTick = level.getGameTime();
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ItemStack tool = params.getOptionalParameter(LootContextParams.TOOL);
        // A drop with no tool, as from an explosion, yields nothing.
        int silk = tool == null ? 0 : EnchantmentHelper.getItemEnchantmentLevel(
                ModEnchantments.holder(params.getLevel().registryAccess(), Enchantments.SILK_TOUCH), tool);
        // Only silk touch returns the block itself, and any other tool drops nothing.
        return silk > 0 ? List.of(new ItemStack(this)) : List.of();
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Skipped when the new state is this block, so CHARGES changes keep the stored data.
        if (!level.isClientSide && !newState.is(this)) {
            ServerLevel sl = (ServerLevel) level;
            BrainNodeData data = BrainNodeData.get(sl.getServer());
            // Drop the stored data for this node.
            GlobalPos key = GlobalPos.of(level.dimension(), pos.immutable());
            data.removeBlock(key);
            data.removeWallPlan(key);
            BrainNodeEvents.clearSurveyBackoff(key);
            // A record made at tick 1000 counts as clean if removal happens at tick 1000 or 1001.
            boolean cleanBreak = cleanBreakPos == pos.asLong()
                    && level.getGameTime() - cleanBreakTick <= 1;
            // A silk-touch pickup is not treated as the node being destroyed.
            if (!cleanBreak) {
                BrainNodeEvents.recordRemoval(key);
                UnleashedManager.onNodeDestroyed(sl, pos.immutable());
            }
        }
        // Cleanup runs before the superclass removal.
        super.onRemove(state, level, pos, newState, moved);
    }
}
