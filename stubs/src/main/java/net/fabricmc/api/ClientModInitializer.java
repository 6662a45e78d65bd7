// Stand-in for the Fabric loader's ClientModInitializer: just what this project calls, for its tests and start.
package net.fabricmc.api;

/** A "client" entrypoint, run once at start after the "main" ones. */
@FunctionalInterface
public interface ClientModInitializer {
	void onInitializeClient();
}
