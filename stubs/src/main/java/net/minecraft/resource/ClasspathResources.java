// Stand-in helper for the game's own jars: lists the files on the class path the way Minecraft reads its data.
package net.minecraft.resource;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClasspathResources {
	private ClasspathResources() {
	}

	/** Every file on the class path whose path starts with prefix and ends with suffix, by path (first wins). */
	public static Map<String, URL> list(String prefix, String suffix) {
		Map<String, URL> found = new LinkedHashMap<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path root = Path.of(entry);
			try {
				if (Files.isDirectory(root)) {
					try (Stream<Path> files = Files.walk(root)) {
						for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
							String path = root.relativize(file).toString().replace(File.separatorChar, '/');
							if (path.startsWith(prefix) && path.endsWith(suffix)) {
								found.putIfAbsent(path, file.toUri().toURL());
							}
						}
					}
				} else if (entry.endsWith(".jar") && Files.isRegularFile(root)) {
					try (JarFile jar = new JarFile(root.toFile())) {
						for (var e : (Iterable<java.util.jar.JarEntry>) jar.entries()::asIterator) {
							if (!e.isDirectory() && e.getName().startsWith(prefix) && e.getName().endsWith(suffix)) {
								found.putIfAbsent(e.getName(), new URL("jar:" + root.toUri() + "!/" + e.getName()));
							}
						}
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return found;
	}

	/** Parses a JSON file from the class path. */
	public static com.google.gson.JsonElement json(URL url) {
		try (var reader = new java.io.InputStreamReader(url.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
			return com.google.gson.JsonParser.parseReader(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
