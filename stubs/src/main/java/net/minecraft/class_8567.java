// Stand-in for Minecraft's LootWorldContext (class_8567): the parameters a loot roll sees.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public record class_8567(class_3218 world, Map<class_169<?>, Object> parameters, float luck) {
	/** Collects loot parameters. */
	public static final class class_8568 {
		private final class_3218 world;
		private final Map<class_169<?>, Object> parameters = new HashMap<>();
		private float luck;

		public class_8568(class_3218 world) {
			this.world = world;
		}

		public <T> class_8568 method_51874(class_169<T> parameter, T value) {
			parameters.put(parameter, value);
			return this;
		}

		public <T> class_8568 method_51877(class_169<T> parameter, T value) {
			if (value != null) parameters.put(parameter, value);
			return this;
		}

		public class_8568 method_51871(float luck) {
			this.luck = luck;
			return this;
		}

		public class_3218 method_51870() {
			return world;
		}

		/**
		 * The context type is ignored here, so any parameter set passes; the game's build checks
		 * the set against it and throws when a required parameter is missing or a parameter it
		 * does not allow is present.
		 */
		public class_8567 method_51875(class_176 type) {
			return new class_8567(world, java.util.Collections.unmodifiableMap(new HashMap<>(parameters)), luck);
		}
	}
}
