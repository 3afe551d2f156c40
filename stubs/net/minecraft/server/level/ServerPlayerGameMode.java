// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a player's game mode and its interactions with blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
    public boolean isCreative() { return gameModeForPlayer == GameType.CREATIVE; }

    public boolean changeGameModeForPlayer(GameType gameModeForPlayer) {
        if (gameModeForPlayer == this.gameModeForPlayer) return false;
        this.gameModeForPlayer = gameModeForPlayer;
        player.getAbilities().instabuild = isCreative();
        return true;
    }

    // Digging takes no time: the block breaks when the player stops.
    public void handleBlockBreakAction(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction face,
                                       int maxBuildHeight, int sequence) {
        // Build height, sequence and reach are not checked here; the game rejects out-of-reach or
        // too-high positions.
        if (action == ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK) destroyBlock(pos);
        if (action != ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK) return;
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face,
                PlayerInteractEvent.LeftClickBlock.Action.START)).isCanceled()) return;
        BlockState state = player.level().getBlockState(pos);
        state.attack(player.level(), pos, player);
        if (isCreative() || state.getDestroySpeed(player.level(), pos) == 0.0f) destroyBlock(pos);
    }

    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Adventure and spectator players are not stopped here as in the game, and the held tool
        // is not worn down.
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        state = state.getBlock().playerWillDestroy(level, pos, state, player);
        if (!level.removeBlock(pos, false)) return false;
        state.getBlock().destroy(level, pos, state);
        if (!isCreative()) state.getBlock().playerDestroy(level, player, pos, state, blockEntity, player.getMainHandItem().copy());
        return true;
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                       BlockHitResult hitResult) {
        // No RightClickBlock event fires and sneaking does not skip the block's own use, unlike
        // NeoForge's useItemOn.
        BlockState state = level.getBlockState(hitResult.getBlockPos());
        ItemInteractionResult itemResult = state.useItemOn(stack, level, player, hand, hitResult);
        if (itemResult == ItemInteractionResult.SUCCESS) return InteractionResult.SUCCESS;
        if (itemResult == ItemInteractionResult.CONSUME) return InteractionResult.CONSUME;
        InteractionResult result = hand == InteractionHand.MAIN_HAND ? state.useWithoutItem(level, player, hitResult) : InteractionResult.PASS;
        if (result != InteractionResult.PASS || stack.isEmpty()) return result;
        return stack.getItem().useOn(new UseOnContext(player, hand, hitResult));
    }
}
