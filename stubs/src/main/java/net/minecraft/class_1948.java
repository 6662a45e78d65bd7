// Stand-in for Minecraft's SpawnHelper (class_1948): the natural spawner over the biome's spawn entries.
package net.minecraft;

public final class class_1948 {
	/** Monsters that may be alive in a world at once. */
	public static final int MONSTER_CAP = 70;
	private static final class_5138 STRUCTURES = new class_5138();
	private static final class_2794 GENERATOR = new class_2794();

	private class_1948() {
	}

	private static boolean method_24934(class_3218 world, class_1311 group, class_5138 structures, class_2794 generator,
			class_5483.class_1964 entry, class_2338.class_2339 pos, double squaredDistance) {
		// This stub ignores structures, generator and squaredDistance; Minecraft's version uses
		// them to check the entry may spawn there.
		return entry.comp_3488().getSpawnGroup() == group && class_1317.method_56558(entry.comp_3488(), world, pos);
	}

	/** One spawn attempt in a chunk: a random spot on a block surface and a random spawn entry of the biome there. */
	public static void spawnEntitiesInChunk(class_3218 world, int chunkX, int chunkZ) {
		class_2338 origin = new class_2338(chunkX * 16, 0, chunkZ * 16);
		if (!world.method_22340(origin)) return;
		long monsters = world.getEntities().stream().filter(e -> !e.method_31481() && e.method_5864().getSpawnGroup() == class_1311.field_6302).count();
		if (monsters >= MONSTER_CAP) return;
		class_5819 random = world.field_9229;
		int x = origin.method_10263() + random.method_43048(16);
		int z = origin.method_10260() + random.method_43048(16);
		int y = class_1937.SURFACE_Y + 1 - random.method_43048(4);
		class_2338.class_2339 pos = new class_2338.class_2339(x, y, z);
		double distance = world.method_18456().stream().mapToDouble(p -> p.method_73189().method_1025(class_243.method_24953(pos)))
				.min().orElse(Double.MAX_VALUE);
		if (distance <= 24.0 * 24.0) return;
		java.util.List<class_5483.class_1964> entries = world.getBiome(pos).spawns().monsters();
		if (entries.isEmpty()) return;
		class_5483.class_1964 entry = entries.get(random.method_43048(entries.size()));
		if (method_24934(world, class_1311.field_6302, STRUCTURES, GENERATOR, entry, pos, distance)
				&& class_1317.method_20638(entry.comp_3488(), world, class_3730.field_16459, pos, random)) {
			entry.comp_3488().method_47821(world, pos, class_3730.field_16459);
		}
	}
}
