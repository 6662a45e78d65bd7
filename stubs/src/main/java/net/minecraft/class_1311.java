// Stand-in for Minecraft's SpawnGroup (class_1311): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_1311 {
	field_6302, field_17715
}
