// Stand-in for Minecraft's ServerWorld (class_3218): ticks blocks, entities and spawns, and generates chunks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.biome.Biome;

public class class_3218 extends class_1937 implements class_5281 {
	private final MinecraftServer server;
	private final class_1928 gameRules = new class_1928();
	private final class_3215 chunkManager = new class_3215(this);
	private final long seed;

	public class_3218(MinecraftServer server, long seed, Biome creeperBiome, Biome quietBiome) {
		// This stub picks the biome only by the sign of the value the lambda receives, unlike
		// Minecraft's noise-driven biome source.
		super(x -> x >= 0 ? creeperBiome : quietBiome, seed);
		this.server = server;
		this.seed = seed;
	}

	@Override
	public MinecraftServer method_8503() {
		return server;
	}

	public class_1928 method_64395() {
		return gameRules;
	}

	public class_3215 method_14178() {
		return chunkManager;
	}

	@Override
	public List<class_3222> method_18456() {
		return storage.entities.stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
	}

	/** Generates the chunks within radius of a chunk: terrain for all of them first, then each one's biome features. */
	public void generateChunks(int centerX, int centerZ, int radius) {
		List<long[]> fresh = new ArrayList<>();
		for (int cx = centerX - radius; cx <= centerX + radius; cx++) {
			for (int cz = centerZ - radius; cz <= centerZ + radius; cz++) {
				if (storage.loadedChunks.add(chunkKey(cx, cz))) fresh.add(new long[] {cx, cz});
			}
		}
		for (long[] chunk : fresh) {
			int x = (int) chunk[0] * 16;
			int z = (int) chunk[1] * 16;
			class_5819 random = class_5819.create(seed ^ (chunk[0] * 341873128712L + chunk[1] * 132897987541L));
			class_2338 origin = new class_2338(x, BOTTOM_Y, z);
			for (class_5321<class_6796> key : getBiome(origin.method_10069(8, 0, 8)).features()) {
				class_6796.get(key).generate(this, random, origin);
			}
		}
	}

	/** One game tick: random ticks, entities, natural spawns, then Fabric's END_WORLD_TICK. */
	public void tick() {
		storage.time++;
		int speed = gameRules.method_76185(class_1928.field_19399);
		for (class_2338 section : new ArrayList<>(storage.sections)) {
			for (int i = 0; i < speed; i++) {
				class_2338 pos = new class_2338(section.method_10263() * 16 + field_9229.method_43048(16),
						section.method_10264() * 16 + field_9229.method_43048(16), section.method_10260() * 16 + field_9229.method_43048(16));
				class_2680 state = method_8320(pos);
				if (state.hasRandomTicks()) state.randomTick(this, pos, field_9229);
			}
		}
		for (class_1297 entity : getEntities()) {
			if (!entity.method_31481()) entity.tick();
		}
		storage.entities.removeIf(class_1297::method_31481);
		for (class_3222 player : method_18456()) {
			int cx = player.method_24515().method_10263() >> 4;
			int cz = player.method_24515().method_10260() >> 4;
			// Each player gets its own 5 by 5 chunk spawn pass here, so chunks near two players
			// are tried twice a tick, whereas Minecraft runs one pass per eligible chunk.
			Stream.iterate(-2, i -> i + 1).limit(5).forEach(dx -> Stream.iterate(-2, i -> i + 1).limit(5)
					.forEach(dz -> class_1948.spawnEntitiesInChunk(this, cx + dx, cz + dz)));
		}
		ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
	}
}
