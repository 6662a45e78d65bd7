// Stand-in for Minecraft's Overlay (class_4071): just what this project calls, for its tests and start.
package net.minecraft;

/** Drawn over everything while it is set; the client sets one while a resource reload runs. */
public abstract class class_4071 {
}
