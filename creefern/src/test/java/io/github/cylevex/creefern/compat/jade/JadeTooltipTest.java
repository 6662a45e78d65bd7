/*
 * Checks the Jade tooltip shown for a creefern plant. withPlant places a plant of a given age with
 * the jadeDisguise config set, and lookAt asks WailaTooltips for the box at a position while
 * capturing the game log. Each test looks at one or both halves and compares the tooltip's text
 * lines and the icon item that icon() pulls from the box. withPlant restores the flag and clears
 * both positions in a finally block, so a failed assertion leaves no plant or changed setting for
 * later tests.
 */
package io.github.cylevex.creefern.compat.jade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.TestGame;
import io.github.cylevex.creefern.block.CreefernBlock;
import io.github.cylevex.creefern.config.CreefernConfig;
import java.util.List;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;
import snownee.jade.api.ui.BoxElement;
import snownee.jade.api.ui.JadeUI;
import snownee.jade.impl.WailaTooltips;

/** What Jade shows when the player looks at a creefern, with the disguise on and off. */
class JadeTooltipTest {
	private static BoxElement lookAt(class_2338 pos) {
		// A one-slot array lets the lambda given to TestGame.log store the box, since a lambda can
		// only capture effectively final locals.
		BoxElement[] box = new BoxElement[1];
		String log = TestGame.log(() -> box[0] = WailaTooltips.lookAt(TestGame.world(), pos));
		// The log line proves the lookup went through the tooltip path for exactly this position;
		// the whole log is the failure message.
		assertTrue(log.contains("Jade tooltip at " + pos), log);
		return box[0];
	}

	private static class_1792 icon(BoxElement box) {
		// Assumes the icon is an item element; any other icon type fails the test with a
		// ClassCastException.
		return ((JadeUI.ItemElement) box.getIcon()).stack().method_7909();
	}

	/** Places a plant of this age at pos, runs the check with the disguise set, then restores both. */
	private static void withPlant(class_2338 pos, int age, boolean disguise, Runnable check) {
		class_3218 world = TestGame.world();
		// The old value is kept so the shared config is put back for other tests.
		boolean old = CreefernConfig.get().jadeDisguise;
		CreefernConfig.get().jadeDisguise = disguise;
		try {
			assertTrue(CreefernBlock.placePlant(world, pos, age));
			check.run();
		} finally {
			CreefernConfig.get().jadeDisguise = old;
			// Both pos.method_10084() and pos are reset, covering the two blocks of the plant,
			// even when placing or the check throws.
			world.method_8652(pos.method_10084(), class_2246.field_10124.method_9564(), 18);
			world.method_8652(pos, class_2246.field_10124.method_9564(), 18);
		}
	}

	@Test
	void disguisedPlantReadsAsLargeFernFromMinecraft() {
		class_2338 pos = new class_2338(-6, 64, -10);
		// With the disguise on, both positions must give the same two-line tooltip and large fern
		// icon, so the growth line is hidden too.
		withPlant(pos, 10, true, () -> {
			for (class_2338 half : List.of(pos, pos.method_10084())) {
				BoxElement box = lookAt(half);
				assertEquals(List.of("Large Fern", "Minecraft"), box.getTooltip().texts());
				assertEquals(class_1802.field_8561, icon(box));
			}
		});
	}

	@Test
	void undisguisedPlantShowsItsNameAndGrowth() {
		class_2338 pos = new class_2338(-4, 64, -8);
		withPlant(pos, 6, false, () -> {
			BoxElement box = lookAt(pos);
			// Age 6 reads 40%, consistent with age divided by the mature age 15: 6 / 15 = 0.4.
			assertEquals(List.of("Creefern", "Growth: 40%", "Creefern"), box.getTooltip().texts());
			assertEquals(CreefernMod.CREESPORES, icon(box));
		});
	}

	/** The growth line reads the whole plant's age from either half; only age 15 reads Mature, 14 still a percentage. */
	@Test
	void growthIsThePlantsAgeFromEitherHalfAndMatureOnlyAt15() {
		class_2338 pos = new class_2338(-2, 64, -6);
		// Index 1 is the growth line after the name; 14 / 15 is 93.3%, shown as 93%, so only 15
		// reaches Mature.
		withPlant(pos, 14, false, () -> assertEquals("Growth: 93%", lookAt(pos.method_10084()).getTooltip().texts().get(1)));
		withPlant(pos, 15, false, () -> {
			assertEquals("Growth: Mature", lookAt(pos).getTooltip().texts().get(1));
			assertEquals("Growth: Mature", lookAt(pos.method_10084()).getTooltip().texts().get(1));
		});
	}
}
