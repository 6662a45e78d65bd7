// Stand-in for Minecraft's GameVersion (class_6489): just what this project calls, for its tests and start.
package net.minecraft;

public record class_6489(String name, class_11555 resourcePackVersion, class_11555 dataPackVersion) {
	public class_11555 method_70592(class_3264 type) {
		return type == class_3264.field_14188 ? resourcePackVersion : dataPackVersion;
	}
}
