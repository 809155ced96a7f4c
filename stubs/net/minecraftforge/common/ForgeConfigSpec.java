// Stand-in for Forge 47 (not obtainable here): a config spec whose values are read from and saved to
// one "key = value" file (a plain subset of TOML).
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Only flat key = value lines are read, with the key matched against the whole path, whereas
     * Forge parses real TOML, where a dotted path names nested tables.
     */
    public void load(Path file) {
        this.file = file;
        // A missing file stays missing until save is called, whereas Forge writes a new file with
        // the defaults when it loads.
        if (!Files.exists(file)) return;
        try {
            for (String line : Files.readAllLines(file)) {
                int eq = line.indexOf('=');
                for (ConfigValue<?> value : values) {
                    if (eq > 0 && value.path.equals(line.substring(0, eq).trim())) value.read(line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        if (file == null) return;
        StringBuilder out = new StringBuilder();
        for (ConfigValue<?> value : values) {
            Object v = value.get();
            out.append(value.path).append(" = ").append(v instanceof String || v instanceof Enum
                    ? "\"" + v.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : v).append('\n');
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment text is dropped here, whereas Forge writes each comment above its entry in
         * the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, defaultValue));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        protected final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() { return value; }
        public void set(T value) { this.value = value; }

        // A value that does not fit the definition is left at its default, as Forge corrects it
        @SuppressWarnings("unchecked")
        void read(String text) {
            if (text.startsWith("\"")) text = text.substring(1, text.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
            try {
                Object v = defaultValue instanceof Boolean ? Boolean.valueOf(text)
                        : defaultValue instanceof Integer ? Integer.valueOf(text)
                        : defaultValue instanceof Enum<?> e ? Enum.valueOf(e.getDeclaringClass(), text) : text;
                if (valid(v)) value = (T) v;
            } catch (IllegalArgumentException ignored) {
            }
        }

        boolean valid(Object v) { return true; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean valid(Object v) { return (Integer) v >= min && (Integer) v <= max; }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue) {
            super(path, defaultValue);
        }
    }
}
