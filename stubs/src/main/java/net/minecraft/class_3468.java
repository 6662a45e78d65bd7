// Stand-in for Minecraft's Stats (class_3468): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_3468 {
	public static final class_2960 field_15412 = class_2960.method_60655("minecraft", "pot_flower");

	private class_3468() {
	}
}
