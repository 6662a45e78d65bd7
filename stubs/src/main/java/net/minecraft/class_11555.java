// Stand-in for Minecraft's PackVersion (class_11555): just what this project calls, for its tests and start.
package net.minecraft;

/** A pack format version, major.minor. */
public record class_11555(int comp_4416, int minor) implements Comparable<class_11555> {
	public static class_11555 method_72319(int major) {
		return new class_11555(major, 0);
	}

	/** The range holding just this version. */
	public class_6497<class_11555> method_72318() {
		return new class_6497<>(this, this);
	}

	/** The highest major version a pack may still declare in the legacy supported_formats field. */
	public static int method_72325(class_3264 type) {
		return type == class_3264.field_14188 ? 64 : 81;
	}

	@Override
	public int compareTo(class_11555 other) {
		return comp_4416 != other.comp_4416 ? Integer.compare(comp_4416, other.comp_4416) : Integer.compare(minor, other.minor);
	}

	@Override
	public String toString() {
		return comp_4416 + "." + minor;
	}
}
