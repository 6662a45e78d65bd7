// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks this project and the flat world use.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().air()));
	public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637()));
	public static final class_2248 field_10566 = register("dirt", new class_2248(class_4970.class_2251.method_9637()));
	/**
	 * The game's grass block can be bone-mealed; this plain block is not fertilizable.
	 */
	public static final class_2248 field_10219 = register("grass_block", new class_2248(class_4970.class_2251.method_9637()));
	/**
	 * The game's short grass is fertilizable; this plain block is not.
	 */
	public static final class_2248 field_10479 = register("short_grass", new class_2248(class_4970.class_2251.method_9637().replaceable()));
	public static final class_2248 field_10313 = register("large_fern", new class_2248(class_4970.class_2251.method_9637().replaceable()));
	public static final class_2248 field_10033 = register("glass", new class_2248(class_4970.class_2251.method_9637().nonOpaque()));
	public static final class_2248 field_10495 = register("flower_pot", new class_2362(field_10124, method_63176()));

	private class_2246() {
	}

	public static class_4970.class_2251 method_63176() {
		return class_4970.class_2251.method_9637().method_9618().nonOpaque();
	}

	private static class_2248 register(String path, class_2248 block) {
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
	}
}
