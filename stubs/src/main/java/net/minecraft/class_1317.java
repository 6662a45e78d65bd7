// Stand-in for Minecraft's SpawnRestriction (class_1317): where ground mobs may stand and when monsters may spawn.
package net.minecraft;

public final class class_1317 {
	private class_1317() {
	}

	/** Ground mobs: a full block below, and the spot and the one above free of full blocks. */
	public static boolean method_56558(class_1299<?> type, class_4538 world, class_2338 pos) {
		class_2338 below = pos.method_10074();
		return world.method_8320(below).method_26234(world, below)
				&& !world.method_8320(pos).method_26234(world, pos)
				&& !world.method_8320(pos.method_10084()).method_26234(world, pos.method_10084());
	}

	/** The type's spawn rule: monsters need darkness. */
	public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
		// Light only; Minecraft checks each type's registered spawn predicate.
		return type.getSpawnGroup() != class_1311.field_6302 || world.method_22335(pos, 0) == 0;
	}
}
