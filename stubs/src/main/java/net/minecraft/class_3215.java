// Stand-in for Minecraft's ServerChunkManager (class_3215): sends packets to the players tracking an entity.
package net.minecraft;

public final class class_3215 {
	/** How far a player tracks an entity. */
	static final double TRACKING_RANGE = 64;
	private final class_3218 world;

	class_3215(class_3218 world) {
		this.world = world;
	}

	public void method_18754(class_1297 entity, class_2596 packet) {
		for (class_3222 player : world.method_18456()) {
			if (player != entity && player.method_73189().method_1025(entity.method_73189()) <= TRACKING_RANGE * TRACKING_RANGE) {
				player.receive(packet);
			}
		}
	}
}
