// Stand-in for Minecraft's Item (class_1792): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
	static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
	final class_1793 settings;

	public class_1792(class_1793 settings) {
		this.settings = settings;
	}

	public class_1269 method_7884(class_1838 context) {
		return class_1269.field_5811;
	}

	@Override
	public class_1792 method_8389() {
		return this;
	}

	public class_4174 getFood() {
		return settings.food;
	}

	public String getTranslationKey() {
		class_2960 id = class_7923.field_41178.method_10221(this);
		if (id == null && settings.key != null) {
			id = settings.key.getValue();
		}
		String prefix = settings.blockPrefixed ? "block." : "item.";
		// An item with no id gives item.unregistered here, where the game fails at construction
		// without one.
		return id == null ? "item.unregistered" : prefix + id.method_12836() + "." + id.method_12832();
	}

	public class_2561 getName() {
		return class_2561.method_43471(getTranslationKey());
	}

	@Override
	public String toString() {
		class_2960 id = class_7923.field_41178.method_10221(this);
		return id == null ? "?" : id.toString();
	}

	/** The settings an item is built from. */
	public static class class_1793 {
		boolean blockPrefixed;
		class_5321<class_1792> key;
		class_4174 food;
		class_10124 consumable;

		public class_1793 method_63685() {
			blockPrefixed = true;
			return this;
		}

		public class_1793 method_63686(class_5321<class_1792> key) {
			this.key = key;
			return this;
		}

		public class_1793 method_62833(class_4174 food, class_10124 consumable) {
			this.food = food;
			this.consumable = consumable;
			return this;
		}
	}
}
