// Stand-in for the Fabric loader's ModContainer: just what this project calls, for its tests and start.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

/** One loaded mod. */
public interface ModContainer {
	ModMetadata getMetadata();
}
