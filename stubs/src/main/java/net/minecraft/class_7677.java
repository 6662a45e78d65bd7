// Stand-in for Minecraft's ResourceMetadataSerializer (class_7677): just what this project calls, for its tests and start.
package net.minecraft;

/** Names a section of a pack's metadata; packs answer for the sections they know. */
public final class class_7677<T> {
	private final String name;

	public class_7677(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}
}
