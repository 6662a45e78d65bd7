// Stand-in for the Fabric loader's ModMetadata: just what this project calls, for its tests and start.
package net.fabricmc.loader.api.metadata;

/** What one fabric.mod.json says about its mod. */
public interface ModMetadata {
	String getId();

	String getName();

	Version getVersion();
}
