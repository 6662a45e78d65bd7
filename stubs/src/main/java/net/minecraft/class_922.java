// Stand-in for Minecraft's LivingEntityRenderer (class_922): just what this project calls, for its tests and start.
package net.minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Draws a living entity with one texture; rendering here logs what would be drawn. */
public class class_922 {
	private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
	private final class_2960 texture;

	public class_922(class_2960 texture) {
		this.texture = texture;
	}

	protected class_10042 createRenderState() {
		return new class_10042();
	}

	protected class_2960 textureOf(class_10042 state) {
		return texture;
	}

	public void method_62355(class_1309 entity, class_10042 state, float tickDelta) {
		state.field_53325 = entity.method_23317();
		state.field_53326 = entity.method_23318();
		state.field_53327 = entity.method_23321();
		// Only position and a scale of 1 are filled, unlike the game, which also fills rotation,
		// age and more.
		state.field_53453 = 1.0F;
	}

	protected int method_62484(class_10042 state) {
		return -1;
	}

	protected float method_23185(class_10042 state) {
		return 0.0F;
	}

	/** Draws entity this frame: logs one line of what the player would see, and returns the state it was drawn from. */
	public class_10042 render(class_1309 entity, float tickDelta) {
		class_10042 state = createRenderState();
		method_62355(entity, state, tickDelta);
		LOGGER.info("Render {} at ({}, {}, {}): texture {}, colour #{}, scale {}, white overlay {}",
				class_7923.ENTITY_TYPE.method_10221(entity.method_5864()),
				String.format("%.2f", state.field_53325), String.format("%.2f", state.field_53326), String.format("%.2f", state.field_53327),
				textureOf(state), String.format("%08X", method_62484(state)), state.field_53453, method_23185(state));
		return state;
	}
}
