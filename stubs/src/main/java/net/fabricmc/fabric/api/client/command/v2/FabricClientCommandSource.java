// Stand-in for Fabric API's FabricClientCommandSource: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Who runs a client command: its feedback and errors go to the player's chat. */
public interface FabricClientCommandSource {
	void sendFeedback(class_2561 message);

	void sendError(class_2561 message);

	class_310 getClient();
}
