/*
 * Tests the runtime texture generation. On reload, depending on runtimeReloadMode, the mod may
 * build 34 textures from vanilla fern and creeper images, record their sources in a state file,
 * and serve them from a "creefern_runtime" pack. Before all tests it writes small single-colour
 * vanilla textures under assets/minecraft/textures next to this test class, and removes them
 * afterwards. Each test starts with no generated textures and an empty state, and afterwards the
 * reload mode, the disabled flag and the screen are reset. The later tests call
 * CreefernTextureGenerator.generateFrom directly on in-memory PNGs to check cropping, canvas size,
 * the grey creeper and the state ledger.
 */
package io.github.cylevex.creefern.client;

import static org.junit.jupiter.api.Assertions.*;

import io.github.cylevex.creefern.TestGame;
import io.github.cylevex.creefern.client.texture.CreefernTextureState;
import io.github.cylevex.creefern.client.texture.CreefernTextures;
import io.github.cylevex.creefern.config.CreefernConfig;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.IntBinaryOperator;
import javax.imageio.ImageIO;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_442;
import org.junit.jupiter.api.*;

/** Issue 9. The vanilla fern and creeper textures are on the class path only while this class runs (not at boot). */
class RuntimeTexturesTest {
	/**
	 * Both colours are opaque ARGB; column() maps pixels of these exact values back to 'T' and
	 * 'B'.
	 */
	private static final int TOP = 0xFF28A028, BOTTOM = 0xFF1E781E;
	private static final String TEX = "assets/creefern/textures/";
	private static Path vanilla;
	private static Path fernTop;
	/**
	 * Read per instance, so each test's restore puts back the mode that was in force when it
	 * started.
	 */
	private final CreefernConfig.RuntimeReloadMode mode = CreefernConfig.get().runtimeReloadMode;
	private final class_310 client = TestGame.client();

