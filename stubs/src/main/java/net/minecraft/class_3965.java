// Stand-in for Minecraft's BlockHitResult (class_3965): just what this project calls, for its tests and start.
package net.minecraft;

public record class_3965(class_2338 pos, class_2350 side) {
	public class_2338 method_17777() {
		return pos;
	}
}
