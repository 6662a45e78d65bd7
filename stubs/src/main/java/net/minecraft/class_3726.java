// Stand-in for Minecraft's ShapeContext (class_3726): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_3726 {
}
