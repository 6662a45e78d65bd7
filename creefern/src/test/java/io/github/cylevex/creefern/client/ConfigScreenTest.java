/*
 * Exercises the Cloth Config screen built by the mod's Mod Menu entrypoint on the shared client.
 * open() creates the screen through the first "modmenu" entrypoint's factory with the current
 * screen as parent and records what opening it logged; close() returns to that parent. Tests that
 * edit values snapshot the in-memory growth speed and the raw config file first, and put both back
 * in finally blocks so the rest of the suite keeps its configuration.
 */
package io.github.cylevex.creefern.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import io.github.cylevex.creefern.TestGame;
import io.github.cylevex.creefern.block.CreefernBlock;
import io.github.cylevex.creefern.config.CreefernConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

/** The config screen Mod Menu opens: its categories and lang texts, saving, and the values it refuses. */
class ConfigScreenTest {
	/** As Mod Menu's config button: the mod's factory builds the screen over the current one, and the client opens it. */
	private static ClothConfigScreen open(StringBuilder log) {
		class_310 client = TestGame.client();
		// get(0) takes the first registered "modmenu" entrypoint. The cast on the next step
		// requires the factory to return a ClothConfigScreen.
		ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		ClothConfigScreen screen = (ClothConfigScreen) api.getModConfigScreenFactory().create(client.field_1755);
		// TestGame.log captures System.err while method_1507 opens the screen, so the "Screen
		// opened" line ends up in log.
		log.append(TestGame.log(() -> client.method_1507(screen)));
		return screen;
	}

	private static void close(ClothConfigScreen screen) {
		TestGame.client().method_1507(screen.getParent());
	}

	private static float savedGrowthSpeed(Path file) throws Exception {
		// The value comes from the file on disk, not from CreefernConfig, so it shows what save
		// actually wrote.
		return JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("growthSpeed").getAsFloat();
	}

	@Test
	void modMenuOpensScreenWithBothCategoriesAndLangTooltips() {
		StringBuilder log = new StringBuilder();
		ClothConfigScreen screen = open(log);
		try {
			// The open log must list the title, then General, the Growth section and the Growth
			// Speed entry, in that order.
			assertTrue(log.toString().contains("Screen opened: Creefern Settings [General [Growth, Growth Speed = "), log.toString());
			// Categories are compared in order, and the next checks rely on index 1 being Jade.
			assertEquals(List.of("General", "Jade"), screen.getCategories().stream().map(c -> c.getCategoryKey().getString()).toList());
			assertEquals(List.of("Multiplier for how fast Creefern grows.", "0 stops growth; 1 is normal."),
					screen.entry("Growth Speed").getTooltip().stream().map(class_2561::getString).toList());
			assertEquals("Disguise in Jade", screen.getCategories().get(1).getEntries().get(0).getFieldName().getString());
		} finally {
			close(screen);
		}
	}

	/** Every label, section, enum name and tooltip line comes from the lang file, none is a bare key. */
	@Test
	void everyEntryTextIsTranslated() {
		ClothConfigScreen screen = open(new StringBuilder());
		try {
			assertFalse(screen.describe().contains("config.creefern"), screen.describe());
			for (var category : screen.getCategories()) {
				for (AbstractConfigListEntry<?> e : category.getEntries()) {
					// Entries with a null value are taken as section headers and skipped, since
					// only value entries must carry tooltips.
					if (e.getValue() == null) continue; // section header
					assertFalse(e.getTooltip().isEmpty(), e + " has a tooltip");
					e.getTooltip().forEach(line -> assertFalse(line.getString().startsWith("config.creefern"), e + " tooltip " + line.getString()));
				}
			}
		} finally {
			close(screen);
		}
	}

	@Test
	void savedGrowthSpeedIsWrittenAndGrowsThePlant() throws Exception {
		Path file = TestGame.gameDir().resolve("config/creefern.json");
		// Raw bytes are kept so finally restores the exact file, whatever format save writes.
		byte[] before = Files.readAllBytes(file);
		float old = CreefernConfig.get().growthSpeed;
		class_3218 world = TestGame.world();
		class_2338 pos = new class_2338(-8, 64, -12);
		ClothConfigScreen screen = open(new StringBuilder());
		try {
			// setValue only edits the screen. The config object must keep the old speed until save
			// runs.
			assertTrue(screen.setValue("Growth Speed", 2.5f));
			assertEquals(old, CreefernConfig.get().growthSpeed, "not applied before saving");
			String log = TestGame.log(screen::save);
			assertTrue(log.contains("Config screen saved: Creefern Settings [General [Growth, Growth Speed = 2.5"), log);
			assertEquals(2.5f, savedGrowthSpeed(file));
			assertEquals(2.5f, CreefernConfig.get().growthSpeed);

			// At 2.5 the growth roll always passes: each random tick, as the server gives it, adds one age.
			CreefernBlock.placePlant(world, pos, 0);
			// Calling randomTick directly, three calls from age 0 must give age 3.
			for (int i = 0; i < 3; i++) world.method_8320(pos).randomTick(world, pos, world.field_9229);
			assertEquals(3, world.method_8320(pos).method_11654(CreefernBlock.AGE));
		} finally {
			close(screen);
			CreefernConfig.get().growthSpeed = old;
			Files.write(file, before);
			// Clears the test plant so it does not keep growing under later world ticks.
			world.method_8652(pos, class_2246.field_10124.method_9564(), 18);
		}
	}

	@Test
	void aConfigFileWithATypoIsLeftAsItIs() throws Exception {
		Path file = TestGame.gameDir().resolve("config/creefern.json");
		byte[] before = Files.readAllBytes(file);
		// The doubled comma makes the JSON invalid. Load must leave the file byte for byte as
		// written rather than replace it.
		String typo = "{\n  \"growthSpeed\": 4.0,,\n  \"allowMilkCure\": false\n}";
		try {
			Files.writeString(file, typo);
			CreefernConfig.load();
			assertEquals(typo, Files.readString(file));
		} finally {
			Files.write(file, before);
		}
	}

	@Test
	void growthSpeedOf150IsRefused() throws Exception {
		Path file = TestGame.gameDir().resolve("config/creefern.json");
		byte[] before = Files.readAllBytes(file);
		float old = CreefernConfig.get().growthSpeed;
		ClothConfigScreen screen = open(new StringBuilder());
		try {
			// Both 150 and -0.5 must be rejected by setValue. The following save therefore keeps
			// the old speed in memory and on disk.
			assertFalse(screen.setValue("Growth Speed", 150f));
			assertFalse(screen.setValue("Growth Speed", -0.5f), "below 0 too");
			screen.save();
			assertEquals(old, CreefernConfig.get().growthSpeed);
			assertEquals(old, savedGrowthSpeed(file));
		} finally {
			close(screen);
			CreefernConfig.get().growthSpeed = old;
			Files.write(file, before);
		}
	}
}
