// Stand-in for Minecraft's BiomeColors (class_1163): just what this project calls, for its tests and start.
package net.minecraft;

/** Colours of the biome at a position, as RGB ints. */
public final class class_1163 {
	private class_1163() {
	}

	public static int method_4962(class_1920 world, class_2338 pos) {
		return world.getBiome(pos).grassColor();
	}

	public static int method_4966(class_1920 world, class_2338 pos) {
		return world.getBiome(pos).foliageColor();
	}

	public static int method_68163(class_1920 world, class_2338 pos) {
		return world.getBiome(pos).dryFoliageColor();
	}

	public static int method_4961(class_1920 world, class_2338 pos) {
		return world.getBiome(pos).waterColor();
	}
}
