// Stand-in for Minecraft's DoubleBlockHalf (class_2756): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_2756 {
	field_12609, field_12607
}
