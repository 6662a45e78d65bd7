// Stand-in for Minecraft's Registry (class_2378): a map of ids to entries, just what this project calls.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
	private final class_5321<? extends class_2378<T>> key;
	private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
	private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

	public class_2378(class_5321<? extends class_2378<T>> key) {
		this.key = key;
	}

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		registry.add(id, entry);
		return entry;
	}

	public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
		registry.add(key.getValue(), entry);
		return entry;
	}

	public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
		return registry.add(id, entry);
	}

	/**
	 * Registrations are accepted at any time in this stub, whereas Minecraft's registries throw
	 * IllegalStateException once frozen after bootstrap.
	 */
	private class_6880.class_6883<T> add(class_2960 id, T entry) {
		if (byId.containsKey(id)) {
			throw new IllegalStateException("Duplicate registration of " + id + " in " + key.getValue());
		}
		class_6880.class_6883<T> ref = new class_6880.class_6883<>(class_5321.method_29179(key, id), entry);
		byId.put(id, ref);
		byValue.put(entry, ref);
		return ref;
	}

	public class_2960 method_10221(T entry) {
		class_6880.class_6883<T> ref = byValue.get(entry);
		return ref == null ? null : ref.key().getValue();
	}

	public T get(class_2960 id) {
		class_6880.class_6883<T> ref = byId.get(id);
		return ref == null ? null : ref.comp_349();
	}

	@Override
	public java.util.Iterator<T> iterator() {
		return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
	}
}
