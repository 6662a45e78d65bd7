// Stand-in for Fabric API's BiomeModifications: modifiers applied to the biomes their selectors pick at server start.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.class_2960;
import net.minecraft.world.biome.Biome;

public final class BiomeModifications {
	private record Modifier(ModificationPhase phase, Predicate<BiomeSelectionContext> selector,
			BiConsumer<BiomeSelectionContext, BiomeModificationContext> modifier) {
	}

	private static final List<Modifier> MODIFIERS = new ArrayList<>();

	private BiomeModifications() {
	}

	/**
	 * The id is ignored in this stub, whereas Fabric API keeps it with each modifier it registers.
	 */
	public static BiomeModifications create(class_2960 id) {
		return new BiomeModifications();
	}

	public BiomeModifications add(ModificationPhase phase, Predicate<BiomeSelectionContext> selector,
			BiConsumer<BiomeSelectionContext, BiomeModificationContext> modifier) {
		MODIFIERS.add(new Modifier(phase, selector, modifier));
		return this;
	}

	/** Runs every modifier, phase by phase, on the biomes its selector picks. */
	public static void applyTo(Collection<Biome> biomes) {
		List<Modifier> ordered = new ArrayList<>(MODIFIERS);
		ordered.sort(Comparator.comparing(Modifier::phase));
		for (Modifier m : ordered) {
			for (Biome biome : biomes) {
				BiomeSelectionContext selection = new BiomeSelectionContext(biome);
				if (m.selector().test(selection)) {
					m.modifier().accept(selection, new BiomeModificationContext(biome));
				}
			}
		}
	}
}
