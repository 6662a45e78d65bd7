// Stand-in for Minecraft's Widget (class_8021): just what this project calls, for its tests and start.
package net.minecraft;

/** Anything laid out on a screen or in a tooltip. */
public interface class_8021 {
}
