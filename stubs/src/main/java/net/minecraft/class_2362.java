// Stand-in for Minecraft's FlowerPotBlock (class_2362): just what this project calls, for its tests and start.
package net.minecraft;

public class class_2362 extends class_2248 {
	public class_2362(class_2248 content, class_4970.class_2251 settings) {
		// Stub ignores content; Minecraft's flower pot keeps it as its plant.
		super(settings);
	}
}
