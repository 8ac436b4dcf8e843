// Stand-in for Forge's ForgeConfigSpec (host not available here): declares config values and loads them from a commented toml file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    // Reads the file (created when missing); when a value is missing or of the wrong type (then put back to its
    // default), out of range (then clamped to the nearest bound) or a comment differs, the file is written again in spec order.
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean changed = !Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                changed |= value.read(config);
            }
            if (changed) {
                config.clear(); // keys the spec doesn't know are dropped
                for (ConfigValue<?> value : values) {
                    config.set(value.path, value.value);
                    config.setComment(value.path, value.comment);
                }
                config.save();
            }
        }
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        /**
         * A pop with nothing left on the path fails here with the list's
         * IndexOutOfBoundsException, where Forge checks the depth first and throws
         * IllegalArgumentException.
         */
        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, null, o -> o instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(), name, def, min + " ~ " + max, o -> o instanceof Integer || o instanceof Long
                    ? (int) Math.max(min, Math.min(max, ((Number) o).longValue())) : null);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, min + " ~ " + max,
                    o -> o instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : null);
        }

        private <T, V extends ConfigValue<T>> V add(V added, String name, T def, String range, Function<Object, T> convert) {
            ConfigValue<T> value = added;
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            value.path = List.copyOf(valuePath);
            value.def = def;
            value.convert = convert;
            value.comment = range == null ? comment : (comment == null ? "" : comment + "\n") + "Range: " + range;
            comment = null;
            values.add(value);
            return added;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private ForgeConfigSpec spec;
        private List<String> path;
        private T def;
        private T value;
        private String comment;
        private Function<Object, T> convert; // gives null for a raw value of the wrong type, clamps one out of range

        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Config value " + String.join(".", path) + " read before its config was loaded");
            }
            return value;
        }

        /**
         * Forge's set throws when the spec has no loaded config yet, and otherwise also stores the
         * value in that config so a later save writes it. This stub accepts a value at any time
         * and only replaces the in-memory value, which the next load overwrites from the file.
         */
        public void set(T value) {
            this.value = value;
        }

        private boolean read(CommentedConfig config) {
            Object raw = config.get(path);
            T read = convert.apply(raw);
            value = read != null ? read : def;
            return read == null || !read.equals(raw) || !Objects.equals(config.getComment(path), comment);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
