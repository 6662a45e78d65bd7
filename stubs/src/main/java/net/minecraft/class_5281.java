// Stand-in for Minecraft's StructureWorldAccess (class_5281): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_5281 extends class_5425 {
}
