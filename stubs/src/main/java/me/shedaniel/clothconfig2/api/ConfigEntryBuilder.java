// Stand-in for Cloth Config's ConfigEntryBuilder and its field builders: just what this project calls.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.class_2561;

/**
 * Unlike Cloth Config, whose start methods each return a builder type for their kind of field,
 * every start method here returns the one generic FieldBuilder, so min, max and an enum name
 * provider can be set on any field.
 */
public class ConfigEntryBuilder {
    public static ConfigEntryBuilder create() {
        return new ConfigEntryBuilder();
    }

    public FieldBuilder<Float> startFloatField(class_2561 label, float value) {
        return new FieldBuilder<>(label, Float.class, value);
    }

    public FieldBuilder<Integer> startIntField(class_2561 label, int value) {
        return new FieldBuilder<>(label, Integer.class, value);
    }

    public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new FieldBuilder<>(label, Boolean.class, value);
    }

    public <T extends Enum<?>> FieldBuilder<T> startEnumSelector(class_2561 label, Class<T> type, T value) {
        return new FieldBuilder<>(label, type, value);
    }

    public FieldBuilder<Void> startTextDescription(class_2561 text) {
        return new FieldBuilder<>(text, null, null);
    }

    public static class FieldBuilder<T> {
        private final class_2561 label;
        private final Class<?> type;
        private final T value;
        private T defaultValue;
        private T min;
        private T max;
        private List<class_2561> tooltip = List.of();
        private Consumer<T> saveConsumer;
        private Function<Enum, class_2561> enumNameProvider;

        FieldBuilder(class_2561 label, Class<?> type, T value) {
            this.label = label;
            this.type = type;
            this.value = value;
        }

        public FieldBuilder<T> setDefaultValue(T v) { defaultValue = v; return this; }

        public FieldBuilder<T> setMin(T v) { min = v; return this; }

        public FieldBuilder<T> setMax(T v) { max = v; return this; }

        public FieldBuilder<T> setTooltip(class_2561... lines) { tooltip = List.of(lines); return this; }

        public FieldBuilder<T> setSaveConsumer(Consumer<T> c) { saveConsumer = c; return this; }

        public FieldBuilder<T> setEnumNameProvider(Function<Enum, class_2561> p) { enumNameProvider = p; return this; }

        public AbstractConfigListEntry<T> build() {
            return new AbstractConfigListEntry<>(label, type, value, defaultValue, min, max, tooltip, saveConsumer, enumNameProvider) {};
        }
    }
}
