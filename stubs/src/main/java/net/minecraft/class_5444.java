// Stand-in for Minecraft's FeaturePlacementContext (class_5444): the world a placement reads.
package net.minecraft;

public record class_5444(class_5281 method_34383) {
	/** The heightmap: the first position above the top block that is not air. */
	public int method_30460(class_2902.class_2903 type, int x, int z) {
		for (int y = method_34383.method_31600(); y >= method_34383.method_31607(); y--) {
			if (!method_34383.method_8320(new class_2338(x, y, z)).isAir()) return y + 1;
		}
		return method_34383.method_31607();
	}

	public int method_33868() {
		return method_34383.method_31607();
	}
}
