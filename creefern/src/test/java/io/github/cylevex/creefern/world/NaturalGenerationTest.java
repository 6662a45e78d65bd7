/*
 * Tests world generation of creefern: patches in a fresh world only where creepers spawn, a full
 * game booted in a child JVM with naturalGeneration off, the feature and placement codecs'
 * defaults and limits, and the placement's surface and underground scans. plantAges is the shared
 * probe, collecting the age of each lower half in y 60..71 of a chunk range, used both here and by
 * the child's main. Tests that change config restore it in finally, and the scan test puts back
 * the blocks it changed.
 */
package io.github.cylevex.creefern.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.TestGame;
import io.github.cylevex.creefern.block.CreefernBlock;
import io.github.cylevex.creefern.config.CreefernConfig;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5444;
import net.minecraft.class_5483;
import net.minecraft.class_5819;
import net.minecraft.class_6796;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.world.biome.Biome;
import org.junit.jupiter.api.Test;

/** Natural generation of the plant: new worlds, the naturalGeneration switch, the codecs and the placement's scans. */
class NaturalGenerationTest {
	/** The ages of the plants (lower halves) on the surface of the chunks cx0..cx1, cz0..cz1. */
	static List<Integer> plantAges(class_3218 world, int cx0, int cx1, int cz0, int cz1) {
		List<Integer> ages = new ArrayList<>();
		// Chunks cx0..cx1 inclusive map to block x from cx0 * 16 to cx1 * 16 + 15; chunks 3..5
		// cover x 48..95.
		for (int x = cx0 * 16; x < cx1 * 16 + 16; x++) for (int z = cz0 * 16; z < cz1 * 16 + 16; z++) for (int y = 60; y < 72; y++) {
			class_2680 state = world.method_8320(new class_2338(x, y, z));
			// Counting only lower halves gives one entry per plant.
			if (state.method_26204() instanceof CreefernBlock && state.method_11654(CreefernBlock.HALF) == class_2756.field_12607) {
				ages.add(state.method_11654(CreefernBlock.AGE));
			}
		}
		return ages;
	}

	@Test
	void newWorldGrowsPatchesOnlyInCreeperBiome() {
		var server = TestGame.server();
		CreefernConfig config = CreefernConfig.get();
		int old = config.naturalGenerationMaxAge;
		// Lowering the max age to 4 lets the test check the cap on every generated plant.
		config.naturalGenerationMaxAge = 4;
		try {
			Biome creepers = new Biome("minecraft:plains", 0, 0, 0, 0, new class_5483(List.of(
					new class_5483.class_1964(class_1299.ZOMBIE, 1, 1), new class_5483.class_1964(class_1299.field_6046, 1, 1))));
			Biome zombies = new Biome("minecraft:desert", 0, 0, 0, 0, new class_5483(List.of(new class_5483.class_1964(class_1299.ZOMBIE, 1, 1))));
			BiomeModifications.applyTo(List.of(creepers, zombies));
			// Only the biome that spawns creepers gains the two patch features, underground first.
			assertEquals(List.of(CreefernWorldGen.PATCH_UNDERGROUND, CreefernWorldGen.PATCH_SURFACE), creepers.features());
			assertTrue(zombies.features().isEmpty(), "no features in the biome without creepers");

			class_3218 world = new class_3218(server, 99L, creepers, zombies);
			world.generateChunks(4, 0, 1);
			world.generateChunks(-5, 0, 1);
			for (int cx = 3; cx <= 5; cx++) {
				// Each chunk column 3..5, over chunk z -1..1, must hold at least one plant.
				assertFalse(plantAges(world, cx, cx, -1, 1).isEmpty(), "patches in creeper chunk column " + cx);
			}
			List<Integer> ages = plantAges(world, 3, 5, -1, 1);
			assertTrue(ages.stream().allMatch(age -> age <= 4), "no plant older than naturalGenerationMaxAge: " + ages);
			// Chunks -6..-4 stand for the other biome and must hold no plant.
			assertTrue(plantAges(world, -6, -4, -1, 1).isEmpty(), "no plant in the other biome");
		} finally {
			config.naturalGenerationMaxAge = old;
		}
	}

