// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a named block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.util.StringRepresentable;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public Collection<T> getPossibleValues() {
        return values;
    }

    public Optional<T> getValue(String name) {
        return values.stream()
                .filter(v -> (v instanceof StringRepresentable s ? s.getSerializedName() : v.toString()).equals(name))
                .findFirst();
    }
}
