// Stand-in for Minecraft's ResourceReloader (class_3302): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_3302 {
	/** Reloads from the store's resources; here a reload runs to the end before the next reloader starts. */
	void reload(class_11558 store);

	/** Store: what a reload hands each reloader. */
	final class class_11558 {
		private final class_3300 manager;

		public class_11558(class_3300 manager) {
			this.manager = manager;
		}

		public class_3300 method_72361() {
			return manager;
		}
	}
}
