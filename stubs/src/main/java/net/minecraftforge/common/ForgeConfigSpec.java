// Stand-in for Forge's ForgeConfigSpec: values defined by path with defaults, read from a loaded TOML config;
// a value that is absent, of the wrong kind, out of range or refused by its validator reads as its default.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Config config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        this.values.forEach(value -> value.spec = this);
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /** Every value at its default, with its comment: what a new config file holds. */
    public CommentedConfig defaultConfig() {
        CommentedConfig defaults = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            defaults.set(value.path, value.defaultValue);
            if (value.comment != null) {
                defaults.setComment(value.path, value.comment);
            }
        }
        return defaults;
    }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String text) {
            comment = text;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(pathTo(name), defaultValue, takeComment()));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return define(name, defaultValue, defaultValue.getClass()::isInstance);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(pathTo(name), defaultValue, validator, takeComment()));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(pathTo(name), defaultValue, min, max, takeComment()));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathTo(name), defaultValue, min, max, takeComment()));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> pathTo(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return List.copyOf(full);
        }

        private String takeComment() {
            String taken = comment;
            comment = null;
            return taken;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.comment = comment;
        }

        /**
         * Reads the loaded config on every call and gives the default while none is set, whereas
         * Forge caches the value and throws if it is read before its config has loaded.
         */
        public T get() {
            Object raw = spec == null || spec.config == null ? null : spec.config.get(path);
            // A value that fails its check reads as the default here but stays in the file
            // unchanged; Forge corrects such entries in the file when it loads it.
            return raw != null && validator.test(raw) ? convert(raw) : defaultValue;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, Boolean.class::isInstance, comment);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max, comment);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, raw -> raw instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max, comment);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
