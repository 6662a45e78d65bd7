/*
 * Tests what creespores do when used: planting the plant on a top face or against a side face,
 * refusing spots where nothing can grow, filling and emptying flower pots, pick-block results,
 * creative tabs and food values. withPlayer spawns a fresh player holding a set number of spores
 * and discards it afterwards, and set clears the position above before placing a block so stale
 * plants do not linger. Each test works in its own x column of the area and resets the blocks it
 * placed once the player is gone.
 */
package io.github.cylevex.creefern.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.TestGame;
import java.util.function.Consumer;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3965;
import net.minecraft.class_4174;
import net.minecraft.class_7706;
import org.junit.jupiter.api.Test;

/** Issue 4: spores plant sprouts and go in flower pots; the creative tabs and the food. Area x 4..26, z 18..20. */
class CreesporesItemTest {
	/**
	 * All tests share the one test world from TestGame.
	 */
	private final class_3218 world = TestGame.world();

	/** Runs an action with a fresh player at (x, 64, z) holding the given spores; blocks set with {@link #set} stay only for the action. */
	private void withPlayer(double x, double z, int spores, Consumer<class_3222> action) {
		class_3222 p = TestGame.player("Sower", x, z);
		// Spores go in the main hand, the slot that use and spores() both read.
		p.setStackInHand(class_1268.field_5808, new class_1799(CreefernMod.CREESPORES, spores));
		try {
			action.accept(p);
		} finally {
			p.discard();
		}
	}

	/** Clears a spot (natural patches) or puts a block in it. */
	private class_2338 set(int x, int y, int z, class_2248 block) {
		class_2338 pos = new class_2338(x, y, z);
		// The position above is emptied first, so the upper half of a plant left there is removed
		// as well.
		world.method_8652(pos.method_10084(), class_2246.field_10124.method_9564(), 50);
		world.method_8652(pos, block.method_9564(), 50);
		return pos;
	}

	private static void use(class_3222 p, class_2338 pos, class_2350 side) {
		p.interactBlock(class_1268.field_5808, new class_3965(pos, side));
	}

	private static int spores(class_3222 p) {
		return p.method_5998(class_1268.field_5808).method_7947();
	}

	@Test
	void sporesPlantOnTheTopFaceAndAgainstASideFace() {
		// The sprout spot is emptied so the plant from the first use is the one checked; pillar
		// and beside are neighbours on x, so using pillar's field_11034 face must plant at beside.
		class_2338 sprout = set(4, 64, 18, class_2246.field_10124);
		class_2338 pillar = set(8, 64, 18, class_2246.field_10340);
		class_2338 beside = set(9, 64, 18, class_2246.field_10124);
		withPlayer(6.5, 20.5, 5, p -> {
			String log = TestGame.log(() -> use(p, sprout.method_10074(), class_2350.field_11036));
			assertTrue(world.method_8320(sprout).method_27852(CreefernMod.CREEFERN));
			assertTrue(log.contains("Sound minecraft:item.crop.plant"), log);
			assertTrue(p.method_14236().isDone(CreefernMod.id("sowing_trouble")));
			use(p, pillar, class_2350.field_11034);
			assertTrue(world.method_8320(beside).method_27852(CreefernMod.CREEFERN));
			// Two plantings from a stack of 5 leave 3: each successful planting uses one spore.
			assertEquals(3, spores(p));
		});
		set(8, 64, 18, class_2246.field_10124);
	}

	@Test
	void sporesDoNothingWhereNothingCanGrowAndAreKept() {
		class_2338 glass = set(12, 64, 18, class_2246.field_10033);
		class_2338 grass = set(14, 63, 18, class_2246.field_10219);
		class_2338 ledge = set(14, 65, 18, class_2246.field_10219);
		withPlayer(13.5, 20.5, 2, p -> {
			use(p, glass, class_2350.field_11036); // no solid ground under the spot
			use(p, grass, class_2350.field_11034); // the side of the ground: solid beside it
			use(p, grass.method_10087(2), class_2350.field_11033); // underground
			use(p, ledge, class_2350.field_11034); // the side of a ledge: air beside it and below that
			assertTrue(world.method_8320(glass.method_10084()).isAir());
			assertTrue(world.method_8320(ledge.method_10093(class_2350.field_11034)).isAir());
			// None of the four uses planted, so both spores are still held and the advancement
			// stays ungranted.
			assertEquals(2, spores(p));
			assertFalse(p.method_14236().isDone(CreefernMod.id("sowing_trouble")));
		});
		set(12, 64, 18, class_2246.field_10124);
		set(14, 65, 18, class_2246.field_10124);
	}

