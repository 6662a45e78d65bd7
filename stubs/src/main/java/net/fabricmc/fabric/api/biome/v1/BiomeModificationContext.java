// Stand-in for Fabric API's BiomeModificationContext: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.world.biome.Biome;

public final class BiomeModificationContext {
	private final GenerationSettingsContext generation;

	BiomeModificationContext(Biome biome) {
		this.generation = (step, feature) -> biome.addFeature(step, feature);
	}

	public GenerationSettingsContext getGenerationSettings() {
		return generation;
	}

	public interface GenerationSettingsContext {
		void addFeature(class_2893.class_2895 step, class_5321<class_6796> feature);
	}
}
