// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): hooks the game's stand-in calls to post NeoForge events.
package net.neoforged.neoforge.common;

import java.util.HashMap;
import java.util.Map;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

public class CommonHooks {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> ATTRIBUTES = new HashMap<>();

    private CommonHooks() {}

    /**
     * The live map is returned and callers can change it, unlike NeoForge, whose attributes view
     * is unmodifiable.
     */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView() {
        return ATTRIBUTES;
    }

    public static boolean onLivingDeath(LivingEntity entity, DamageSource src) {
        return NeoForge.EVENT_BUS.post(new LivingDeathEvent(entity, src)).isCanceled();
    }

    public static LivingShieldBlockEvent onDamageBlock(LivingEntity blocker, DamageContainer container,
            boolean originalBlocked) {
        return NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(blocker, container, originalBlocked));
    }

    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> generatedLoot,
            LootContext context) {
        context.setQueriedLootTableId(lootTableId);
        for (var mod : LootModifierManager.getAllLootMods()) generatedLoot = mod.apply(generatedLoot, context);
        return generatedLoot;
    }
}
