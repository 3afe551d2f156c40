// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): one cause of damage: its type and the entities behind it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
    /**
     * The game may also carry a fixed source position; this stub has none.
     */
    public Vec3 getSourcePosition() { return directEntity != null ? directEntity.position() : null; }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }
}