	@Test
	void creativePlayersKeepTheirSpores() {
		class_2338 sprout = set(16, 64, 18, class_2246.field_10124);
		class_2338 pot = set(18, 64, 18, class_2246.field_10495);
		withPlayer(17.5, 20.5, 1, p -> {
			// In creative both a planting and a pot fill must leave the single spore in hand.
			p.creative = true;
			use(p, sprout.method_10074(), class_2350.field_11036);
			use(p, pot, class_2350.field_11036);
			assertTrue(world.method_8320(sprout).method_27852(CreefernMod.CREEFERN));
			assertTrue(world.method_8320(pot).method_27852(CreefernMod.POTTED_CREEFERN));
			assertEquals(1, spores(p));
		});
		set(18, 64, 18, class_2246.field_10124);
	}

	@Test
	void sporesOnAnEmptyPotMakeThePottedPlant() {
		class_2338 pot = set(20, 64, 18, class_2246.field_10495);
		withPlayer(20.5, 20.5, 3, p -> {
			use(p, pot, class_2350.field_11036);
			assertTrue(world.method_8320(pot).method_27852(CreefernMod.POTTED_CREEFERN));
			assertEquals(2, spores(p));
			// The stat field_15412 must read 1 after this single pot fill.
			assertEquals(1, p.getStat(class_3468.field_15412));
		});
		set(20, 64, 18, class_2246.field_10124);
	}

	@Test
	void usingThePottedPlantGivesTheSporeBackOrDropsItWhenTheInventoryIsFull() {
		class_2338 pot = set(22, 64, 18, CreefernMod.POTTED_CREEFERN);
		// The player starts with 0 spores, so the spore in hand afterwards is the one the pot gave
		// back.
		withPlayer(22.5, 20.5, 0, p -> {
			use(p, pot, class_2350.field_11036);
			assertTrue(world.method_8320(pot).method_27852(class_2246.field_10495));
			assertEquals(1, spores(p));
			assertTrue(p.method_5998(class_1268.field_5808).method_31574(CreefernMod.CREESPORES));

			set(22, 64, 18, CreefernMod.POTTED_CREEFERN);
			// Every inventory slot gets a full stack, so the returned spore has nowhere to go and
			// must be dropped.
			java.util.Arrays.fill(p.getInventory(), new class_1799(class_1802.STONE, 64));
			use(p, pot, class_2350.field_11036);
			assertTrue(world.method_8320(pot).method_27852(class_2246.field_10495));
			// The drop is found as a live CREESPORES item entity at
			// p.method_24515().method_10084(); orElseThrow fails the test if there is none, and
			// discarding it keeps it out of later item counts.
			class_1542 dropped = world.getEntities().stream().filter(e -> e instanceof class_1542 i && !i.method_31481()
					&& i.getStack().method_31574(CreefernMod.CREESPORES) && i.method_24515().equals(p.method_24515().method_10084()))
					.map(e -> (class_1542) e).findFirst().orElseThrow();
			dropped.discard();
		});
		set(22, 64, 18, class_2246.field_10124);
	}

	@Test
	void pickBlockOnThePlantOrThePotGivesSpores() {
		class_2338 plant = set(24, 64, 18, CreefernMod.CREEFERN);
		class_2338 pot = set(26, 64, 18, CreefernMod.POTTED_CREEFERN);
		withPlayer(25.5, 20.5, 0, p -> {
			// Both the plant and the pot pick as spores rather than as CREEFERN_ITEM.
			assertTrue(p.pickBlock(plant).method_31574(CreefernMod.CREESPORES));
			assertTrue(p.pickBlock(pot).method_31574(CreefernMod.CREESPORES));
		});
		set(24, 64, 18, class_2246.field_10124);
		set(26, 64, 18, class_2246.field_10124);
	}

	@Test
	void thePlantIsInTheNaturalTabAndTheSporesInIngredients() {
		// The plant's block item must be in one tab and the spores in the other, matched by item.
		assertTrue(class_7706.get(class_7706.field_40743).buildEntries().stream().anyMatch(s -> s.method_31574(CreefernMod.CREEFERN_ITEM)));
		assertTrue(class_7706.get(class_7706.field_41062).buildEntries().stream().anyMatch(s -> s.method_31574(CreefernMod.CREESPORES)));
	}

	@Test
	void sporesAreAlwaysEdibleFood() {
		// The food component is compared by equality, so every field must match.
		assertEquals(new class_4174(1, 2.0f, true), CreefernMod.CREESPORES.getFood());
	}
}
