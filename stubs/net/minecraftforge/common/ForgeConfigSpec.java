// Stand-in for Forge's ForgeConfigSpec: config keys with defaults and comments, read from a night-config file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void setConfig(CommentedConfig config) {
        this.config = config;
    }

    // Puts each missing or mistyped key back to its default and writes every comment; true when anything changed.
    public boolean correct(CommentedConfig config) {
        boolean changed = false;
        for (ConfigValue<?> value : this.values) {
            Object current = config.get(value.path);
            // Unlike Forge, keys that are not in the spec are left in place rather than removed.
            if (current == null || !value.defaultValue.getClass().isInstance(current)) {
                config.set(value.path, value.defaultValue);
                changed = true;
            }
            if (value.comment != null && !value.comment.equals(config.getComment(value.path))) {
                config.setComment(value.path, value.comment);
                changed = true;
            }
        }
        return changed;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, this.comment);
            this.comment = null;
            this.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(this.values));
            this.values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @Override
        public T get() {
            CommentedConfig config = this.spec.config;
            Object value = config == null ? null : config.get(this.path);
            // Before any config is set this returns the default, whereas Forge throws when the
            // config is not yet loaded.
            return this.defaultValue.getClass().isInstance(value) ? (T) this.defaultValue.getClass().cast(value) : this.defaultValue;
        }
    }
}
