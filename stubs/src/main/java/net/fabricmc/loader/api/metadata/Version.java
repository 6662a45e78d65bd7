// Stand-in for the Fabric loader's Version: just what this project calls, for its tests and start.
package net.fabricmc.loader.api.metadata;

@FunctionalInterface
public interface Version {
	/** The version as written in fabric.mod.json. */
	String getFriendlyString();
}
