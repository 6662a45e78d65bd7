// Stand-in for Minecraft's Ingredient (class_1856): just what this project calls, for its tests and start.
package net.minecraft;

public record class_1856(class_1792 item) {
	public static class_1856 method_8101(class_1935 item) {
		return new class_1856(item.method_8389());
	}

	public boolean test(class_1799 stack) {
		return stack.method_31574(item);
	}
}
