/*
 * Renders single frames through the booted client's renderer and checks the text it logs: texture,
 * colour, scale and white overlay. The fields copy four tint settings when each test instance is
 * made, and restore() writes them back after the test, so tint changes stay within one test.
 * Creepers and zombies are placed in one of two biome areas to pick the colour. The nitroglycerin
 * fuse tests attach the effect to a zombie and read its swell and flash from the log.
 */
package io.github.cylevex.creefern.client;

import static org.junit.jupiter.api.Assertions.*;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.TestGame;
import io.github.cylevex.creefern.client.texture.CreefernTextures;
import io.github.cylevex.creefern.client.tint.CreeperBiomeTint;
import io.github.cylevex.creefern.config.CreefernConfig;
import io.github.cylevex.creefern.effect.CreefernEffects;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.MonsterEntity;
import net.minecraft.class_11515;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1548;
import net.minecraft.class_2338;
import net.minecraft.class_322;
import org.junit.jupiter.api.*;

/** Issue 10: the creeper's biome tint and grey texture, the nitroglycerin fuse swell, the plant's colour and layer. */
class CreeperTintTest {
	/**
	 * JUnit makes a new instance for each test, so these copies are taken before that test changes
	 * anything.
	 */
	private final CreefernConfig config = CreefernConfig.get();
	private final boolean tint = config.biomeTintCreeper;
	private final CreefernConfig.CreeperTintSource source = config.creeperTintSource;
	private final float gain = config.creeperTintGain;
	private final CreefernConfig.CreeperTintTexture texture = config.creeperTintTexture;

	@AfterEach
	void restore() {
		config.biomeTintCreeper = tint;
		config.creeperTintSource = source;
		config.creeperTintGain = gain;
		config.creeperTintTexture = texture;
	}

	/** What the renderer logs for one frame of entity (creeper biome: x 40..60, z -12..-4; the other: x -30..-10, z 20..45). */
	private static String draw(class_1309 entity) {
		// Looks up the renderer by the entity's type, draws at partial tick 0, and returns what it
		// wrote to System.err.
		return TestGame.log(() -> TestGame.client().getRenderer(entity.method_5864()).render(entity, 0.0F));
	}

	private static <T extends class_1309> T at(T entity, double x, double z) {
		entity.setPosition(x, 64, z);
		return entity;
	}

	private static String fused(int ticksLeft) {
		MonsterEntity zombie = at(new MonsterEntity(class_1299.ZOMBIE, TestGame.world()), -20.5, 30.5);
		// The effect's duration is the ticks left, at amplifier 0; the draw reads the remaining
		// time to set scale and overlay.
		zombie.method_6092(new class_1293(CreefernEffects.NITROGLYCERIN_FUSE, ticksLeft, 0, false, false, false));
		return draw(zombie).strip();
	}

	@Test
	void creeperIsDrawnGreyInItsBiomeColour() {
		config.creeperTintGain = 1.0F;
		config.creeperTintSource = CreefernConfig.CreeperTintSource.GRASS;
		config.creeperTintTexture = CreefernConfig.CreeperTintTexture.RUNTIME;
		class_1548 creeper = at(new class_1548(class_1299.field_6046, TestGame.world()), 50.5, -8.5);
		// At gain 1 with grass as source, the plains grass colour #FF91BD59 is applied over the
		// built-in grey texture while nothing is generated.
		assertTrue(draw(creeper).contains("texture creefern:textures/entity/creeper/creeper_grey.png, colour #FF91BD59"), "built-in grey, plains grass");
		Map<String, byte[]> before = CreefernTextures.generated();
		try {
			// An empty byte array is enough here, since only the key being present in the
			// generated map is needed to switch the texture.
			CreefernTextures.setGenerated(Map.of(CreeperBiomeTint.GREY_RUNTIME_KEY, new byte[0]));
			assertTrue(draw(creeper).contains("texture creefern:textures/entity/creeper/creeper_grey_runtime.png, colour #FF91BD59"), "runtime grey once generated");
		} finally {
			// The generated map is put back even if the assertion fails, since other tests read
			// it.
			CreefernTextures.setGenerated(before);
		}
		assertTrue(draw(at(new MonsterEntity(class_1299.ZOMBIE, TestGame.world()), 50.5, -8.5)).contains("colour #FFFFFFFF"), "other mobs untinted");
		config.biomeTintCreeper = false;
		assertTrue(draw(creeper).contains("texture minecraft:textures/entity/creeper/creeper.png, colour #FFFFFFFF"), "off: vanilla, no tint");
	}

