// Stand-in for Minecraft's GameEvent (class_5712): just what this project calls, for its tests and start.
package net.minecraft;

public record class_5712(String name) {
	public static final class_6880<class_5712> field_28733 = () -> new class_5712("block_change");
}
