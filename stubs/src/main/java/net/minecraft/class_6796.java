// Stand-in for Minecraft's PlacedFeature (class_6796): a configured feature and its placement, read from data.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resource.ClasspathResources;

public final class class_6796 {
	/** Placed features already read, as the game keeps its data once loaded. */
	private static final Map<class_5321<class_6796>, class_6796> LOADED = new HashMap<>();
	private final class_3031<class_3037> feature;
	private final class_3037 config;
	private final List<class_6797> placement;

	private class_6796(class_3031<class_3037> feature, class_3037 config, List<class_6797> placement) {
		this.feature = feature;
		this.config = config;
		this.placement = placement;
	}

	private static JsonObject read(String folder, class_2960 id) {
		String path = "data/" + id.method_12836() + "/worldgen/" + folder + "/" + id.method_12832() + ".json";
		// Looks only on the system class path, so a feature that lives in a data pack or under
		// another class loader is not found, unlike the game, which reads its worldgen registries
		// from the loaded data packs.
		java.net.URL url = ClassLoader.getSystemResource(path);
		if (url == null) throw new IllegalStateException("Missing " + path);
		return ClasspathResources.json(url).getAsJsonObject();
	}

	/** Reads data/<ns>/worldgen/placed_feature/<path>.json and the configured feature it names, through the registered codecs. */
	@SuppressWarnings("unchecked")
	public static class_6796 get(class_5321<class_6796> key) {
		class_6796 loaded = LOADED.get(key);
		if (loaded != null) return loaded;
		JsonObject placed = read("placed_feature", key.getValue());
		JsonObject configured = read("configured_feature", class_2960.method_60654(placed.get("feature").getAsString()));
		class_3031<class_3037> feature = (class_3031<class_3037>) class_7923.field_41144.get(class_2960.method_60654(configured.get("type").getAsString()));
		class_3037 config = feature.getCodec().decode(configured.get("config")).getOrThrow();
		List<class_6797> placement = new ArrayList<>();
		for (JsonElement modifier : placed.getAsJsonArray("placement")) {
			JsonObject json = modifier.getAsJsonObject();
			class_6798<?> type = class_7923.field_41148.get(class_2960.method_60654(json.get("type").getAsString()));
			placement.add(type.codec().decode(json).getOrThrow());
		}
		loaded = new class_6796(feature, config, placement);
		LOADED.put(key, loaded);
		return loaded;
	}

	/** Runs the placement from the origin, then the feature at each position it gives. */
	public void generate(class_3218 world, class_5819 random, class_2338 origin) {
		class_5444 context = new class_5444(world);
		Stream<class_2338> positions = Stream.of(origin);
		for (class_6797 modifier : placement) {
			positions = positions.flatMap(pos -> modifier.method_14452(context, random, pos));
		}
		positions.forEach(pos -> feature.method_13151(new class_5821<>(world, random, pos, config)));
	}
}
