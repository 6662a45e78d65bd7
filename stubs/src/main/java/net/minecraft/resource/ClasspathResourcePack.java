// Stand-in for the game's built-in resource pack: the files under assets/ on the class path, as the game and mod jars give them.
package net.minecraft.resource;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import net.minecraft.class_11555;
import net.minecraft.class_155;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3272;
import net.minecraft.class_3281;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_7367;
import net.minecraft.class_7677;
import net.minecraft.class_7699;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

public final class ClasspathResourcePack implements class_3262 {
	private static final class_9224 INFO = new class_9224("vanilla", class_2561.method_43470("Default"), class_5352.BUILTIN, Optional.empty());

	/** Provides the built-in pack: required, at the bottom, fixed. */
	public static final class_3285 PROVIDER = adder -> {
		class_3272 meta = metadata();
		class_3281 compatibility = class_3281.method_14436(meta.comp_1582(), current());
		class_3288.class_7680 factory = new class_3288.class_7680() {
			@Override
			public class_3262 method_52424(class_9224 info) {
				return new ClasspathResourcePack();
			}

			@Override
			public class_3262 method_52425(class_9224 info, class_3288.class_7679 metadata) {
				return new ClasspathResourcePack();
			}
		};
		adder.accept(new class_3288(INFO, factory, new class_3288.class_7679(meta.comp_1580(), compatibility, class_7699.method_45397(), List.of()),
				new class_9225(true, class_3288.class_3289.BOTTOM, true)));
	};

	private static class_11555 current() {
		return class_155.method_16673().method_70592(class_3264.field_14188);
	}

	private static class_3272 metadata() {
		return new class_3272(class_2561.method_43470("The default look and feel of Minecraft"), current().method_72318());
	}

	private static class_7367<InputStream> open(String path) {
		URL url = ClasspathResourcePack.class.getClassLoader().getResource(path);
		return url == null ? null : url::openStream;
	}

	@Override
	public class_7367<InputStream> method_14410(String... segments) {
		return open(String.join("/", segments));
	}

	@Override
	public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
		return open(type.method_14413() + "/" + id.method_12836() + "/" + id.method_12832());
	}

	@Override
	public void method_14408(class_3264 type, String namespace, String prefix, class_3262.class_7664 consumer) {
		String root = type.method_14413() + "/" + namespace + "/";
		ClasspathResources.list(root + prefix + "/", "").forEach((path, url) ->
				consumer.accept(class_2960.method_60655(namespace, path.substring(root.length())), url::openStream));
	}

	@Override
	public Set<String> method_14406(class_3264 type) {
		// Namespaces are gathered from every file under the type's folder on the class path, so a
		// path such as assets/ns/file adds ns and mod namespaces show up too; the game's default
		// pack answers with the fixed namespace set it was built with.
		Set<String> namespaces = new LinkedHashSet<>();
		for (String path : ClasspathResources.list(type.method_14413() + "/", "").keySet()) {
			String[] parts = path.split("/");
			if (parts.length > 2) {
				namespaces.add(parts[1]);
			}
		}
		return namespaces;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T method_14407(class_7677<T> serializer) {
		return serializer == class_3272.method_72356(class_3264.field_14188) || serializer == class_3272.field_61157 ? (T) metadata() : null;
	}

	@Override
	public class_9224 method_56926() {
		return INFO;
	}

	@Override
	public void close() {
	}
}
