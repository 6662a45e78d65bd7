// Stand-in for the Fabric loader's client launcher (KnotClient): runs the entrypoints, then the game.
package net.fabricmc.loader.impl.launch;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;

/** Start with the stubs jar as -javaagent; args[0] is the number of ticks to run. */
public final class Launcher {
	private Launcher() {
	}

	public static void main(String[] args) throws Exception {
		launch(args);
	}

	/** Runs the "main" then the "client" entrypoints, then the game until it stops. */
	public static void launch(String[] args) throws Exception {
		if (MixinService.transformer == null) throw new IllegalStateException("Mixin is not running: start the JVM with -javaagent:<stubs jar>");
		FabricLoader loader = FabricLoader.getInstance();
		for (ModInitializer init : loader.getEntrypoints("main", ModInitializer.class)) init.onInitialize();
		for (ClientModInitializer init : loader.getEntrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
		MixinAgent.checkFailures();
		Main.main(args);
		MixinAgent.checkFailures();
	}
}
