// Stand-in for Minecraft's StatusEffect (class_1291): just what this project calls, for its tests and start.
package net.minecraft;

public class class_1291 {
	/**
	 * Category and colour are dropped here; Minecraft's StatusEffect keeps both.
	 */
	protected class_1291(class_4081 category, int color) {
	}
}
