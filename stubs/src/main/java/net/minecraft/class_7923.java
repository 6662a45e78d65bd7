// Stand-in for Minecraft's Registries (class_7923): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_7923 {
	public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254);
	public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197);
	public static final class_2378<class_3031<?>> field_41144 = registry("worldgen/feature");
	public static final class_2378<class_6798<?>> field_41148 = registry("worldgen/placement_modifier_type");
	public static final class_2378<class_3414> field_41172 = registry("sound_event");
	public static final class_2378<class_1291> field_41174 = registry("mob_effect");
	public static final class_2378<class_1842> field_41179 = registry("potion");
	/**
	 * This is a plain registry here, but the game's entity type registry is a defaulted one that
	 * falls back to the pig.
	 */
	public static final class_2378<class_1299<?>> ENTITY_TYPE = new class_2378<>(class_7924.field_41266);

	private class_7923() {
	}

	private static <T> class_2378<T> registry(String path) {
		return new class_2378<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", path)));
	}
}
