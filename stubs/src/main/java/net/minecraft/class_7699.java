// Stand-in for Minecraft's FeatureSet (class_7699): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_7699 {
	private static final class_7699 EMPTY = new class_7699();

	private class_7699() {
	}

	public static class_7699 method_45397() {
		return EMPTY;
	}
}
