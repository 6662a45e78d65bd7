// Stand-in for Minecraft's CommandRegistryAccess (class_7157): just what this project calls, for its tests and start.
package net.minecraft;

/** Handed to command registration; nothing here looks anything up through it. */
public final class class_7157 {
}
