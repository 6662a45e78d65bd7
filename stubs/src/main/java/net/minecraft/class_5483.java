// Stand-in for Minecraft's SpawnSettings (class_5483): the monsters a biome spawns.
package net.minecraft;

import java.util.List;

public record class_5483(List<class_1964> monsters) {
	/** One mob a biome may spawn. */
	public record class_1964(class_1299<?> comp_3488, int minGroupSize, int maxGroupSize) {
	}
}
