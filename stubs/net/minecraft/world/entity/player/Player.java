// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a player: profile, inventory, abilities; its tick posts PlayerTickEvent.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.EventHooks;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0f);
    }

    /**
     * Fewer attributes than the game's Player, which also adds luck and the block and entity
     * interaction ranges.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED);
    }

    public Abilities getAbilities() { return abilities; }
    public GameProfile getGameProfile() { return gameProfile; }

    @Override
    public void tick() {
        EventHooks.firePlayerTickPre(this);
        super.tick();
        EventHooks.firePlayerTickPost(this);
    }

    /**
     * Unlike the game, this does not refuse in water or under levitation.
     */
    public boolean tryToStartFallFlying() {
        var chest = getItemBySlot(EquipmentSlot.CHEST);
        if (onGround() || fallFlying || !chest.getItem().canElytraFly(chest, this)) return false;
        fallFlying = true;
        return true;
    }

    public abstract boolean isCreative();

    @Override
    public Component getName() { return Component.literal(gameProfile.getName()); }

    public void displayClientMessage(Component message, boolean overlay) {}
}
