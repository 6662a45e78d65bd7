// Stand-in for Minecraft's WorldView (class_4538): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_4538 extends class_1920 {
	boolean method_22340(class_2338 pos);

	boolean method_8608();

	int method_31600();

	int method_31607();
}
