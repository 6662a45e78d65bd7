// Stand-in for Minecraft's Range (class_6497): just what this project calls, for its tests and start.
package net.minecraft;

/** An inclusive range of values. */
public record class_6497<T>(T minInclusive, T maxInclusive) {
}
