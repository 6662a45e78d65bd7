// Stand-in for Minecraft's ClientWorld (class_638): just what this project calls, for its tests and start.
package net.minecraft;

/** The client's view of the integrated server's world: same blocks, biomes and entities, client-side. */
public class class_638 extends class_1937 {
	public class_638(class_3218 server) {
		super(server);
	}
}
