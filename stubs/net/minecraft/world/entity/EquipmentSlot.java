// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the hand and armor slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(EquipmentSlot.Type.HAND),
    OFFHAND(EquipmentSlot.Type.HAND),
    FEET(EquipmentSlot.Type.HUMANOID_ARMOR),
    LEGS(EquipmentSlot.Type.HUMANOID_ARMOR),
    CHEST(EquipmentSlot.Type.HUMANOID_ARMOR),
    HEAD(EquipmentSlot.Type.HUMANOID_ARMOR),
    BODY(EquipmentSlot.Type.ANIMAL_ARMOR);

    private final Type type;

    EquipmentSlot(Type type) {
        this.type = type;
    }

    public Type getType() { return type; }

    public enum Type {
        HAND,
        HUMANOID_ARMOR,
        ANIMAL_ARMOR
    }
}
