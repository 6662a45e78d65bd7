// Stand-in for Minecraft's RegistryEntry (class_6880): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_6880<T> {
	T comp_349();

	/** A registered entry with its key. */
	final class class_6883<T> implements class_6880<T> {
		private final class_5321<T> key;
		private final T value;

		class_6883(class_5321<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public class_5321<T> key() {
			return key;
		}

		@Override
		public T comp_349() {
			return value;
		}

		@Override
		public String toString() {
			return "Reference{" + key.getValue() + "}";
		}
	}
}
