/*
 * Checks that explosions seed creefern around their centre. clearArea empties the blocks and
 * non-player entities of the shared area, explode lights a creeper and ticks the server until it
 * is gone, and outcomes counts plants at y 64 plus loose spore items, filtered by (x, z). Tests
 * set explosionMinSpores and explosionMaxSpores, compare the count with the expected target spots
 * plus the spot under the centre, and restore both settings in finally. clearArea is
 * package-visible and runs before each case so earlier results are not counted again.
 */
package io.github.cylevex.creefern.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.TestGame;
import io.github.cylevex.creefern.config.CreefernConfig;
import java.util.function.BiPredicate;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Creeper explosions spread the plant (area x 16..40, z -45..-20, centre 28, -32). */
class CreeperExplosionTest {
	private static final class_2338 CENTRE = new class_2338(28, 64, -32);

	/** Empties the area above the grass: no plants, items or mobs left from boot or earlier tests. */
	static void clearArea() {
		class_3218 world = TestGame.world();
		// Only y 64 to 80 is cleared, so the ground below stays for new plants to grow on.
		for (int x = 16; x <= 40; x++) for (int z = -45; z <= -20; z++) for (int y = 64; y <= 80; y++) {
			world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 2 | 16 | 32);
		}
		for (class_1297 e : world.getEntities()) {
			// Players are kept because the tests that spawned them discard them themselves.
			if (!(e instanceof class_3222) && inArea(e.method_24515())) e.discard();
		}
	}

	private static boolean inArea(class_2338 pos) {
		return pos.method_10263() >= 16 && pos.method_10263() <= 40 && pos.method_10260() >= -45 && pos.method_10260() <= -20;
	}

	/** Spots that got a new sprout or a spore item, chosen by where (x, z) they are. */
	static int outcomes(BiPredicate<Integer, Integer> where) {
		class_3218 world = TestGame.world();
		int n = 0;
		for (int x = 16; x <= 40; x++) for (int z = -45; z <= -20; z++) {
			// Only y 64 is checked, so a plant of two halves counts once.
			if (where.test(x, z) && world.method_8320(new class_2338(x, 64, z)).method_26204() == CreefernMod.CREEFERN) n++;
		}
		for (class_1297 e : world.getEntities()) {
			// Spore items still alive in the area count alongside plants, placed by the block
			// position of the item entity.
			if (e instanceof class_1542 item && !e.method_31481() && item.getStack().method_31574(CreefernMod.CREESPORES) && inArea(e.method_24515())
					&& where.test(e.method_24515().method_10263(), e.method_24515().method_10260())) n++;
		}
		return n;
	}

	private static void explode(class_1548 creeper) {
		creeper.ignite();
		// At most FUSE_TIME + 1 ticks run, stopping early once the creeper is removed.
		for (int i = 0; i <= class_1548.FUSE_TIME && !creeper.method_31481(); i++) TestGame.server().tick();
		assertTrue(creeper.method_31481(), "the creeper exploded and is gone");
	}

	@Test
	void litCreeperBesidePlayerSpreadsSporesAndGrantsAdvancement() {
		CreefernConfig config = CreefernConfig.get();
		int min = config.explosionMinSpores, max = config.explosionMaxSpores;
		clearArea();
		class_3222 near = TestGame.player("Near", 33.5, -31.5), far = TestGame.player("Far", 38.5, -31.5);
		try {
			// Setting min and max both to 3 makes the number of target spots exact.
			config.explosionMinSpores = config.explosionMaxSpores = 3;
			class_1548 creeper = class_1299.field_6046.method_47821(TestGame.world(), CENTRE, null);
			String log = TestGame.log(() -> explode(creeper));
			// A creeper spawned at CENTRE (28, 64, -32) explodes at its block centre (28.5, 64.0,
			// -31.5) with power 3.0.
			assertTrue(log.contains("Explosion at (28.5, 64.0, -31.5) with power 3.0"), log);
			assertTrue(log.contains("Near took"), "the player in range was hurt");
			assertFalse(log.contains("getSeenPercent"), "the exposure call was wrapped");
			// 3 target spots, the spot under the centre and the one under the hit player (Far is out of range 6).
			assertEquals(5, outcomes((x, z) -> true));
			assertTrue(outcomes((x, z) -> x == 28 && z == -32) >= 1, "under the centre");
			// Near stands at (33.5, -31.5), so its spot is x 33, z -32, five blocks east of the
			// centre.
			assertTrue(outcomes((x, z) -> x == 33 && z == -32) >= 1, "under the hit player");
			assertTrue(near.method_14236().isDone(CreefernMod.id("it_spreads_wait_who")));
			// Far at x 38.5 is 10 blocks from the centre.
			assertFalse(far.method_14236().isDone(CreefernMod.id("it_spreads_wait_who")), "10 blocks away is too far");
		} finally {
			config.explosionMinSpores = min;
			config.explosionMaxSpores = max;
			near.discard();
			far.discard();
		}
	}

	@Test
	void sporeCountScalesWithPowerAndIsClamped() {
		CreefernConfig config = CreefernConfig.get();
		int min = config.explosionMinSpores, max = config.explosionMaxSpores;
		// {min, max, power, target spots}; each explosion also tries the spot under its centre.
		int[][] cases = {{2, 2, 3, 2}, {2, 2, 6, 4}, {-5, -1, 3, 0}, {5, 2, 3, 5}, {100, 100, 3, 64}, {40, 40, 6, 64}};
		try {
			for (int[] c : cases) {
				clearArea();
				config.explosionMinSpores = c[0];
				config.explosionMaxSpores = c[1];
				if (c[2] == 6) {
					class_1548 charged = class_1299.field_6046.method_47821(TestGame.world(), CENTRE, null);
					charged.setCharged(true);
					explode(charged);
				} else {
					// Cases other than power 6 call the handler directly at the same centre, with
					// null as the second argument, instead of spawning a creeper.
					CreefernExplosionHandler.onExplosion(TestGame.world(), null, 28.5, 64, -31.5, c[2]);
				}
				// The + 1 is the spot under the centre, counted on top of the target spots.
				assertEquals(c[3] + 1, outcomes((x, z) -> true), java.util.Arrays.toString(c));
			}
		} finally {
			config.explosionMinSpores = min;
			config.explosionMaxSpores = max;
		}
	}

	@Test
	void spotsBehindAWallGetNothing() {
		CreefernConfig config = CreefernConfig.get();
		int min = config.explosionMinSpores, max = config.explosionMaxSpores;
		clearArea();
		class_3218 world = TestGame.world();
		try {
			// A stone wall at x = 31, taller than the sampled height, across the whole blast.
			for (int z = -40; z <= -24; z++) for (int y = 64; y <= 75; y++) {
				world.method_8652(new class_2338(31, y, z), class_2246.field_10340.method_9564(), 2 | 16);
			}
			config.explosionMinSpores = config.explosionMaxSpores = 64;
			CreefernExplosionHandler.onExplosion(world, null, 28.5, 64, -31.5, 3);
			// With 64 targets requested, none may land beyond x 31 while more than 20 land in
			// front.
			assertEquals(0, outcomes((x, z) -> x > 31), "behind the wall");
			assertTrue(outcomes((x, z) -> x < 31) > 20, "in front of the wall");
		} finally {
			config.explosionMinSpores = min;
			config.explosionMaxSpores = max;
			// clearArea also removes the wall so later tests in the area start from open ground.
			clearArea();
		}
	}
}
