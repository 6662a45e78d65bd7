// Stand-in for Minecraft's TagKey (class_6862): a tag read from data/<ns>/tags/<registry>/<path>.json.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resource.ClasspathResources;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
	private static final Map<class_6862<?>, Set<class_2960>> LOADED = new HashMap<>();

	public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
		return new class_6862<>(registry, id);
	}

	/** Whether the entry with this id is in the tag; a missing tag is empty. */
	public boolean contains(class_2960 entry) {
		synchronized (LOADED) {
			return LOADED.computeIfAbsent(this, k -> {
				Set<class_2960> values = new HashSet<>();
				String file = "data/" + id.method_12836() + "/tags/" + registry.getValue().method_12832() + "/" + id.method_12832() + ".json";
				// As the game joins a tag's files from all its data packs, every copy on the class path adds its values.
				try {
					for (java.net.URL url : java.util.Collections.list(ClassLoader.getSystemResources(file))) {
						// Only plain ids are added; the game also expands #tag values and honours
						// replace.
						ClasspathResources.json(url).getAsJsonObject().getAsJsonArray("values")
								.forEach(v -> values.add(class_2960.method_60654(v.getAsString())));
					}
				} catch (java.io.IOException e) {
					throw new java.io.UncheckedIOException(e);
				}
				return values;
			}).contains(entry);
		}
	}
}
