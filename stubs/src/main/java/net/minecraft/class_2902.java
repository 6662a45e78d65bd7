// Stand-in for Minecraft's Heightmap (class_2902): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_2902 {
	private class_2902() {
	}

	/** Which blocks a heightmap counts. */
	public enum class_2903 {
		field_13194
	}
}
