// Stand-in for Minecraft's Hand (class_1268): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_1268 {
	field_5808, field_5810
}
