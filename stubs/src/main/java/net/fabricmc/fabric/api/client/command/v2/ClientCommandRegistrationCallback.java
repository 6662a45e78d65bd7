// Stand-in for Fabric API's ClientCommandRegistrationCallback: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_7157;

/** Fired when the client joins a world, with the dispatcher its client commands run on. */
@FunctionalInterface
public interface ClientCommandRegistrationCallback {
	Event<ClientCommandRegistrationCallback> EVENT = EventFactory.createArrayBacked(ClientCommandRegistrationCallback.class,
			listeners -> (dispatcher, registryAccess) -> {
				for (ClientCommandRegistrationCallback listener : listeners) {
					listener.register(dispatcher, registryAccess);
				}
			});

	void register(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 registryAccess);
}
