// Stand-in for Cloth Config's AbstractConfigListEntry: one labelled value on a config screen, for this project.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.class_2561;

public abstract class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;
    private final Class<?> type;
    private T value;
    private final T defaultValue;
    private final T min;
    private final T max;
    private final List<class_2561> tooltip;
    private final Consumer<T> saveConsumer;
    private final Function<Enum, class_2561> enumNameProvider;

    /** {@code type} null means a text-only entry that holds no value. */
    protected AbstractConfigListEntry(class_2561 fieldName, Class<?> type, T value, T defaultValue, T min, T max,
            List<class_2561> tooltip, Consumer<T> saveConsumer, Function<Enum, class_2561> enumNameProvider) {
        this.fieldName = fieldName;
        this.type = type;
        this.value = value;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
        this.enumNameProvider = enumNameProvider;
    }

    public class_2561 getFieldName() { return fieldName; }

    public T getValue() { return value; }

    public List<class_2561> getTooltip() { return tooltip; }

    /** The value as the player reads it (an enum through its name provider). */
    public class_2561 getValueText() {
        if (value instanceof Enum<?> e && enumNameProvider != null) return enumNameProvider.apply(e);
        return class_2561.method_43470(String.valueOf(value));
    }

    /**
     * Sets the value as the player would: numbers may be typed as strings, enums given by name.
     * Refused (false) for a wrong type, a number outside min/max, or a text-only entry.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean setValue(Object v) {
        if (type == null) return false;
        try {
            if (v instanceof String s && type == Float.class) v = Float.parseFloat(s.trim());
            if (v instanceof String s && type == Integer.class) v = Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (v instanceof String s && type.isEnum()) {
            for (Object c : type.getEnumConstants()) if (((Enum<?>) c).name().equalsIgnoreCase(s)) v = c;
        }
        if (v instanceof Number n && type == Float.class) v = n.floatValue();
        if (v instanceof Number n && type == Integer.class && n.doubleValue() == n.intValue()) v = n.intValue();
        if (!type.isInstance(v)) return false;
        if (min != null && ((Comparable) v).compareTo(min) < 0 || max != null && ((Comparable) v).compareTo(max) > 0) return false;
        value = (T) v;
        return true;
    }

    /** Hands the current value to the save consumer, as pressing Save does. */
    public void save() {
        if (saveConsumer != null && type != null) saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return fieldName.getString() + (type == null ? "" : " = " + getValueText().getString());
    }
}
