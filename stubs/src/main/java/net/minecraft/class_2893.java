// Stand-in for Minecraft's GenerationStep (class_2893): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_2893 {
	private class_2893() {
	}

	/** The order features generate in. */
	public enum class_2895 {
		field_13177, field_13178
	}
}
