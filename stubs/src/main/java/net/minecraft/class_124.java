// Stand-in for Minecraft's Formatting (class_124): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_124 {
	field_1080
}
