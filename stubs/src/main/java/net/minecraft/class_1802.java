// Stand-in for Minecraft's Items (class_1802): the vanilla items this project and its jobs use.
package net.minecraft;

public final class class_1802 {
	/**
	 * Here air is a block item; the game gives air its own non-placing item class.
	 */
	public static final class_1792 AIR = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793()));
	public static final class_1792 field_8324 = register("bone_meal", new class_1752(new class_1792.class_1793()));
	/**
	 * The game's large fern item places two blocks; this one places one.
	 */
	public static final class_1792 field_8561 = register("large_fern", new class_1747(class_2246.field_10313, new class_1792.class_1793()));
	public static final class_1792 field_8601 = register("glowstone_dust", new class_1792(new class_1792.class_1793()));
	public static final class_1792 field_8725 = register("redstone", new class_1792(new class_1792.class_1793()));
	public static final class_1792 field_8054 = register("gunpowder", new class_1792(new class_1792.class_1793()));
	public static final class_1792 field_8574 = register("potion", new class_1792(new class_1792.class_1793()));
	public static final class_1792 field_8103 = register("milk_bucket", new class_1792(new class_1792.class_1793()));
	public static final class_1792 FLOWER_POT = register("flower_pot", new class_1747(class_2246.field_10495, new class_1792.class_1793()));
	public static final class_1792 STONE = register("stone", new class_1747(class_2246.field_10340, new class_1792.class_1793()));
	public static final class_1792 DIRT = register("dirt", new class_1747(class_2246.field_10566, new class_1792.class_1793()));
	public static final class_1792 GRASS_BLOCK = register("grass_block", new class_1747(class_2246.field_10219, new class_1792.class_1793()));

	private class_1802() {
	}

	private static class_1792 register(String path, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
	}
}
