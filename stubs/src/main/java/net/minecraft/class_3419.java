// Stand-in for Minecraft's SoundCategory (class_3419): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_3419 {
	field_15245, field_15248, field_15251
}
