// Stand-in for Forge 1.20.1.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Each value from the config: one missing, of another type or out of range gives the default. */
    public void load(com.electronwill.nightconfig.core.UnmodifiableConfig config) { values.forEach(v -> v.set(config.get(v.path))); }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * A dotted name stays one segment in this stub, while Forge splits it at the dots.
         */
        public void push(String name) { section.add(name); }
        public void pop() { section.remove(section.size() - 1); }
        public <T> ConfigValue<T> define(String key, T defaultValue) { return add(new ConfigValue<>(defaultValue), key); }
        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) { return add(new DoubleValue(defaultValue, min, max), key); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }

        private <V extends ConfigValue<?>> V add(V value, String key) {
            value.path.addAll(section);
            value.path.add(key);
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path = new ArrayList<>();
        final T defaultValue;
        T value;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }

        /**
         * Null before load in this stub, where Forge throws an IllegalStateException.
         */
        public T get() { return value; }

        @SuppressWarnings("unchecked")
        void set(Object raw) { value = defaultValue.getClass().isInstance(raw) ? (T) raw : defaultValue; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double defaultValue, double min, double max) { super(defaultValue); this.min = min; this.max = max; }

        @Override
        void set(Object raw) { value = raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : defaultValue; }
    }
}
