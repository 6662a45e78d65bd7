// Stand-in for Minecraft's ActionResult (class_1269): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_1269 {
	class_9859 field_5811 = new class_9859();
	class_9860 field_5812 = new class_9860();

	/** The action did nothing; the next handler runs. */
	final class class_9859 implements class_1269 {
		@Override
		public String toString() {
			return "PASS";
		}
	}

	/** The action happened. */
	final class class_9860 implements class_1269 {
		@Override
		public String toString() {
			return "SUCCESS";
		}
	}
}
