// Stand-in for Minecraft's ConsumableComponent (class_10124): just what this project calls, for its tests and start.
package net.minecraft;

public record class_10124(float consumeSeconds, class_1839 useAction) {
	public static class_10125 method_62850() {
		return new class_10125();
	}

	/** Builds a consumable component. */
	public static final class class_10125 {
		private float seconds = 1.6f;
		private class_1839 action = class_1839.field_8950;

		public class_10125 method_62852(float seconds) {
			this.seconds = seconds;
			return this;
		}

		public class_10125 method_62853(class_1839 action) {
			this.action = action;
			return this;
		}

		public class_10124 method_62851() {
			return new class_10124(seconds, action);
		}
	}
}
