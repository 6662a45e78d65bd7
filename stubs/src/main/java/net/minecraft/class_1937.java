// Stand-in for Minecraft's World (class_1937): a flat world kept as a map of changed positions to block states.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntFunction;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.biome.Biome;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class class_1937 implements class_1936, class_10225 {
	protected static final Logger LOG = LoggerFactory.getLogger("Minecraft");
	public static final int BOTTOM_Y = -64;
	public static final int TOP_Y = 319;
	public static final int SURFACE_Y = 63;
	private static final int MAX_UPDATE_DEPTH = 512;

	/** What the server world and the client's view of it share. */
	protected static final class Storage {
		final Map<class_2338, class_2680> blocks = new HashMap<>();
		final Set<Long> loadedChunks = new HashSet<>();
		final Set<class_2338> sections = new HashSet<>();
		final List<class_1297> entities = new ArrayList<>();
		final IntFunction<Biome> biomeAtX;
		long time;

		Storage(IntFunction<Biome> biomeAtX) {
			this.biomeAtX = biomeAtX;
		}
	}

	public final class_5819 field_9229;
	protected final Storage storage;
	private final boolean client;
	private final class_8109 damageSources = new class_8109();

	protected class_1937(IntFunction<Biome> biomeAtX, long seed) {
		this.storage = new Storage(biomeAtX);
		this.client = false;
		this.field_9229 = class_5819.create(seed);
	}

	/** A client-side view sharing another world's blocks, biomes and entities. */
	protected class_1937(class_1937 shared) {
		this.storage = shared.storage;
		this.client = true;
		this.field_9229 = class_5819.create(0);
	}

	static long chunkKey(int chunkX, int chunkZ) {
		return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
	}

	@Override
	public boolean method_22340(class_2338 pos) {
		return storage.loadedChunks.contains(chunkKey(pos.method_10263() >> 4, pos.method_10260() >> 4));
	}

	/** The flat terrain: grass on top of dirt on top of stone. */
	protected static class_2680 terrain(int y) {
		if (y == SURFACE_Y) return class_2246.field_10219.method_9564();
		if (y >= SURFACE_Y - 3 && y < SURFACE_Y) return class_2246.field_10566.method_9564();
		if (y >= BOTTOM_Y && y < SURFACE_Y) return class_2246.field_10340.method_9564();
		return class_2246.field_10124.method_9564();
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = storage.blocks.get(pos);
		if (state != null) return state;
		return method_22340(pos) ? terrain(pos.method_10264()) : class_2246.field_10124.method_9564();
	}

	@Override
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		return setBlockState(pos, state, flags, MAX_UPDATE_DEPTH);
	}

	private boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
		if (!method_22340(pos) || pos.method_10264() < BOTTOM_Y || pos.method_10264() > TOP_Y) return false;
		class_2680 old = method_8320(pos);
		if (old == state) return false;
		class_2338 key = pos.method_10062();
		storage.blocks.put(key, state);
		storage.sections.add(new class_2338(key.method_10263() >> 4, key.method_10264() >> 4, key.method_10260() >> 4));
		if ((flags & 16) == 0 && depth > 0) {
			for (class_2350 direction : class_2350.values()) {
				class_2338 neighbor = key.method_10093(direction);
				class_2680 neighborState = method_8320(neighbor);
				class_2680 updated = neighborState.getStateForNeighborUpdate(this, neighbor, direction.opposite(), key, state, field_9229);
				if (updated != neighborState) {
					if (updated.isAir() && !neighborState.isAir()) {
						breakBlock(neighbor, (flags & 32) == 0, depth - 1);
					} else {
						setBlockState(neighbor, updated, flags & ~1, depth - 1);
					}
				}
			}
		}
		return true;
	}

	/** Breaks a block as the game does: its drops (when asked), then air. */
	public boolean breakBlock(class_2338 pos, boolean drop, int depth) {
		class_2680 state = method_8320(pos);
		if (state.isAir()) return false;
		method_8444(null, 2001, pos, class_2248.method_9507(state));
		if (drop && this instanceof class_3218 server) {
			class_8567.class_8568 builder = new class_8567.class_8568(server).method_51874(class_181.field_24424, class_243.method_24953(pos));
			state.getDroppedStacks(builder).forEach(stack -> class_2248.method_9577(this, pos, stack));
		}
		// The game leaves a waterlogged block's fluid behind; this stub always sets air.
		return setBlockState(pos, class_2246.field_10124.method_9564(), 3, depth);
	}

	/**
	 * Found by scanning for opaque blocks above, not from sky light as in the game.
	 */
	@Override
	public boolean method_8311(class_2338 pos) {
		int x = pos.method_10263();
		int z = pos.method_10260();
		for (int y = pos.method_10264() + 1; y <= SURFACE_Y; y++) {
			class_2338 above = new class_2338(x, y, z);
			if (method_8320(above).method_26234(this, above)) return false;
		}
		for (Map.Entry<class_2338, class_2680> e : storage.blocks.entrySet()) {
			class_2338 p = e.getKey();
			if (p.method_10263() == x && p.method_10260() == z && p.method_10264() > Math.max(SURFACE_Y, pos.method_10264())
					&& e.getValue().method_26234(this, p)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * No block light is counted here, unlike the game; a covered position gives 0.
	 */
	@Override
	public int method_22335(class_2338 pos, int ambientDarkness) {
		return method_8311(pos) ? 15 - ambientDarkness : 0;
	}

	/**
	 * Biomes vary only with x here, not with y and z as in the game.
	 */
	@Override
	public Biome getBiome(class_2338 pos) {
		return storage.biomeAtX.apply(pos.method_10263());
	}

	@Override
	public boolean method_8608() {
		return client;
	}

	@Override
	public int method_31600() {
		return TOP_Y;
	}

	@Override
	public int method_31607() {
		return BOTTOM_Y;
	}

	public long method_75260() {
		return storage.time;
	}

	/**
	 * Fixed to the overworld key; a game world returns its own dimension.
	 */
	public class_5321<class_1937> method_27983() {
		return class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension")), class_2960.method_60655("minecraft", "overworld"));
	}

	public class_8109 method_48963() {
		return damageSources;
	}

	@Override
	public MinecraftServer method_8503() {
		return null;
	}

	@Override
	public List<? extends class_1657> method_18456() {
		return storage.entities.stream().filter(e -> e instanceof class_1657).map(e -> (class_1657) e).toList();
	}

	public List<class_1297> getEntities() {
		return List.copyOf(storage.entities);
	}

	public void spawnEntity(class_1297 entity) {
		storage.entities.add(entity);
		LOG.info("Spawned {} at ({}, {}, {})", entity, fmt(entity.method_23317()), fmt(entity.method_23318()), fmt(entity.method_23321()));
	}

	void removeEntity(class_1297 entity) {
		storage.entities.remove(entity);
	}

	static String fmt(double v) {
		return String.format(java.util.Locale.ROOT, "%.1f", v);
	}

	/**
	 * Only logged; the game sends world events to nearby players, who play their sounds and
	 * particles.
	 */
	@Override
	public void method_8444(class_1657 player, int eventId, class_2338 pos, int data) {
		LOG.info("World event {} at {} (data {})", eventId, pos, data);
	}

	@Override
	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
	}

	/**
	 * Only logged; the game plays the sound for nearby players.
	 */
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		LOG.info("Sound {} ({}) at ({}, {}, {}) volume {} pitch {}", sound.id(), category, fmt(x), fmt(y), fmt(z), volume, pitch);
	}

	/**
	 * Game events reach no listeners here; the game dispatches them to nearby listeners such as
	 * sculk sensors.
	 */
	@Override
	public void method_33596(class_1297 entity, class_6880<class_5712> event, class_2338 pos) {
	}

	public void method_8437(class_1297 entity, double x, double y, double z, float power, class_7867 type) {
		if (this instanceof class_3218 server) {
			new class_9892(server, entity, new class_243(x, y, z), power).explode();
		}
	}

	/** What caused an explosion. */
	public enum class_7867 {
		field_40888, field_40889, field_40890, field_40891
	}
}
