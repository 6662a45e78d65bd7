// Stand-in for the Fabric loader's FabricLoader: just what this project calls, for its tests and start.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.Version;

/** The mods are the fabric.mod.json files on the classpath; the game directory is the working directory or -Dcreefern.gameDir. */
public final class FabricLoader {
	private static FabricLoader instance;

	private final Map<String, Mod> mods = new LinkedHashMap<>();
	private final Map<String, Object> entrypointInstances = new HashMap<>();

	private FabricLoader() {
		try {
			Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
			while (files.hasMoreElements()) {
				URL url = files.nextElement();
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
					String id = json.get("id").getAsString();
					String name = json.has("name") ? json.get("name").getAsString() : id;
					// A missing version becomes "0" here, whereas Fabric's loader rejects a
					// fabric.mod.json that has no version.
					String version = json.has("version") ? json.get("version").getAsString() : "0";
					// A second file with an id already seen is skipped without notice, whereas
					// Fabric's loader refuses to start when two mods share an id.
					mods.putIfAbsent(id, new Mod(id, name, version, json));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("reading fabric.mod.json files", e);
		}
	}

	public static synchronized FabricLoader getInstance() {
		if (instance == null) instance = new FabricLoader();
		return instance;
	}

	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(mods.get(id));
	}

	public Path getGameDir() {
		return Path.of(System.getProperty("creefern.gameDir", "")).toAbsolutePath();
	}

	public Path getConfigDir() {
		return getGameDir().resolve("config");
	}

	/** One instance per entrypoint class (shared across keys), made on first request. */
	public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Mod mod : mods.values()) {
			JsonObject entrypoints = mod.json.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has(key)) continue;
			for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
				// Only a plain class name is handled: an entry's "adapter" is ignored and a
				// "Class::member" reference fails, though Fabric's loader supports both.
				String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
				Object obj = entrypointInstances.get(className);
				if (obj == null) {
					try {
						obj = Class.forName(className, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("cannot create entrypoint " + key + " " + className + " of mod " + mod.id, e);
					}
					entrypointInstances.put(className, obj);
				}
				out.add(type.cast(obj));
			}
		}
		return out;
	}

	/** Stand-in only, for the mixin agent: each mixin config that a mod's "mixins" array names, to that mod's id. */
	public Map<String, String> getMixinConfigs() {
		Map<String, String> configs = new LinkedHashMap<>();
		for (Mod mod : mods.values()) {
			if (!mod.json.has("mixins")) continue;
			for (JsonElement entry : mod.json.getAsJsonArray("mixins")) {
				String config = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
				configs.putIfAbsent(config, mod.id);
			}
		}
		return configs;
	}

	private record Mod(String id, String name, String version, JsonObject json) implements ModContainer, ModMetadata {
		@Override
		public ModMetadata getMetadata() {
			return this;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Version getVersion() {
			return () -> version;
		}
	}
}
