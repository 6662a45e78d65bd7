/*
 * Exercises the nitroglycerin effect in the shared test world: brewing and drinking the potion,
 * the chance that a hit is ignored, the fuse effect armed when the effect runs out, and the cures.
 * Each test spawns its own player or mob in the area named above and discards it in a finally
 * block; tests that change CreefernConfig restore the old value there too. Random outcomes are
 * checked by repetition with loose bounds rather than exact counts.
 */
package io.github.cylevex.creefern.effect;

import static io.github.cylevex.creefern.effect.CreefernEffects.NITROGLYCERIN;
import static io.github.cylevex.creefern.effect.CreefernEffects.NITROGLYCERIN_FUSE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.TestGame;
import io.github.cylevex.creefern.config.CreefernConfig;
import io.github.cylevex.creefern.event.NitroglycerinDamageHandler;
import io.github.cylevex.creefern.potion.CreefernPotions;
import java.util.List;
import net.minecraft.MonsterEntity;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1847;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2596;
import net.minecraft.class_2718;
import net.minecraft.class_2783;
import net.minecraft.class_3222;
import net.minecraft.recipe.BrewingRecipeRegistry;
import org.junit.jupiter.api.Test;

/** Nitroglycerin: brewing, drinking, the damage roll, the fuse and its cures (area x 16..40, z -45..-20). */
class NitroglycerinTest {
	@Test
	void brewsFromAwkwardPotionAndDrinkingAppliesIt() {
		BrewingRecipeRegistry brewing = TestGame.server().getBrewingRecipeRegistry();
		// The first brew turns the base potion plus CREESPORES into NITROGLYCERIN; the long and
		// strong variants are brewed from that result with two other ingredients.
		class_1799 nitro = brewing.brew(new class_1799(class_1802.field_8574).withPotion(class_1847.field_8999), new class_1799(CreefernMod.CREESPORES));
		assertSame(CreefernPotions.NITROGLYCERIN, nitro.getPotion());
		assertSame(CreefernPotions.LONG_NITROGLYCERIN, brewing.brew(nitro, new class_1799(class_1802.field_8725)).getPotion());
		assertSame(CreefernPotions.STRONG_NITROGLYCERIN, brewing.brew(nitro, new class_1799(class_1802.field_8601)).getPotion());
		class_3222 drinker = TestGame.player("Drinker", 36.5, -22.5);
		try {
			drinker.consume(nitro);
			// Drinking must give 900 ticks at amplifier 0, the lowest level.
			assertEquals(900, drinker.method_6112(NITROGLYCERIN).method_5584());
			assertEquals(0, drinker.method_6112(NITROGLYCERIN).method_5578());
		} finally {
			drinker.discard();
		}
	}

	@Test
	void deflectedHitPlaysHeartbeatAndGrantsAdvancementButBypassDamageLands() {
		class_3222 player = TestGame.player("Deflector", 32.5, -22.5);
		try {
			player.method_6092(new class_1293(NITROGLYCERIN, 200, 3)); // level IV: (3 + 1) x 25% = every hit
			// damage returns false when the hit is ignored; the heartbeat sound is read from the
			// captured log.
			String log = TestGame.log(() -> assertFalse(player.damage(TestGame.world().method_48963().method_48830(), 4)));
			assertTrue(log.contains("Sound creefern:effect.nitroglycerin.borrowed_heartbeat"), log);
			// Health stays 20 because the deflected 4 points never landed.
			assertEquals(20, player.getHealth());
			assertTrue(player.method_14236().isDone(CreefernMod.id("a_cure_for_war_and_people")));
			// The kill source skips the roll even though amplifier 3 ignores every other hit, so
			// health drops 20 - 4 = 16.
			assertTrue(player.damage(TestGame.world().method_48963().kill(), 4), "/kill damage is never ignored");
			assertEquals(16, player.getHealth());
		} finally {
			player.discard();
		}
	}

	@Test
	void chanceFormulas() {
		// ignoreChance follows (amplifier + 1) x 25%: amplifier 0 gives 0.25, amplifier 3 gives
		// 1.0.
		assertEquals(0.25f, NitroglycerinDamageHandler.ignoreChance(0));
		assertEquals(1.0f, NitroglycerinDamageHandler.ignoreChance(3));
		// explosionChance follows 10^(-(amplifier + 1) / 2): amplifier 0 gives 10^-0.5, 1 gives
		// 0.1, 3 gives 0.01.
		assertEquals(Math.pow(10, -0.5), NitroglycerinFuseEffect.explosionChance(0), 1e-12);
		assertEquals(0.1, NitroglycerinFuseEffect.explosionChance(1), 1e-12);
		assertEquals(0.01, NitroglycerinFuseEffect.explosionChance(3), 1e-12);

		// Level I ignores about a quarter of 200 hits; with no effect every hit lands.
		class_1548 target = class_1299.field_6046.method_47821(TestGame.world(), new class_2338(36, 64, -28), null);
		try {
			// A zero-damage hit before the effect must land, so any ignored hit later comes from
			// the effect.
			assertTrue(target.damage(TestGame.world().method_48963().method_48830(), 0));
			target.method_6092(new class_1293(NITROGLYCERIN, 1000, 0));
			int ignored = 0;
			for (int i = 0; i < 200; i++) if (!target.damage(TestGame.world().method_48963().method_48830(), 0)) ignored++;
			// About 50 of 200 are expected; the 20..80 window keeps normal random spread from
			// failing the test.
			assertTrue(ignored > 20 && ignored < 80, "ignored " + ignored + " of 200");
		} finally {
			target.discard();
		}
	}

