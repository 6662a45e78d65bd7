// Stand-in for Minecraft's MathHelper (class_3532): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_3532 {
	private class_3532() {
	}

	public static float method_15363(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	/**
	 * Exact sine here; Minecraft reads a lookup table, so its values differ slightly.
	 */
	public static float method_15374(float value) {
		return (float) Math.sin(value);
	}

	public static int method_15386(float value) {
		return (int) Math.ceil(value);
	}
}
