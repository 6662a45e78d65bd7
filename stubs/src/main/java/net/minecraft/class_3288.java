// Stand-in for Minecraft's ResourcePackProfile (class_3288): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.List;

/** A pack the manager can enable: its info, how to open it, its metadata and where it sits. */
public class class_3288 {
	private final class_9224 info;
	private final class_7680 factory;
	private final class_7679 metadata;
	private final class_9225 position;

	public class_3288(class_9224 info, class_7680 factory, class_7679 metadata, class_9225 position) {
		this.info = info;
		this.factory = factory;
		this.metadata = metadata;
		this.position = position;
	}

	public String id() {
		return info.id();
	}

	public class_9224 info() {
		return info;
	}

	public class_7679 metadata() {
		return metadata;
	}

	public class_9225 position() {
		return position;
	}

	public class_3262 open() {
		return factory.method_52425(info, metadata);
	}

	/** InsertionPosition */
	public enum class_3289 {
		/** TOP */
		field_14280,
		BOTTOM
	}

	public record class_7679(class_2561 description, class_3281 compatibility, class_7699 requestedFeatures, List<String> overlays) {
	}

	public interface class_7680 {
		class_3262 method_52424(class_9224 info);

		class_3262 method_52425(class_9224 info, class_7679 metadata);
	}
}
