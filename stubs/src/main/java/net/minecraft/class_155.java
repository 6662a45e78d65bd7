// Stand-in for Minecraft's SharedConstants (class_155): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_155 {
	private static final class_6489 GAME_VERSION = new class_6489("1.21.11", class_11555.method_72319(75), class_11555.method_72319(94));

	private class_155() {
	}

	public static class_6489 method_16673() {
		return GAME_VERSION;
	}
}
