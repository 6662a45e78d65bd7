// Stand-in for Minecraft's GameRules (class_1928): rule values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1928 {
	public static final class_4313<Integer> field_19399 = new class_4313<>("randomTickSpeed", 3);

	private final Map<class_4313<?>, Object> values = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> T method_76185(class_4313<T> rule) {
		return (T) values.getOrDefault(rule, rule.defaultValue());
	}

	public <T> void set(class_4313<T> rule, T value) {
		values.put(rule, value);
	}

	/** A game rule and its default. */
	public record class_4313<T>(String name, T defaultValue) {
	}
}
