// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): an enum block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    /**
     * The class is dropped here, while the game keeps it.
     */
    protected EnumProperty(String name, Class<T> clazz, List<T> values) {
        super(name, values);
    }

    @SafeVarargs
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz,
                                                                                   T... values) {
        return new EnumProperty<>(name, clazz, List.of(values));
    }
}
