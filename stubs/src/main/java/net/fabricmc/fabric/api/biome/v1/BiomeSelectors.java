// Stand-in for Fabric API's BiomeSelectors: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.biome.v1;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;

public final class BiomeSelectors {
	private BiomeSelectors() {
	}

	public static Predicate<BiomeSelectionContext> spawnsOneOf(class_1299<?>... types) {
		List<class_1299<?>> wanted = List.of(types);
		// Only monster spawns are checked in this stub. Fabric API's spawnsOneOf looks at every
		// spawn group.
		return context -> context.getBiome().spawns().monsters().stream().anyMatch(entry -> wanted.contains(entry.comp_3488()));
	}
}