	@Test
	void tintGainScalesClampsAndFollowsTheSource() {
		class_1548 creeper = at(new class_1548(class_1299.field_6046, TestGame.world()), 45.5, -5.5);
		config.creeperTintGain = 2.0F;
		// Per channel at gain 2: 0x91 is 145, doubled to 290 and clamped to 255 (FF); 0xBD is 189,
		// doubled to 378 and clamped to FF; 0x59 is 89, doubled to 178 (B2).
		assertTrue(draw(creeper).contains("colour #FFFFFFB2"), "0x91BD59 x2, clamped at 255");
		config.creeperTintGain = 0.5F;
		// At gain 0.5: 145 gives 72.5 kept as 72 (48), 189 gives 94.5 kept as 94 (5E), 89 gives
		// 44.5 kept as 44 (2C).
		assertTrue(draw(creeper).contains("colour #FF485E2C"), "0x91BD59 x0.5, truncated");
		config.creeperTintGain = 1.0F;
		config.creeperTintSource = CreefernConfig.CreeperTintSource.FOLIAGE;
		assertTrue(draw(creeper).contains("colour #FF77AB2F"), "plains foliage");
	}

	@Test
	void nitroglycerinFuseSwellsAndFlashes() {
		String swollen = fused(15);
		// With 15 ticks left the draw must log scale 1.02 and end with overlay 0.5.
		assertTrue(swollen.contains("scale 1.02") && swollen.endsWith("white overlay 0.5"), "swollen half way, flashing: " + swollen);
		String plain = draw(at(new MonsterEntity(class_1299.ZOMBIE, TestGame.world()), -20.5, 30.5));
		assertTrue(plain.contains("scale 1.0, white overlay 0.0"), plain);
	}

	@Test
	void swellGrowsOverTheLastThirtyTicksAndFlashAlternates() {
		assertTrue(fused(30).contains("scale 1.0, white overlay 0.0"), "not yet swelling");
		// 25 ticks left is 5 of the last 30, a swell of 1/6, in the flash phase. 22 left is 8/30,
		// about 0.27, in the dark phase.
		assertTrue(fused(25).endsWith("white overlay 0.5"), "swell 1/6: flash, at least 0.5");
		assertTrue(fused(22).endsWith("white overlay 0.0"), "swell 0.27: dark phase");
		String last = fused(1);
		// The regex takes the number between "scale " and the next comma from the whole log; (?s)
		// lets the dots match across newlines.
		float scale = Float.parseFloat(last.replaceAll("(?s).*scale ([0-9.]+),.*", "$1"));
		assertTrue(scale > 1.3F && scale < 1.41F, last);
		assertTrue(last.contains("white overlay 0.96"), last);
	}

	@Test
	void plantTakesTheGrassColourWhereItStandsOnTheCutoutLayer() {
		class_322 colour = ColorProviderRegistry.BLOCK.get(CreefernMod.CREEFERN);
		var state = CreefernMod.CREEFERN.method_9564();
		var world = TestGame.client().field_1687;
		assertEquals(0x55C93F, colour.method_1697(state, world, new class_2338(-20, 64, 30), 0));
		assertEquals(0x91BD59, colour.method_1697(state, world, new class_2338(50, 64, -8), 0));
		// With no world and no position the provider returns -1.
		assertEquals(-1, colour.method_1697(state, null, null, 0));
		// The plant and its potted form must share the same render layer, field_60925.
		assertEquals(class_11515.field_60925, BlockRenderLayerMap.getLayer(CreefernMod.CREEFERN));
		assertEquals(class_11515.field_60925, BlockRenderLayerMap.getLayer(CreefernMod.POTTED_CREEFERN));
	}
}
