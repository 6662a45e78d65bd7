// Stand-in for Minecraft's TitleScreen (class_442): just what this project calls, for its tests and start.
package net.minecraft;

public class class_442 extends class_437 {
	public class_442() {
		super(class_2561.method_43470("Minecraft"));
	}
}
