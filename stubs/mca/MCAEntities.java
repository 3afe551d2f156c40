// Stand-in for mca (a mod the game may load beside this one): its villager entity types, registered when a test asks.
package mca;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.neoforge.common.CommonHooks;

public final class MCAEntities {
    private MCAEntities() {}

    public static EntityType<Villager> register(String name) {
        EntityType<Villager> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, "mca:" + name,
                EntityType.Builder.<Villager>of(Villager::new, MobCategory.MISC).build(name));
        CommonHooks.getAttributesView().put(type, Villager.createAttributes().build());
        return type;
    }
}
