// Stand-in for Minecraft's Properties (class_2741): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_2741 {
	public static final class_2754<class_2756> field_12533 = new class_2754<>("half", class_2756.class);

	private class_2741() {
	}
}
