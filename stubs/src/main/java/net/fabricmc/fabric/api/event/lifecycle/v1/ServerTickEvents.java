// Stand-in for Fabric API's ServerTickEvents: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3218;

public final class ServerTickEvents {
	public static final Event<EndWorldTick> END_WORLD_TICK = EventFactory.createArrayBacked(EndWorldTick.class, listeners -> world -> {
		for (EndWorldTick listener : listeners) {
			listener.onEndTick(world);
		}
	});

	private ServerTickEvents() {
	}

	@FunctionalInterface
	public interface EndWorldTick {
		void onEndTick(class_3218 world);
	}
}
