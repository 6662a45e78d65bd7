// Stand-in for Minecraft's StateManager (class_2689): the states of a block, one per property combination.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2689<O, S> {
	/** Makes a state of an owner from its property values. */
	public interface Factory<O, S> {
		S create(O owner, Map<class_2769<?>, Comparable<?>> values, class_2689<O, S> manager);
	}

	private final O owner;
	private final List<class_2769<?>> properties;
	private final Factory<O, S> factory;
	private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new HashMap<>();

	private class_2689(O owner, List<class_2769<?>> properties, Factory<O, S> factory) {
		this.owner = owner;
		this.properties = properties;
		this.factory = factory;
	}

	S state(Map<class_2769<?>, Comparable<?>> values) {
		// States are made lazily on first request here, whereas Minecraft builds every combination
		// when the manager is built.
		return states.computeIfAbsent(values, v -> factory.create(owner, v, this));
	}

	public S method_11664() {
		Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
		properties.forEach(p -> values.put(p, p.getValues().get(0)));
		return state(values);
	}

	/** Collects the properties of a block. */
	public static final class class_2690<O, S> {
		private final O owner;
		private final List<class_2769<?>> properties = new ArrayList<>();

		public class_2690(O owner) {
			this.owner = owner;
		}

		/**
		 * A repeated property is accepted silently here, whereas Minecraft's builder throws
		 * IllegalArgumentException for a duplicate name.
		 */
		public class_2690<O, S> method_11667(class_2769<?>... added) {
			properties.addAll(List.of(added));
			return this;
		}

		public class_2689<O, S> build(Factory<O, S> factory) {
			return new class_2689<>(owner, List.copyOf(properties), factory);
		}
	}
}
