// Stand-in for Minecraft's BlockRenderLayer (class_11515): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_11515 {
	/** CUTOUT: fully transparent pixels are not drawn. */
	field_60925
}
