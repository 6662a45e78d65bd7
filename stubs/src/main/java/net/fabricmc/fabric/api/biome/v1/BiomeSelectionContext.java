// Stand-in for Fabric API's BiomeSelectionContext: the biome a selector looks at.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.world.biome.Biome;

public record BiomeSelectionContext(Biome getBiome) {
}
