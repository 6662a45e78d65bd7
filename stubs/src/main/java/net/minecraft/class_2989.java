// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): reads data/<ns>/advancement/*.json.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resource.ClasspathResources;

public final class class_2989 {
	private final Map<class_2960, class_8779> advancements = new HashMap<>();

	public void load() {
		ClasspathResources.list("data/", ".json").forEach((path, url) -> {
			String[] parts = path.split("/", 4);
			if (parts.length == 4 && parts[2].equals("advancement")) {
				class_2960 id = class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - 5));
				JsonObject json = ClasspathResources.json(url).getAsJsonObject();
				JsonObject display = json.getAsJsonObject("display");
				class_2561 title = display == null ? class_2561.method_43470(id.toString())
						: class_2561.method_43471(display.getAsJsonObject("title").get("translate").getAsString());
				advancements.put(id, new class_8779(id, json.getAsJsonObject("criteria").keySet(), title));
			}
		});
	}

	public class_8779 method_12896(class_2960 id) {
		return advancements.get(id);
	}
}
