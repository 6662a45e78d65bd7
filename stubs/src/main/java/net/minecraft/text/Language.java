// Stand-in for Minecraft's Language: the en_us translations of every assets/*/lang/en_us.json on the class path.
package net.minecraft.text;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resource.ClasspathResources;

public final class Language {
	private static Map<String, String> table;

	private Language() {
	}

	/** The translation for a key, or null when no lang file holds it. */
	public static synchronized String get(String key) {
		if (table == null) {
			table = new HashMap<>();
			for (var url : ClasspathResources.list("assets/", "/lang/en_us.json").values()) {
				ClasspathResources.json(url).getAsJsonObject().entrySet()
						.forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
			}
		}
		// A key that no lang file holds gives null in this stub, while Minecraft's Language gives
		// the key itself back.
		return table.get(key);
	}
}
