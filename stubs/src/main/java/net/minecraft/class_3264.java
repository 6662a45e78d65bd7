// Stand-in for Minecraft's ResourceType (class_3264): just what this project calls, for its tests and start.
package net.minecraft;

public enum class_3264 {
	/** CLIENT_RESOURCES */
	field_14188("assets"),
	/** SERVER_DATA */
	field_14190("data");

	private final String directory;

	class_3264(String directory) {
		this.directory = directory;
	}

	public String method_14413() {
		return directory;
	}
}
