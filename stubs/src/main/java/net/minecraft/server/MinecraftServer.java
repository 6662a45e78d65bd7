// Stand-in for Minecraft's integrated MinecraftServer: one flat overworld with one player.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.registry.FabricBrewingRecipeRegistryBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5483;
import net.minecraft.class_9383;
import net.minecraft.recipe.BrewingRecipeRegistry;
import net.minecraft.world.biome.Biome;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
	private static final Logger LOG = LoggerFactory.getLogger("Minecraft");
	/** Chunks generated around spawn in each direction. */
	public static final int SPAWN_RADIUS = 3;

	private final Path gameDir;
	private final class_2989 advancementLoader = new class_2989();
	private final class_9383.class_9385 reloadableRegistries = new class_9383.class_9385();
	private final BrewingRecipeRegistry brewing = new BrewingRecipeRegistry();
	private final Biome creeperBiome = new Biome("minecraft:plains", 0x91BD59, 0x77AB2F, 0xA0A69C, 0x3F76E4,
			new class_5483(List.of(new class_5483.class_1964(class_1299.field_6046, 1, 1), new class_5483.class_1964(class_1299.ZOMBIE, 1, 1))));
	private final Biome quietBiome = new Biome("minecraft:mushroom_fields", 0x55C93F, 0x2BBB0F, 0xA0A69C, 0x3F76E4, new class_5483(List.of()));
	private class_3218 overworld;
	private class_3222 player;

	public MinecraftServer(Path gameDir) {
		this.gameDir = gameDir;
	}

	public void start() {
		LOG.info("Starting integrated server in {}", gameDir);
		advancementLoader.load();
		FabricBrewingRecipeRegistryBuilder.BUILD.invoker().build(brewing);
		BiomeModifications.applyTo(List.of(creeperBiome, quietBiome));
		overworld = new class_3218(this, 1234L, creeperBiome, quietBiome);
		overworld.generateChunks(0, 0, SPAWN_RADIUS);
		player = new class_3222(overworld, "Player");
		player.setPosition(8.5, class_3218.SURFACE_Y + 1, 8.5);
		overworld.spawnEntity(player);
		LOG.info("Player joined the game");
	}

	/**
	 * Ticks the one world only; the game's server tick runs every loaded world, the network
	 * connections and autosaves.
	 */
	public void tick() {
		overworld.tick();
	}

	/**
	 * Only logs here; in the game, stopping ends the server's tick loop, after which the worlds
	 * and players are saved.
	 */
	public void stop() {
		LOG.info("Stopping server");
	}

	public class_3218 getOverworld() {
		return overworld;
	}

	public BrewingRecipeRegistry getBrewingRecipeRegistry() {
		return brewing;
	}

	public class_2989 method_3851() {
		return advancementLoader;
	}

	public class_9383.class_9385 method_58576() {
		return reloadableRegistries;
	}
}
