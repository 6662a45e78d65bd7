package io.github.cylevex.creefern;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_310;

/**
 * Boots the game once per JVM (entrypoints and registries are static) through the same launcher as
 * the start, in a temporary game directory, for 5 ticks. Tests share the booted game.
 */
public final class TestGame {
	/**
	 * gameDir stays null until a boot has started. Once failure is set it is never cleared, so
	 * every later call fails.
	 */
	private static Path gameDir;
	private static String bootLog;
	private static Throwable failure;

	private TestGame() {
	}

	/** The client, after the boot run has stopped. */
	public static class_310 client() {
		boot();
		return class_310.method_1551();
	}

	public static net.minecraft.server.MinecraftServer server() {
		return client().getServer();
	}

	public static net.minecraft.class_3218 world() {
		return server().getOverworld();
	}

	/** A fresh player (no advancements yet) standing on the grass at x, z of the overworld. */
	public static net.minecraft.class_3222 player(String name, double x, double z) {
		net.minecraft.class_3222 player = new net.minecraft.class_3222(world(), name);
		player.setPosition(x, 64, z);
		world().spawnEntity(player);
		return player;
	}

	/** Runs n game ticks of the server. */
	public static void tick(int n) {
		for (int i = 0; i < n; i++) server().tick();
	}

	/** Runs an action and returns what it logged (slf4j-simple writes to System.err). */
	public static synchronized String log(Runnable action) {
		// Boots before redirecting, so boot output does not end up in the action's log.
		boot();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The method is synchronized, so two callers cannot swap System.err over each other.
		System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			System.setErr(err);
		}
		String text = log.toString(StandardCharsets.UTF_8);
		// Replays the captured text to the real stream so it still shows.
		err.print(text);
		return text;
	}

	public static Path gameDir() {
		boot();
		return gameDir;
	}

	/** Everything written to System.err (where slf4j-simple logs) during the boot. */
	public static String bootLog() {
		boot();
		return bootLog;
	}

	private static synchronized void boot() {
		// This check must come before the gameDir check. gameDir is set before the launch, so
		// after a failed launch it is already non-null.
		if (failure != null) throw new IllegalStateException("the game failed to boot", failure);
		if (gameDir != null) return;
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Tees every byte to both the real System.err and the buffer.
		System.setErr(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				err.write(b);
				log.write(b);
			}

			// Overridden so bulk writes are not split into single-byte calls.
			@Override
			public void write(byte[] b, int off, int len) {
				err.write(b, off, len);
				log.write(b, off, len);
			}
		}, true, StandardCharsets.UTF_8));
		try {
			gameDir = Files.createTempDirectory("creefern-game");
			System.setProperty("creefern.gameDir", gameDir.toString());
			Launcher.launch(new String[] {"5"});
		} catch (Throwable t) {
			failure = t;
			throw new IllegalStateException("the game failed to boot", t);
		} finally {
			System.setErr(err);
			// The boot log is kept even when the launch fails.
			bootLog = log.toString(StandardCharsets.UTF_8);
		}
	}
}