	/** naturalGeneration off: a whole game booted in another JVM with that config (register() runs once, at boot). */
	@Test
	void switchedOffRegistersButPlacesNothing() throws Exception {
		// A fresh temporary directory with a config that turns generation off becomes the child's
		// game directory through the creefern.gameDir property.
		Path dir = Files.createTempDirectory("creefern-nogen");
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/creefern.json"), "{\"naturalGeneration\": false}");
		// The child reuses this JVM's java agent, command and class path; orElseThrow fails the
		// test if no agent argument is found.
		String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
				.filter(arg -> arg.startsWith("-javaagent:")).findFirst().orElseThrow();
		Process game = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(), agent, "-Dcreefern.gameDir=" + dir,
				"-cp", System.getProperty("java.class.path"), Off.class.getName()).redirectErrorStream(true).start();
		// All output is read before waitFor so the child cannot block on a full pipe.
		String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, game.waitFor(), out);
		assertTrue(out.contains("naturalGeneration=false"), out);
		// The child must find no plants yet still have the feature and placement registered and
		// the surface patch decodable.
		assertTrue(out.contains("RESULT plants=0 feature=creefern:creefern placement=creefern:placement decoded=true"), out);
	}

	/** The game booted with naturalGeneration off: the plants in its loaded area and what stays registered. */
	public static final class Off {
		public static void main(String[] args) throws Exception {
			Launcher.launch(new String[] {"0"});
			class_3218 world = class_310.method_1551().getServer().getOverworld();
			// Chunks -3..3 cover block x and z from -48 to 63.
			System.out.println("RESULT plants=" + plantAges(world, -3, 3, -3, 3).size()
					+ " feature=" + class_7923.field_41144.method_10221(CreefernWorldGen.CREEFERN_FEATURE)
					+ " placement=" + class_7923.field_41148.method_10221(CreefernWorldGen.CREEFERN_PLACEMENT)
					+ " decoded=" + (class_6796.get(CreefernWorldGen.PATCH_SURFACE) != null));
		}
	}

	private static CreefernPlacement placement(String json) {
		// Decodes JSON through the registered placement type's codec; getOrThrow turns a decode
		// error into the IllegalStateException the tests expect.
		return (CreefernPlacement) class_7923.field_41148.get(CreefernMod.id("placement")).codec()
				.decode(JsonParser.parseString(json)).getOrThrow();
	}

	@Test
	void codecsGiveDefaultsAndRefuseOutOfRange() {
		TestGame.client();
		var codec = class_7923.field_41144.get(CreefernMod.id("creefern")).getCodec();
		// An empty object gives the defaults: enabled, max age 15, retry on, 16 tries, spreads 3
		// and 3, search range 4.
		assertEquals(new CreefernFeature.Config(true, 15, true, 16, 3, 3, 4), codec.decode(JsonParser.parseString("{}")).getOrThrow());
		assertEquals(new CreefernFeature.Config(false, 0, false, 256, 12, 0, 128), codec.decode(JsonParser.parseString(
				"{\"enabled\":false,\"max_age\":0,\"retry_small_on_blocked\":false,\"tries\":256,\"xz_spread\":12,\"y_spread\":0,\"search_range\":128}"))
				.getOrThrow());
		// Each bad value lies just outside the values the full decode above accepts, such as
		// max_age 16 against 15 or xz_spread 13 against 12.
		for (String bad : List.of("{\"max_age\":16}", "{\"tries\":0}", "{\"xz_spread\":13}", "{\"y_spread\":-1}", "{\"search_range\":129}")) {
			assertTrue(codec.decode(JsonParser.parseString(bad)).isError(), bad);
		}
		// The mode name is matched regardless of case, and these values are the accepted edges of
		// each range.
		assertNotNull(placement("{\"mode\":\"UnderGround\",\"attempts\":32,\"min_y\":-64,\"max_y\":320,\"surface_offset\":-64}"));
		// Each failure is one step past those edges: attempts 33, min_y -65, max_y 321,
		// surface_offset 65, and search_range 0.
		for (String bad : List.of("{\"attempts\":33}", "{\"search_range\":0}", "{\"min_y\":-65}", "{\"max_y\":321}", "{\"surface_offset\":65}")) {
			assertThrows(IllegalStateException.class, () -> placement(bad), bad);
		}
		// The test data pack's bad_mode entry must fail with the message naming the unknown mode.
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> class_6796.get(class_5321.method_29179(
				class_7924.field_41245, class_2960.method_60655("creefern_test", "bad_mode"))));
		assertEquals("Unknown creefern placement mode: sideways (expected surface|underground)", e.getMessage());
	}

	@Test
	void placementScansSurfaceAndUnderground() {
		class_3218 world = TestGame.world();
		class_5444 context = new class_5444(world);
		// A fixed seed keeps the underground start heights the same on every run.
		class_5819 random = class_5819.create(7);
		class_2338 floating = new class_2338(40, 70, 40);
		List<class_2338> cave = List.of(new class_2338(42, 40, 40), new class_2338(42, 41, 40));
		world.method_8652(floating, class_2246.field_10340.method_9564(), 3);
		// Emptying two stone blocks at x 42 leaves a floor at y 39 for the underground scan.
		cave.forEach(pos -> world.method_8652(pos, class_2246.field_10124.method_9564(), 3));
		try {
			// Surface: from the heightmap (plus the offset) down to the first full block with room above.
			assertEquals(List.of(floating), placement("{}").method_14452(context, random, new class_2338(40, -64, 40)).toList());
			// Starting eight below the heightmap skips the floating block and lands on the ground
			// at y 63.
			assertEquals(List.of(new class_2338(40, 63, 40)),
					placement("{\"surface_offset\":-8}").method_14452(context, random, new class_2338(40, -64, 40)).toList());
			// Underground: random starts in [min_y, max_y] scanned down, the same floor once; by default never the surface.
			assertEquals(List.of(new class_2338(42, 39, 40)), placement("{\"mode\":\"underground\",\"min_y\":39,\"max_y\":45,\"search_range\":8}")
					.method_14452(context, random, new class_2338(42, -64, 40)).toList());
			// At x 44 no cave was cut, so the default underground placement returns nothing.
			assertEquals(List.of(), placement("{\"mode\":\"underground\"}").method_14452(context, random, new class_2338(44, -64, 40)).toList());
		} finally {
			// The floating block and the cave are put back so the shared world is as before.
			world.method_8652(floating, class_2246.field_10124.method_9564(), 3);
			cave.forEach(pos -> world.method_8652(pos, class_2246.field_10340.method_9564(), 3));
		}
	}
}
