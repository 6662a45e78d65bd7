// Stand-in for Minecraft's LootContextParameter (class_169): just what this project calls, for its tests and start.
package net.minecraft;

public record class_169<T>(String name) {
}
