// Stand-in for Minecraft's ResourcePackSource (class_5352): just what this project calls, for its tests and start.
package net.minecraft;

public record class_5352(String name) {
	/** NONE */
	public static final class_5352 field_25347 = new class_5352("none");
	public static final class_5352 BUILTIN = new class_5352("builtin");
}
