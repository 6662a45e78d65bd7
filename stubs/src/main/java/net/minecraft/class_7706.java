// Stand-in for Minecraft's ItemGroups (class_7706): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_7706 {
	public static final class_5321<class_1761> field_40743 = key("natural_blocks");
	public static final class_5321<class_1761> field_41062 = key("ingredients");
	/**
	 * Only these two groups exist here, each with a short fixed item list; the game's groups hold
	 * far more items.
	 */
	private static final Map<class_5321<class_1761>, class_1761> GROUPS = Map.of(
			field_40743, new class_1761(field_40743, List.of(class_1802.GRASS_BLOCK, class_1802.DIRT, class_1802.field_8561)),
			field_41062, new class_1761(field_41062, List.of(class_1802.field_8054, class_1802.field_8324)));

	private class_7706() {
	}

	public static class_1761 get(class_5321<class_1761> key) {
		return GROUPS.get(key);
	}

	private static class_5321<class_1761> key(String path) {
		return class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60655("minecraft", path));
	}
}
