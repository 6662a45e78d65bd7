package io.github.cylevex.creefern.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.cylevex.creefern.TestGame;
import io.github.cylevex.creefern.config.CreefernConfig;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1948;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import org.junit.jupiter.api.Test;

/** blockVanillaCreeperSpawn: the natural spawner on a dark roofed chunk (48..63, 32..47) of the creeper biome. */
class NaturalSpawnTest {
	private static final int CX = 3, CZ = 2;

	/** The types the natural spawner put in the chunk over a bounded number of attempts (stopping once it saw both), removed again. */
	private static Set<class_1299<?>> spawnNaturally(class_3218 world) {
		Set<class_1299<?>> seen = new HashSet<>();
		// The loop makes at most 300 calls and stops once both types are seen, so a run that never
		// sees a creeper uses all 300.
		for (int i = 0; i < 300 && seen.size() < 2; i++) {
			// The snapshot makes sure only entities added by this call are recorded and discarded,
			// leaving the monster count as it was.
			Set<class_1297> before = new HashSet<>(world.getEntities());
			class_1948.spawnEntitiesInChunk(world, CX, CZ);
			for (class_1297 e : world.getEntities()) {
				if (before.contains(e)) continue;
				seen.add(e.method_5864());
				e.discard();
			}
		}
		return seen;
	}

	@Test
	void blockingStopsOnlyNaturalCreepers() {
		class_3218 world = TestGame.world();
		CreefernConfig config = CreefernConfig.get();
		boolean old = config.blockVanillaCreeperSpawn;
		for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
			// A stone roof at y 66 over the whole chunk keeps the spot at y 64 dark, which the
			// first assertion checks.
			world.method_8652(new class_2338(CX * 16 + x, 66, CZ * 16 + z), class_2246.field_10340.method_9564(), 3);
		}
		class_2338 spot = new class_2338(CX * 16 + 8, 64, CZ * 16 + 8);
		// Monsters left by other tests (creepers from maturing plants) would count against the monster cap.
		world.getEntities().stream().filter(e -> e.method_5864().getSpawnGroup() == class_1311.field_6302).forEach(class_1297::discard);
		try {
			assertEquals(0, world.method_22335(spot, 0), "the roofed chunk is dark");
			config.blockVanillaCreeperSpawn = false;
			assertEquals(Set.of(class_1299.field_6046, class_1299.ZOMBIE), spawnNaturally(world), "off: creepers and zombies");

			config.blockVanillaCreeperSpawn = true;
			assertEquals(Set.of(class_1299.ZOMBIE), spawnNaturally(world), "on: zombies only");
			// Spawns for another reason: EntityType.spawn, and the spawn rule asked with that reason.
			class_1297 creeper = class_1299.field_6046.method_47821(world, spot, class_3730.field_16471);
			assertTrue(world.getEntities().contains(creeper), "a creeper spawned for another reason appears");
			creeper.discard();
			// Only the creeper with field_16459 is refused; that same reason lets a zombie
			// through, and field_16471 lets the creeper through.
			assertTrue(class_1317.method_20638(class_1299.field_6046, world, class_3730.field_16471, spot, world.field_9229));
			assertFalse(class_1317.method_20638(class_1299.field_6046, world, class_3730.field_16459, spot, world.field_9229));
			assertTrue(class_1317.method_20638(class_1299.ZOMBIE, world, class_3730.field_16459, spot, world.field_9229));
		} finally {
			config.blockVanillaCreeperSpawn = old;
			for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
				world.method_8652(new class_2338(CX * 16 + x, 66, CZ * 16 + z), class_2246.field_10124.method_9564(), 3);
			}
		}
	}
}
