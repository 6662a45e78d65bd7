// Stand-in for Minecraft's ResourcePackCompatibility (class_3281): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_3281 {
	TOO_OLD, TOO_NEW, COMPATIBLE;

	/** How a pack supporting range fits the game's current version. */
	public static class_3281 method_14436(class_6497<class_11555> range, class_11555 current) {
		if (range.maxInclusive().compareTo(current) < 0) {
			return TOO_OLD;
		}
		return range.minInclusive().compareTo(current) > 0 ? TOO_NEW : COMPATIBLE;
	}
}
