// Stand-in for Fabric API's ModificationPhase: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.biome.v1;

public enum ModificationPhase {
	ADDITIONS, REMOVALS, REPLACEMENTS, POST_PROCESSING
}
