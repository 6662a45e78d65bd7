// Stand-in for Minecraft's FoodComponent (class_4174): just what this project calls, for its tests and start.
package net.minecraft;

public record class_4174(int nutrition, float saturation, boolean canAlwaysEat) {
}
