// Stand-in for Minecraft's RegistryKeys (class_7924): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_7924 {
	public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
	public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
	public static final class_5321<class_2378<class_6796>> field_41245 = key("worldgen/placed_feature");
	public static final class_5321<class_2378<class_1299<?>>> field_41266 = key("entity_type");
	public static final class_5321<class_2378<class_1282.Type>> DAMAGE_TYPE = key("damage_type");
	public static final class_5321<class_2378<class_1761>> ITEM_GROUP = key("item_group");
	public static final class_5321<class_2378<class_52>> LOOT_TABLE = key("loot_table");

	private class_7924() {
	}

	private static <T> class_5321<class_2378<T>> key(String path) {
		return class_5321.ofRegistry(class_2960.method_60655("minecraft", path));
	}
}
