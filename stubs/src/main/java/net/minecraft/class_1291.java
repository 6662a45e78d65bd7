// Stand-in for Minecraft's StatusEffect (class_1291): just what this project calls, for its tests and start.
package net.minecraft;

public class class_1291 {
	private final class_4081 category;
	private final int color;

	protected class_1291(class_4081 category, int color) {
		this.category = category;
		this.color = color;
	}

	public class_4081 getCategory() {
		return category;
	}

	public int getColor() {
		return color;
	}
}
