// Stand-in for Minecraft's ReloadableRegistries (class_9383): loot tables read from data/<ns>/loot_table/.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resource.ClasspathResources;

public final class class_9383 {
	private class_9383() {
	}

	/** Looks up loot tables by key. */
	public static final class class_9385 {
		private final Map<class_5321<class_52>, class_52> tables = new HashMap<>();

		public class_52 method_58295(class_5321<class_52> key) {
			return tables.computeIfAbsent(key, k -> {
				class_2960 id = k.getValue();
				java.net.URL url = ClassLoader.getSystemResource("data/" + id.method_12836() + "/loot_table/" + id.method_12832() + ".json");
				return url == null ? class_52.EMPTY : class_52.parse(ClasspathResources.json(url).getAsJsonObject());
			});
		}
	}
}
