// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
	private final class_1799 stack;

	public class_1542(class_1937 world, class_243 pos, class_1799 stack) {
		super(class_1299.ITEM, world);
		this.stack = stack;
		setPosition(pos.field_1352, pos.field_1351, pos.field_1350);
	}

	public class_1799 getStack() {
		return stack;
	}

	@Override
	public String toString() {
		return "item " + stack;
	}
}
