// Stand-in for Minecraft's LootContextType (class_176): just what this project calls, for its tests and start.
package net.minecraft;

public record class_176(String name) {
}
