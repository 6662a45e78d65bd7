// Stand-in for Minecraft's LootContextTypes (class_173): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_173 {
	public static final class_176 field_1173 = new class_176("entity");

	private class_173() {
	}
}
