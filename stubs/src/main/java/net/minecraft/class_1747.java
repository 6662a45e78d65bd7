// Stand-in for Minecraft's BlockItem (class_1747): places its block against the clicked face.
package net.minecraft;

public class class_1747 extends class_1792 {
	private final class_2248 block;

	public class_1747(class_2248 block, class_1792.class_1793 settings) {
		super(settings);
		this.block = block;
		BLOCK_ITEMS.put(block, this);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1750 ctx = new class_1750(context);
		class_1937 world = context.method_8045();
		class_2680 state = block.method_9605(ctx);
		if (state == null || !world.method_8320(ctx.method_8037()).method_45474() || !state.canPlaceAt(world, ctx.method_8037())) {
			return class_1269.field_5811;
		}
		// Unlike the game's block item, placing here plays no sound and emits no game event.
		world.method_8652(ctx.method_8037(), state, 11);
		block.method_9567(world, ctx.method_8037(), state, context.method_8036(), context.method_8041());
		context.method_8041().method_57008(1, context.method_8036());
		return class_1269.field_5812;
	}
}
