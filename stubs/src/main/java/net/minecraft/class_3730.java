// Stand-in for Minecraft's SpawnReason (class_3730): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_3730 {
	field_16459, field_16471, SPAWN_EGG
}
