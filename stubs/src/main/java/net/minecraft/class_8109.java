// Stand-in for Minecraft's DamageSources (class_8109): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_8109 {
	private static class_1282.Type type(String path, String msgId) {
		return new class_1282.Type(class_2960.method_60655("minecraft", path), msgId);
	}

	private static final class_1282.Type GENERIC = type("generic", "generic");
	private static final class_1282.Type PLAYER = type("player_attack", "player");
	private static final class_1282.Type EXPLOSION = type("explosion", "explosion");
	private static final class_1282.Type KILL = type("generic_kill", "genericKill");

	public class_1282 method_48830() {
		return new class_1282(GENERIC, null);
	}

	public class_1282 method_48802(class_1657 player) {
		return new class_1282(PLAYER, player);
	}

	public class_1282 explosion(class_1297 source) {
		return new class_1282(EXPLOSION, source);
	}

	/** Damage that nothing may ignore, as /kill deals. */
	public class_1282 kill() {
		return new class_1282(KILL, null);
	}
}
