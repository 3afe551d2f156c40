package com.example.villagefightsback.compat;

import com.example.villagefightsback.Config;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;

/**
 * The villagers and guards the mod spawns: the guard villagers mod's guard where it is loaded,
 * MCA's villagers where MCA is loaded and Config.MCA_COMPAT is on, vanilla villagers otherwise.
 */
public final class MCACompat {
    private MCACompat() {}

    public static final String MCA = "mca";
    public static final String GUARD_VILLAGERS = "guardvillagers";
    /** Persistent flag on a villager this mod made a guard. */
    public static final String NBT_GUARD = "vgun_guard";

    private static final ResourceLocation GUARD_ID =
            ResourceLocation.fromNamespaceAndPath(GUARD_VILLAGERS, "guard");
    private static final ResourceLocation[] MCA_VILLAGERS = {
            ResourceLocation.fromNamespaceAndPath(MCA, "male_villager"),
            ResourceLocation.fromNamespaceAndPath(MCA, "female_villager")};

    /** MCA is loaded and the config asks for its villagers. */
    private static boolean mcaActive() {
        return ModList.get().isLoaded(MCA) && Config.MCA_COMPAT.get();
    }

    /** One of MCA's villager types, or null when none is registered. */
    private static EntityType<?> mcaVillagerType(RandomSource random) {
        ResourceLocation id = MCA_VILLAGERS[random.nextInt(MCA_VILLAGERS.length)];
        return BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
    }

    /** A new villager, not yet added to the level. */
    public static Villager createVillager(ServerLevel level) {
        if (mcaActive()) {
            EntityType<?> type = mcaVillagerType(level.getRandom());
            Entity e = type == null ? null : type.create(level);
            if (e instanceof Villager v) return v;
            if (e != null) e.discard();
        }
        return EntityType.VILLAGER.create(level);
    }

    /** The type spawned as a guard. */
    public static EntityType<?> guardType(RandomSource random) {
        if (ModList.get().isLoaded(GUARD_VILLAGERS)) {
            EntityType<?> guard = BuiltInRegistries.ENTITY_TYPE.getOptional(GUARD_ID).orElse(null);
            if (guard != null) return guard;
        }
        if (mcaActive()) {
            EntityType<?> type = mcaVillagerType(random);
            if (type != null) return type;
        }
        return EntityType.VILLAGER;
    }

    /** Makes a freshly spawned mob of {@link #guardType} a guard: villagers are flagged and armed. */
    public static void makeGuard(Mob mob) {
        if (GUARD_ID.equals(BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()))) return;
        mob.getPersistentData().putBoolean(NBT_GUARD, true);
        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        if (mob instanceof Villager v) VillagerRoleTags.mirror(v);
    }

    /** An MCA villager turned hostile (MCA's zombie villagers). */
    public static boolean isHostileVillager(Entity e) {
        if (e == null) return false;
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        return id != null && MCA.equals(id.getNamespace()) && id.getPath().contains("zombie");
    }

    /** An MCA villager made a guard. */
    public static boolean isMcaGuard(Entity e) {
        if (e == null) return false;
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        return id != null && MCA.equals(id.getNamespace()) && e.getPersistentData().getBoolean(NBT_GUARD);
    }
}