	static byte[] png(int w, int h, IntBinaryOperator argb) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		// argb receives (x, y) and returns a packed ARGB pixel, where 0 is fully transparent.
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, argb.applyAsInt(x, y));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static BufferedImage image(Map<String, byte[]> files, String texture) throws IOException {
		return ImageIO.read(new ByteArrayInputStream(files.get(TEX + texture)));
	}

	/** A 16x16 fern top with 10 content rows (6..15) and a full 16x16 bottom, as the vanilla pair. */
	static byte[] FERN_TOP, FERN_BOTTOM;

	@BeforeAll
	static void putVanillaTexturesOnTheClassPath() throws Exception {
		TestGame.client(); // booted without them, as every other test sees the game
		FERN_TOP = png(16, 16, (x, y) -> y >= 6 ? TOP : 0);
		FERN_BOTTOM = png(16, 16, (x, y) -> BOTTOM);
		// Resolves to where this test class was loaded from; writing files under it requires that
		// location to be a directory.
		vanilla = Path.of(RuntimeTexturesTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("assets/minecraft/textures");
		fernTop = vanilla.resolve("block/large_fern_top.png");
		Files.createDirectories(fernTop.getParent());
		Files.createDirectories(vanilla.resolve("entity/creeper"));
		Files.write(fernTop, FERN_TOP);
		Files.write(vanilla.resolve("block/large_fern_bottom.png"), FERN_BOTTOM);
		Files.write(vanilla.resolve("entity/creeper/creeper.png"), png(64, 32, (x, y) -> 0xFFC86432));
	}

	@AfterAll
	static void takeThemAway() throws IOException {
		// The three files go first, then their directories from deepest up, ending at
		// assets/minecraft and assets through ".." and "../..". File.delete returns false on a
		// non-empty directory, and that result is ignored.
		for (String file : new String[] {"block/large_fern_top.png", "block/large_fern_bottom.png", "entity/creeper/creeper.png", "block", "entity/creeper", "entity", "", "..", "../.."}) {
			vanilla.resolve(file).normalize().toFile().delete(); // directories only when empty
		}
		Files.deleteIfExists(CreefernTextureState.statePath());
	}

	@BeforeEach
	void startEmpty() {
		CreefernTextures.clear();
		CreefernTextureState.clear();
	}

	@AfterEach
	void restore() {
		CreefernConfig.get().runtimeReloadMode = mode;
		CreefernConfig.save();
		CreefernTextures.setDisabled(false);
		startEmpty();
		client.method_1507(null);
	}

	private String reload(CreefernConfig.RuntimeReloadMode reloadMode) {
		CreefernConfig.get().runtimeReloadMode = reloadMode;
		// method_1521 runs inside TestGame.log, so warnings from the reload come back as the
		// result.
		return TestGame.log(client::method_1521);
	}

	private String tick() {
		return TestGame.log(client::tick);
	}

	private class_3298 served(String key) {
		// substring(16) drops the 16-character "assets/creefern/" prefix:
		// "assets/creefern/textures/block/stage_0_bottom.png" becomes the path
		// "textures/block/stage_0_bottom.png" in namespace creefern.
		return client.method_1478().method_14486(class_2960.method_60655("creefern", key.substring(16))).orElseThrow();
	}

	@Test
	void allowReloadGeneratesOnceAndTheRuntimePackServesIt() throws IOException {
		reload(CreefernConfig.RuntimeReloadMode.ALLOW);
		Map<String, byte[]> generated = CreefernTextures.generated();
		// 34 is 16 stages times 2 halves, plus the grey creeper and the imported creeper.
		assertEquals(34, generated.size(), "32 stages, grey creeper, imported creeper");
		assertFalse(CreefernTextureState.load().isEmpty(), "state file written");
		// The pack reload shows up on the next client tick, not during the reload call itself.
		assertTrue(tick().contains("Reloaded resources from packs [vanilla, creefern_runtime]"), "atlas reload");
		for (String key : generated.keySet()) {
			assertEquals("creefern_runtime", served(key).pack().method_56926().id(), key);
			assertArrayEquals(generated.get(key), served(key).method_14482().readAllBytes(), key);
		}
		reload(CreefernConfig.RuntimeReloadMode.ALLOW);
		// assertSame requires the very same map instance after a second reload with unchanged
		// sources.
		assertSame(generated, CreefernTextures.generated(), "same sources: nothing generated");
	}

	@Test
	void askModePromptsOnceInAWorldAndRemembersTheAnswer() throws IOException {
		reload(CreefernConfig.RuntimeReloadMode.ASK);
		// The prompt is only shown when no screen is open, so with this screen set a tick must
		// leave it in place.
		client.method_1507(new class_442());
		tick();
		assertInstanceOf(class_442.class, client.field_1755, "waits while another screen is open");
		client.method_1507(null);
		assertTrue(tick().contains("Screen opened: Generate Creefern textures?"));
		var prompt = assertInstanceOf(CreefernTextureConfirmScreen.class, client.field_1755);
		tick();
		assertSame(prompt, client.field_1755, "opened once");
		// Choosing built-in with remember ticked closes the prompt, generates nothing and saves
		// DENY to the config file.
		prompt.widget("Remember my choice").click();
		prompt.widget("Use built-in").click();
		assertNull(client.field_1755);
		assertFalse(CreefernTextures.hasContent(), "denied: nothing generated");
		assertTrue(Files.readString(CreefernConfig.configPath()).contains("\"runtimeReloadMode\": \"DENY\""));

		// ASK is set again in memory although the file now says DENY, so the prompt returns.
		// Generating with remember ticked saves ALLOW.
		reload(CreefernConfig.RuntimeReloadMode.ASK);
		tick();
		prompt = assertInstanceOf(CreefernTextureConfirmScreen.class, client.field_1755);
		prompt.widget("Remember my choice").click();
		prompt.widget("Generate").click();
		assertEquals(34, CreefernTextures.generated().size(), "agreed: generated");
		assertTrue(Files.readString(CreefernConfig.configPath()).contains("\"runtimeReloadMode\": \"ALLOW\""));
		tick();
	}

	@Test
	void denyClearsWhatWasPublishedAndTheStateFile() throws IOException {
		reload(CreefernConfig.RuntimeReloadMode.ALLOW);
		tick();
		reload(CreefernConfig.RuntimeReloadMode.DENY);
		assertFalse(CreefernTextures.hasContent());
		assertTrue(CreefernTextureState.load().isEmpty());
		tick();
		// After DENY and a tick, the stage texture is served by the vanilla pack again.
		assertEquals("vanilla", served(TEX + "block/stage_0_bottom.png").pack().method_56926().id(), "built-in again");
	}

	@Test
	void withoutTheFernTexturesNothingIsGeneratedAndAWarningLogged() throws IOException {
		// Only the fern top is deleted. The reload must warn naming that resource, generate
		// nothing and leave the state empty, and finally writes the file back.
		Files.delete(fernTop);
		try {
			String log = reload(CreefernConfig.RuntimeReloadMode.ALLOW);
			assertTrue(log.contains("WARN creefern") && log.contains("minecraft:textures/block/large_fern_top.png"), log);
			assertFalse(CreefernTextures.hasContent());
			assertTrue(CreefernTextureState.load().isEmpty());
		} finally {
			Files.write(fernTop, FERN_TOP);
		}
	}

	@Test
	void resCommandsDisableAndEnableGeneration() {
		reload(CreefernConfig.RuntimeReloadMode.ALLOW);
		tick();
		// Successful res commands return 1. "res reset" is not a subcommand and returns 0 with the
		// unknown-command chat line.
		assertTrue(TestGame.log(() -> assertEquals(1, client.runCommand("/creefern res disable")))
				.contains("[CHAT] Runtime Creefern textures removed; built-in textures are used again."));
		assertFalse(CreefernTextures.hasContent());
		tick();
		reload(CreefernConfig.RuntimeReloadMode.ALLOW);
		assertFalse(CreefernTextures.hasContent(), "disabled: a reload generates nothing");
		assertTrue(TestGame.log(() -> assertEquals(1, client.runCommand("/creefern res enable")))
				.contains("[CHAT] Generated 34 Creefern textures; creeper texture: published"));
		assertEquals(34, CreefernTextures.generated().size());
		tick();
		assertTrue(TestGame.log(() -> assertEquals(0, client.runCommand("/creefern res reset")))
				.contains("[CHAT] (error) Unknown or incomplete command: creefern res reset"));
	}

	private static CreefernTextureGenerator.Generated generate(byte[] top, byte[] bottom, byte[] creeper) {
		// A null creeper is passed with an empty id; the other ids are fixed strings.
		return CreefernTextureGenerator.generateFrom(new CreefernTextureGenerator.Sources(top, bottom, creeper, "t", "b", creeper == null ? "" : "c"));
	}

	/** Column 0 of a stage texture, top row first: T fern top, B fern bottom, . transparent. */
	private static String column(Map<String, byte[]> files, int stage, String half) throws IOException {
		BufferedImage image = image(files, "block/stage_" + stage + "_" + half + ".png");
		StringBuilder rows = new StringBuilder();
		// Any other colour becomes '?', so blended or resampled pixels fail the comparison.
		for (int y = 0; y < image.getHeight(); y++) rows.append(image.getRGB(0, y) == TOP ? 'T' : image.getRGB(0, y) == BOTTOM ? 'B' : image.getRGB(0, y) == 0 ? '.' : '?');
		return rows.toString();
	}

	@Test
	void eachStageRevealsItsShareOfTheFernStripTipFirst() throws IOException {
		Map<String, byte[]> files = generate(FERN_TOP, FERN_BOTTOM, null).files();
		assertEquals(32, files.size(), "no creeper: stages only");
		// The strip is the top's 10 content rows (T) followed by the bottom's 16 rows (B), 26 in
		// all.
		String strip = "TTTTTTTTTTBBBBBBBBBBBBBBBB";
		for (int i = 0; i < 16; i++) {
			// Stage i shows round(26(i+1)/16) rows, and rows beyond 16 move into the top half.
			// Stage 0 shows round(1.625) = 2, so the bottom half ends in "TT" and the top half is
			// empty. Stage 15 shows all 26 rows: the bottom half holds the 16 B rows and the top
			// half holds the 10 T rows.
			int visible = Math.round(26 * (i + 1) / 16.0F), cut = Math.max(0, visible - 16);
			String bottom = strip.substring(cut, cut + Math.min(16, visible)), top = strip.substring(0, cut);
			assertEquals(".".repeat(16 - bottom.length()) + bottom, column(files, i, "bottom"), "stage " + i);
			assertEquals(".".repeat(16 - top.length()) + top, column(files, i, "top"), "stage " + i);
		}
	}

	@Test
	void canvasIsTheLargerSourceSideWithin16And64() throws IOException {
		IntBinaryOperator leaf = (x, y) -> TOP;
		// 8x8 sources give 16 (raised to the minimum). A 16x16 top with a 24x40 bottom gives 40,
		// the larger side. A 100x100 top gives 64 (capped).
		assertEquals(16, image(generate(png(8, 8, leaf), png(8, 8, leaf), null).files(), "block/stage_0_top.png").getWidth());
		assertEquals(40, image(generate(png(16, 16, leaf), png(24, 40, leaf), null).files(), "block/stage_3_top.png").getWidth());
		assertEquals(64, image(generate(png(100, 100, leaf), png(16, 16, leaf), null).files(), "block/stage_9_bottom.png").getHeight());
		// A fully transparent top has no content rows, so generateFrom returns null.
		assertNull(generate(png(16, 16, (x, y) -> 0), FERN_BOTTOM, null), "a half with no content: nothing");
	}

	@Test
	void greyCreeperKeepsAlphaAndLumaAndTheImportedOneIsACopy() throws IOException {
		// One pixel each: opaque, half alpha (0x80), and fully transparent.
		byte[] creeper = png(3, 1, (x, y) -> new int[] {0xFFC86428, 0x800A141E, 0x00FF0000}[x]);
		Map<String, byte[]> files = generate(FERN_TOP, FERN_BOTTOM, creeper).files();
		BufferedImage grey = image(files, "entity/creeper/creeper_grey_runtime.png");
		assertEquals(0xFF7B7B7B, grey.getRGB(0, 0), "0.3*200 + 0.59*100 + 0.11*40 = 123");
		assertEquals(0x80121212, grey.getRGB(1, 0), "0.3*10 + 0.59*20 + 0.11*30 = 18, alpha kept");
		assertEquals(0, grey.getRGB(2, 0), "transparent stays empty");
		// The imported creeper must be the exact input bytes.
		assertArrayEquals(creeper, files.get(TEX + "block/imported/creeper.png"));
	}

	@Test
	void stateFileMatchesOnlyTheSameSourcesAndGenerator() throws IOException {
		// A recorded ledger matches only when all four values are equal: a different creeper id or
		// a different fourth value fails.
		CreefernTextureState.record("t", "b", "c", "13");
		assertTrue(CreefernTextureState.load().matches("t", "b", "c", "13"));
		assertFalse(CreefernTextureState.load().matches("t", "b", "other", "13") || CreefernTextureState.load().matches("t", "b", "c", "14"));
		CreefernTextureState.clear();
		assertFalse(CreefernTextureState.load().matches("", "", "", ""), "an empty ledger never matches");
		Files.writeString(CreefernTextureState.statePath(), "{ broken");
		// Malformed JSON must load as an empty ledger and log a WARN line.
		assertTrue(TestGame.log(() -> assertTrue(CreefernTextureState.load().isEmpty())).contains("WARN creefern"));
	}
}
