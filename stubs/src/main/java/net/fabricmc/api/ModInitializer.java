// Stand-in for the Fabric loader's ModInitializer: just what this project calls, for its tests and start.
package net.fabricmc.api;

/** A "main" entrypoint, run once at start on both sides. */
@FunctionalInterface
public interface ModInitializer {
	void onInitialize();
}
