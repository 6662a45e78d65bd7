// Stand-in for Minecraft's ServerWorldAccess (class_5425): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_5425 extends class_1936 {
}
