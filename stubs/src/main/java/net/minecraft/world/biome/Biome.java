// Stand-in for Minecraft's Biome: colours, monster spawns and the placed features a chunk runs.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_5483;
import net.minecraft.class_6796;

public final class Biome {
	private final String id;
	private final int grassColor;
	private final int foliageColor;
	private final int dryFoliageColor;
	private final int waterColor;
	private final class_5483 spawns;
	private final Map<class_2893.class_2895, List<class_5321<class_6796>>> features = new EnumMap<>(class_2893.class_2895.class);

	public Biome(String id, int grassColor, int foliageColor, int dryFoliageColor, int waterColor, class_5483 spawns) {
		this.id = id;
		this.grassColor = grassColor;
		this.foliageColor = foliageColor;
		this.dryFoliageColor = dryFoliageColor;
		this.waterColor = waterColor;
		this.spawns = spawns;
	}

	public String id() {
		return id;
	}

	public int grassColor() {
		return grassColor;
	}

	public int foliageColor() {
		return foliageColor;
	}

	public int dryFoliageColor() {
		return dryFoliageColor;
	}

	public int waterColor() {
		return waterColor;
	}

	public class_5483 spawns() {
		return spawns;
	}

	/**
	 * Changes the biome in place; the game's biomes are fixed once built, and their feature lists
	 * sit in the generation settings.
	 */
	public void addFeature(class_2893.class_2895 step, class_5321<class_6796> feature) {
		features.computeIfAbsent(step, s -> new ArrayList<>()).add(feature);
	}

	/** The placed features in generation-step order. */
	public List<class_5321<class_6796>> features() {
		List<class_5321<class_6796>> all = new ArrayList<>();
		features.values().forEach(all::addAll);
		return all;
	}

	@Override
	public String toString() {
		return id;
	}
}
