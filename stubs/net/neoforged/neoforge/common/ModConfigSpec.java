// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a mod's config: sections, typed values with ranges, loaded from TOML.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public void acceptConfig(UnmodifiableConfig data) {
        for (ConfigValue<?> value : values) {
            value.load(data);
        }
    }

    private static boolean inRange(Object raw, double min, double max) {
        return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment lines are dropped here, whereas NeoForge's builder attaches them to the next
         * defined value and writes them into the TOML file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
                    && inRange(raw, min, max) ? ((Number) raw).intValue() : null);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path, defaultValue,
                    raw -> inRange(raw, min, max) ? ((Number) raw).doubleValue() : null);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), path, List.copyOf(defaultValue), raw -> raw instanceof List<?> list
                    && !list.isEmpty() && list.stream().allMatch(elementValidator) ? (List<? extends T>) List.copyOf(list) : null);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        // converter: null for a wrong or out-of-range value, which the default then replaces
        private <T, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, Function<Object, T> converter) {
            value.path = new ArrayList<>(currentPath);
            value.path.add(path);
            value.defaultValue = defaultValue;
            value.value = defaultValue;
            value.converter = converter;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        T defaultValue;
        Function<Object, T> converter;
        T value;

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        @Override
        public T get() {
            return value;
        }

        /**
         * Only the in-memory value changes here; NeoForge's set also writes the value into the
         * loaded config data.
         */
        public void set(T value) {
            this.value = value;
        }

        void load(UnmodifiableConfig data) {
            Object raw = data.get(path);
            T converted = raw == null ? null : converter.apply(raw);
            value = converted == null ? defaultValue : converted;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
