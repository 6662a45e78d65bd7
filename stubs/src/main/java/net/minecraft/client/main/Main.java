// Stand-in for Minecraft's client main: starts the game, runs it for a number of ticks, then stops.
package net.minecraft.client.main;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Main {
	private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");

	private Main() {
	}

	/** args[0]: how many ticks to run in the world (default 20). Leaves the client and its server reachable. */
	public static void main(String[] args) {
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
		class_310 client = new class_310();
		client.method_1521();
		client.method_1507(new class_442());
		client.tick();
		client.joinWorld(new MinecraftServer(FabricLoader.getInstance().getGameDir()));
		for (int i = 0; i < ticks; i++) {
			client.getServer().tick();
			client.tick();
		}
		LOGGER.info("Stopping!");
		client.getServer().stop();
	}
}
