// Stand-in for Minecraft's BlockColorProvider (class_322): just what this project calls, for its tests and start.
package net.minecraft;

/** Tints a block; world and pos are null when the block is drawn outside a world. */
@FunctionalInterface
public interface class_322 {
	int method_1697(class_2680 state, class_1920 world, class_2338 pos, int tintIndex);
}
