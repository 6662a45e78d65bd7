// Stand-in for Minecraft's Block (class_2248): just what this project calls, for its tests and start.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
	public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);

	protected final class_2689<class_2248, class_2680> field_10647;
	private class_2680 defaultState;

	public class_2248(class_4970.class_2251 settings) {
		super(settings);
		class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
		method_9515(builder);
		field_10647 = builder.build(class_2680::new);
		defaultState = field_10647.method_11664();
	}

	@Override
	protected MapCodec<? extends class_2248> method_53969() {
		return CODEC;
	}

	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
	}

	protected final void method_9590(class_2680 state) {
		defaultState = state;
	}

	public final class_2680 method_9564() {
		return defaultState;
	}

	public String getTranslationKey() {
		class_2960 id = class_7923.field_41175.method_10221(this);
		if (id == null && settings.key != null) {
			id = settings.key.getValue();
		}
		return id == null ? "block.unregistered" : "block." + id.method_12836() + "." + id.method_12832();
	}

	public class_5250 method_9518() {
		return class_2561.method_43471(getTranslationKey());
	}

	@Nullable
	public class_2680 method_9605(class_1750 ctx) {
		return method_9564();
	}

	public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
	}

	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
		// The game also emits a block-destroy game event here, which this stub skips.
		world.method_8444(player, 2001, pos, method_9507(state));
		return state;
	}

	public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
		// Unlike the game, the drop ignores the game rule that turns off block drops and lands at
		// the block's center with no random offset.
		if (!world.method_8608() && !stack.method_7960()) {
			world.spawnEntity(new class_1542(world, class_243.method_24953(pos), stack));
		}
	}

	public static int method_9507(class_2680 state) {
		return state == null ? 0 : state.rawId;
	}

	protected class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state, boolean includeData) {
		return new class_1799(this);
	}

	/** Pick block: the stack a player gets for this block (includeData: with its block-entity data). */
	public class_1799 pickStack(class_4538 world, class_2338 pos, class_2680 state, boolean includeData) {
		return method_9574(world, pos, state, includeData);
	}

	@Override
	public class_1792 method_8389() {
		class_1792 item = class_1792.BLOCK_ITEMS.get(this);
		return item == null ? class_1802.AIR : item;
	}

	@Override
	public String toString() {
		class_2960 id = class_7923.field_41175.method_10221(this);
		return "Block{" + (id == null ? "?" : id) + "}";
	}
}
