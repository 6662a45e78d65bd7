// Stand-in for Minecraft's BlockRenderView (class_1920): light, sky and biome at a position.
package net.minecraft;

import net.minecraft.world.biome.Biome;

public interface class_1920 extends class_1922 {
	int method_22335(class_2338 pos, int ambientDarkness);

	boolean method_8311(class_2338 pos);

	Biome getBiome(class_2338 pos);
}
