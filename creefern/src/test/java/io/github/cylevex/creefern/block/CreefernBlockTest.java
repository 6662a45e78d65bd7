/*
 * Drives the plant block in the shared overworld through world ticks, direct bone meal use, player
 * breaks and ground removal. Each test clears and places plants through plant(), reads the lower
 * half's AGE, and pulls creepers and item drops out with take(), so one test's entities are not
 * found by another. Tests that change the world rule class_1928.field_19399 or the config growth
 * speed set them back in finally blocks, and every spawned player is discarded. Plants a test
 * leaves behind stay in the world, so each test uses its own coordinates inside the area.
 */
package io.github.cylevex.creefern.block;

import static io.github.cylevex.creefern.block.CreefernBlock.AGE;
import static io.github.cylevex.creefern.block.CreefernBlock.AGE_UPPER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.TestGame;
import io.github.cylevex.creefern.config.CreefernConfig;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;

/** Issue 3: the plant grows by random ticks, takes bone meal, matures into a creeper and breaks. Area x 4..28, z 16..40. */
class CreefernBlockTest {
	/**
	 * JUnit makes a new instance per test, but each gets the same overworld; the first access
	 * boots the game.
	 */
	private final class_3218 world = TestGame.world();

	/** A plant of the given age (none for -1) on the grass at x, z, after clearing whatever stood there (natural patches). */
	private class_2338 plant(int x, int z, int age) {
		// Height 64 is taken as the grass surface, the same height TestGame.player stands players
		// at.
		class_2338 pos = new class_2338(x, 64, z);
		// The upper position is cleared before the lower one, so a two-tall plant there is removed
		// top half first.
		world.method_8652(pos.method_10084(), class_2246.field_10124.method_9564(), 50);
		world.method_8652(pos, class_2246.field_10124.method_9564(), 50);
		// With age -1 the || short-circuits and placePlant is never called, so the helper only
		// clears. Otherwise placement must report success.
		assertTrue(age < 0 || CreefernBlock.placePlant(world, pos, age));
		return pos;
	}

	private int age(class_2338 pos) {
		// Only the lower half is read; the growth test checks that the upper half carries the same
		// AGE once two tall.
		return world.method_8320(pos).method_11654(AGE);
	}

	private boolean advancement(class_3222 p, String id) {
		return p.method_14236().isDone(CreefernMod.id(id));
	}

	/** The entities of a kind standing in a block, removed from the world. */
	private <T extends class_1297> List<T> take(Class<T> kind, class_2338 pos) {
		// The matching entities are collected into a fixed list before any is discarded, so
		// discarding does not disturb the stream. Only entities failing method_31481 and standing
		// in exactly pos are kept.
		List<T> found = world.getEntities().stream().filter(kind::isInstance).map(kind::cast)
				.filter(e -> !e.method_31481() && e.method_24515().equals(pos)).toList();
		found.forEach(class_1297::discard);
		return found;
	}

	private static int count(List<class_1542> items, class_1792 item) {
		// Stack sizes are summed, not entities counted: two drops of 1 and 2 gunpowder give 3.
		return items.stream().filter(i -> i.getStack().method_31574(item)).mapToInt(i -> i.getStack().method_7947()).sum();
	}

	@Test
	void randomTicksGrowItTwoTallThenItMaturesIntoACreeper() {
		// The 625 columns of x 4..28, z 16..40 are cleared with age -1, which places nothing.
		for (int x = 4; x <= 28; x++) for (int z = 16; z <= 40; z++) plant(x, z, -1); // no natural plant near the witness matures first
		class_2338 pos = plant(16, 28, 0);
		// The witness stands 3 blocks east of the plant's centre, inside the eight-block range the
		// witness test checks.
		class_3222 witness = TestGame.player("Witness", 19.5, 28.5);
		boolean sawTwoTall = false;
		world.method_64395().set(class_1928.field_19399, 64);
		try {
			// The loop stops once a creeper stands in the plant's block, which take also discards,
			// or after 50,000 ticks.
			for (int tick = 0; tick < 50_000 && take(class_1548.class, pos).isEmpty(); tick++) {
				world.tick();
				int age = age(pos);
				class_2680 above = world.method_8320(pos.method_10084());
				if (age >= 8) {
					sawTwoTall = true;
					// Once two tall, the upper half copies AGE and holds AGE_UPPER as age minus 8:
					// age 11 gives upper AGE 11 and AGE_UPPER 3.
					assertEquals(age, above.method_11654(AGE), "upper half mirrors the age");
					assertEquals(age - 8, above.method_11654(AGE_UPPER));
				} else {
					assertTrue(above.isAir(), "one block tall below 8");
				}
			}
			assertTrue(sawTwoTall);
			assertTrue(age(pos) < 8 && world.method_8320(pos.method_10084()).isAir(), "back to a sprout after the creeper");
			assertTrue(advancement(witness, "what_the_fern"));
		} finally {
			// The rule goes back to 3 even when an assertion fails, so later tests run at that
			// value.
			world.method_64395().set(class_1928.field_19399, 3);
			witness.discard();
		}
	}

