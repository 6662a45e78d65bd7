// Stand-in for Minecraft's BlockSoundGroup (class_2498): just what this project calls, for its tests and start.
package net.minecraft;

public record class_2498(String name) {
	public static final class_2498 field_11535 = new class_2498("grass");
}
