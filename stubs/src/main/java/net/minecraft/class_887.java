// Stand-in for Minecraft's CreeperEntityRenderer (class_887): just what this project calls, for its tests and start.
package net.minecraft;

/**
 * The game's creeper renderer also swells and flashes white while fusing; this one doesn't.
 */
public class class_887 extends class_922 {
	private static final class_2960 TEXTURE = class_2960.method_60654("minecraft:textures/entity/creeper/creeper.png");

	public class_887() {
		super(TEXTURE);
	}

	@Override
	protected class_10042 createRenderState() {
		return new class_10010();
	}

	@Override
	protected class_2960 textureOf(class_10042 state) {
		return method_3899((class_10010) state);
	}

	public class_2960 method_3899(class_10010 state) {
		return TEXTURE;
	}
}
