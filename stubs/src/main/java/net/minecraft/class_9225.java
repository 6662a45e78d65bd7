// Stand-in for Minecraft's ResourcePackPosition (class_9225): just what this project calls, for its tests and start.
package net.minecraft;

public record class_9225(boolean required, class_3288.class_3289 position, boolean fixed) {
}