	@Test
	void growthSpeedZeroStopsGrowthButAgeSevenStillTurnsTwoTall() {
		class_2338 young = plant(6, 24, 3);
		class_2338 seven = plant(9, 24, 7);
		world.method_64395().set(class_1928.field_19399, 4096);
		// At speed 0 the age-3 plant stays at 3 while age 7 still reaches 8 and gains an upper
		// half, so the 7-to-8 step does not go through the speed-scaled growth.
		CreefernConfig.get().growthSpeed = 0;
		try {
			for (int tick = 0; tick < 100; tick++) world.tick();
			assertEquals(3, age(young));
			assertEquals(8, age(seven));
			assertEquals(8, world.method_8320(seven.method_10084()).method_11654(AGE));
		} finally {
			// The speed is restored to 1, not to the value read before, so the test assumes 1 was
			// in effect.
			CreefernConfig.get().growthSpeed = 1;
			world.method_64395().set(class_1928.field_19399, 3);
		}
	}

	@Test
	void boneMealAddsTwoToFiveAndResetsAMaturePlant() {
		class_2338 pos = plant(24, 20, 0);
		class_3222 p = TestGame.player("Gardener", 26.5, 20.5);
		p.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8324, 64));
		int uses = 0;
		try {
			// Each use must add 2 to 5 unless it hit the cap. Age 13 plus 4 stops at 15 and passes
			// through the age-15 clause.
			while (age(pos) < 15) {
				int before = age(pos);
				// From age 8 on the click goes to the upper block, and the plant must still take
				// the bone meal.
				class_2338 clicked = before >= 8 ? pos.method_10084() : pos; // the upper half takes it for the plant too
				p.interactBlock(class_1268.field_5808, new class_3965(clicked, class_2350.field_11036));
				uses++;
				int grown = age(pos) - before;
				assertTrue(grown >= 2 && grown <= 5 || age(pos) == 15, "grew by " + grown);
			}
			// One more use at age 15 resets the plant to 0 and yields one creeper. The stack count
			// 64 - uses - 1 shows that this use also consumed bone meal.
			p.interactBlock(class_1268.field_5808, new class_3965(pos, class_2350.field_11036));
			assertEquals(0, age(pos));
			assertTrue(world.method_8320(pos.method_10084()).isAir());
			assertEquals(1, take(class_1548.class, pos).size());
			assertEquals(64 - uses - 1, p.method_5998(class_1268.field_5808).method_7947());
			assertTrue(advancement(p, "asking_for_trouble"));
		} finally {
			p.discard();
		}
	}

	@Test
	void onlyPlayersWithinEightBlocksAndAClearViewWitnessMaturing() {
		class_2338 pos = plant(10, 36, 15);
		// Measured from the plant's centre (10.5, 36.5): Near is 2 blocks west, Walled 4 east
		// behind the wall, Far 9 north (past eight), and Spectator 3 north but in spectator mode.
		class_3222 near = TestGame.player("Near", 8.5, 36.5);
		class_3222 walled = TestGame.player("Walled", 14.5, 36.5);
		class_3222 far = TestGame.player("Far", 10.5, 27.5);
		class_3222 spectator = TestGame.player("Spectator", 10.5, 33.5);
		spectator.spectator = true;
		class_2338 wall = new class_2338(12, 64, 36);
		// Two stone blocks at heights 64 and 65 at x 12 block the view between the plant and
		// Walled. They are removed in finally.
		world.method_8652(wall, class_2246.field_10340.method_9564(), 3);
		world.method_8652(wall.method_10084(), class_2246.field_10340.method_9564(), 3);
		try {
			near.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8324));
			near.interactBlock(class_1268.field_5808, new class_3965(pos, class_2350.field_11036));
			assertTrue(advancement(near, "what_the_fern"));
			assertFalse(advancement(walled, "what_the_fern"));
			assertFalse(advancement(far, "what_the_fern"));
			assertFalse(advancement(spectator, "what_the_fern"));
		} finally {
			world.method_8652(wall.method_10084(), class_2246.field_10124.method_9564(), 3);
			world.method_8652(wall, class_2246.field_10124.method_9564(), 3);
			// Discards the creeper the maturing produced, so later tests do not find it.
			take(class_1548.class, pos);
			List.of(near, walled, far, spectator).forEach(class_1297::discard);
		}
	}

	@Test
	void breakingTheLowerHalfDropsASporeAndCreeperLootOnlyWhenTwoTall() {
		class_3222 p = TestGame.player("Breaker", 18.5, 36.5);
		int gunpowder = 0;
		try {
			for (int i = 0; i < 40; i++) {
				// Ages alternate between 3 (one tall) and 10 (two tall), twenty breaks of each.
				// Loot is random, so one break may give no gunpowder and only the total must be
				// positive.
				boolean twoTall = i % 2 == 1;
				class_2338 pos = plant(20, 36, twoTall ? 10 : 3);
				assertTrue(p.breakBlock(pos));
				assertTrue(world.method_8320(pos).isAir() && world.method_8320(pos.method_10084()).isAir());
				List<class_1542> drops = take(class_1542.class, pos);
				assertEquals(1, count(drops, CreefernMod.CREESPORES));
				int powder = count(drops, class_1802.field_8054);
				assertTrue(twoTall ? powder <= 2 : powder == 0, "gunpowder " + powder);
				gunpowder += powder;
			}
			assertTrue(gunpowder > 0, "creeper loot rolled for the breaker");
		} finally {
			p.discard();
		}
	}

	@Test
	void creativeBreakOfTheUpperHalfRemovesBothHalvesWithoutDrops() {
		class_2338 pos = plant(22, 38, 12);
		class_3222 p = TestGame.player("Creative", 20.5, 38.5);
		// In creative, breaking the upper half must clear both halves and leave no item at either
		// position.
		p.creative = true;
		try {
			p.breakBlock(pos.method_10084());
			assertTrue(world.method_8320(pos).isAir() && world.method_8320(pos.method_10084()).isAir());
			assertTrue(take(class_1542.class, pos).isEmpty() && take(class_1542.class, pos.method_10084()).isEmpty());
		} finally {
			p.discard();
		}
	}

	@Test
	void removingTheGroundBreaksThePlant() {
		class_3222 survival = TestGame.player("Digger", 26.5, 34.5);
		class_3222 creative = TestGame.player("Builder", 26.5, 36.5);
		creative.creative = true;
		try {
			// These two breaks are not asserted; the survival break's drops are taken away so they
			// do not linger near the later plants.
			survival.breakBlock(plant(28, 34, 10));
			take(class_1542.class, new class_2338(28, 64, 34));
			creative.breakBlock(plant(28, 36, 10));
			for (int i = 0; i < 20; i++) {
				class_2338 pos = plant(26, 38, 9);
				class_2338 ground = pos.method_10074();
				try {
					// Removing the ground under an age-9 plant must clear both halves and drop one
					// spore and no gunpowder. This is checked 20 times because drops are random.
					world.method_8652(ground, class_2246.field_10124.method_9564(), 3);
					assertTrue(world.method_8320(pos).isAir() && world.method_8320(pos.method_10084()).isAir());
					List<class_1542> drops = take(class_1542.class, pos);
					assertEquals(1, count(drops, CreefernMod.CREESPORES));
					assertEquals(0, count(drops, class_1802.field_8054));
				} finally {
					// Grass is put back each round, so the next plant(26, 38, 9) has ground under
					// it.
					world.method_8652(ground, class_2246.field_10219.method_9564(), 3);
				}
			}
		} finally {
			survival.discard();
			creative.discard();
		}
	}
}
