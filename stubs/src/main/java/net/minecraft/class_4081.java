// Stand-in for Minecraft's StatusEffectCategory (class_4081): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_4081 {
	field_18271, field_18272, field_18273
}