	@Test
	void runOutEffectArmsFuseThatExplodesOrFizzles() {
		class_2338 feet = new class_2338(20, 64, -40);
		// The creeper's spot and the one above are emptied so a creefern found at feet later comes
		// from this test's blast.
		TestGame.world().method_8652(feet, class_2246.field_10124.method_9564(), 2 | 16 | 32);
		TestGame.world().method_8652(feet.method_10084(), class_2246.field_10124.method_9564(), 2 | 16 | 32);
		class_3222 watcher = TestGame.player("Watcher", 20.5, -33.5); // tracks the creeper, outside the blast
		class_1548 creeper = class_1299.field_6046.method_47821(TestGame.world(), feet, null);
		boolean exploded = false, fizzled = false;
		try {
			// Each fuse explodes with chance 10^-0.5 (about 32%): run fuses until both outcomes were seen.
			for (int round = 0; round < 50 && !(exploded && fizzled); round++) {
				List<class_2596> packets = watcher.getReceivedPackets();
				// The test relies on this list filling as the watcher receives packets; clearing
				// it each round makes packets.get(0) the first packet of this round.
				packets.clear();
				// A one-tick effect runs out during the next tick, which must arm the fuse.
				creeper.method_6092(new class_1293(NITROGLYCERIN, 1, 0));
				String armed = TestGame.log(() -> TestGame.tick(1));
				assertTrue(creeper.method_6059(NITROGLYCERIN_FUSE), "armed at the end of the tick the effect ran out");
				assertTrue(armed.contains("Sound minecraft:entity.creeper.primed") && armed.contains("pitch 0.5"), armed);
				// The first packet after that tick adds the fuse with 30 ticks, matching the 30
				// ticks run next.
				assertEquals(30, ((class_2783) packets.get(0)).effect().method_5584());
				String end = TestGame.log(() -> TestGame.tick(30));
				assertFalse(creeper.method_6059(NITROGLYCERIN_FUSE));
				// A resend every 5 ticks over 30 ticks gives at least 6 effect packets for this
				// creeper.
				assertTrue(packets.stream().filter(p -> p instanceof class_2783 e && e.entityId() == creeper.method_5628()).count() >= 6,
						"fuse resent every 5 ticks");
				assertTrue(packets.get(packets.size() - 1) instanceof class_2718, "fuse removal sent");
				// An explosion line means the fuse went off, which must be at power 2.0 and leave
				// a creefern at feet; a round without it is a dud.
				if (end.contains("Explosion at")) {
					assertTrue(end.contains("with power 2.0"), end);
					assertSame(CreefernMod.CREEFERN, TestGame.world().method_8320(feet).method_26204(), "spores spread");
					exploded = true;
				} else {
					assertFalse(end.contains("creespores"), "a dud spreads nothing");
					fizzled = true;
				}
			}
			assertTrue(exploded && fizzled);
		} finally {
			watcher.discard();
			creeper.discard();
		}
	}

	@Test
	void milkCuresOnlyWhenAllowedEffectClearAlwaysAndNeitherArmsFuse() {
		CreefernConfig config = CreefernConfig.get();
		// Saved and restored in finally because CreefernConfig.get() is shared with other tests.
		boolean allowMilkCure = config.allowMilkCure;
		class_3222 patient = TestGame.player("Patient", 24.5, -22.5);
		try {
			config.allowMilkCure = false;
			patient.method_6092(new class_1293(NITROGLYCERIN, 100, 0));
			patient.consume(new class_1799(class_1802.field_8103));
			assertTrue(patient.method_6059(NITROGLYCERIN), "milk refused while allowMilkCure is off");
			// clearStatusEffects(true) stands for /effect clear here and must remove the effect
			// even while milk is refused.
			patient.clearStatusEffects(true);
			assertFalse(patient.method_6059(NITROGLYCERIN), "/effect clear");
			config.allowMilkCure = true;
			patient.method_6092(new class_1293(NITROGLYCERIN, 100, 0));
			patient.consume(new class_1799(class_1802.field_8103));
			assertFalse(patient.method_6059(NITROGLYCERIN), "milk");
			// Two ticks give the run-out check a chance to fire; an effect removed by a cure must
			// not arm the fuse.
			TestGame.tick(2);
			assertFalse(patient.method_6059(NITROGLYCERIN_FUSE), "no fuse after a cure");
		} finally {
			config.allowMilkCure = allowMilkCure;
			patient.discard();
		}
	}

	@Test
	void immuneEntityTypeRefusesTheEffect() {
		// The test data pack's immune_to_nitroglycerin lists the zombie (the mod ships the tag empty).
		MonsterEntity zombie = class_1299.ZOMBIE.method_47821(TestGame.world(), new class_2338(28, 64, -22), null);
		try {
			// The potion goes through consume, the same path as drinking, and the immune tag must
			// block it there.
			zombie.consume(new class_1799(class_1802.field_8574).withPotion(CreefernPotions.NITROGLYCERIN));
			assertFalse(zombie.method_6059(NITROGLYCERIN));
		} finally {
			zombie.discard();
		}
	}
}
