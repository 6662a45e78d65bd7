// Stand-in for Minecraft's ItemPlacementContext (class_1750): the cell beyond the clicked face.
package net.minecraft;

public class class_1750 extends class_1838 {
	public class_1750(class_1838 context) {
		super(context.method_8045(), context.method_8036(), context.getHand(), context.method_8041(), context.hit);
	}

	@Override
	public class_2338 method_8037() {
		class_2338 clicked = hit.method_17777();
		return method_8045().method_8320(clicked).method_45474() ? clicked : clicked.method_10093(hit.side());
	}
}
