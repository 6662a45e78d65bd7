// Stand-in for Minecraft's TextRenderer (class_327): just what this project calls, for its tests and start.
package net.minecraft;

/** The client's font; nothing here measures or draws text. */
public final class class_327 {
}
