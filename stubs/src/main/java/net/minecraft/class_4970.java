// Stand-in for Minecraft's AbstractBlock (class_4970): just what this project calls, for its tests and start.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public abstract class class_4970 {
	protected final class_2251 settings;

	protected class_4970(class_2251 settings) {
		this.settings = settings;
	}

	protected abstract MapCodec<? extends class_2248> method_53969();

	protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
		// Always decodes to a block built from default settings, unlike the game, whose codec
		// reads the settings from the data.
		return MapCodec.unit(() -> factory.apply(class_2251.method_9637()));
	}

	protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
	}

	protected boolean method_9542(class_2680 state) {
		return settings.randomTicks;
	}

	protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
		return true;
	}

	protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.method_1081(0, 0, 0, 1, 1, 1);
	}

	protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction,
			class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
		return state;
	}

	protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		// Drops the block's registered item, or nothing; the game instead rolls the block's loot
		// table.
		class_1792 item = class_1792.BLOCK_ITEMS.get((class_2248) this);
		return item == null ? List.of() : List.of(new class_1799(item));
	}

	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		return class_1269.field_5811;
	}

	/** How a block's model is offset in its cell. */
	public enum class_2250 {
		field_10656, field_10657
	}

	/** The settings a block is built from. */
	public static class class_2251 {
		boolean fullCube = true;
		boolean replaceable;
		boolean air;
		boolean randomTicks;
		class_2498 sounds;
		class_2250 offset = class_2250.field_10656;
		class_5321<class_2248> key;

		public static class_2251 method_9637() {
			return new class_2251();
		}

		public class_2251 method_9634() {
			fullCube = false;
			return this;
		}

		public class_2251 method_9618() {
			// Returns the settings unchanged; the game's setter changes a property of the block,
			// which this stub skips.
			return this;
		}

		public class_2251 method_9640() {
			randomTicks = true;
			return this;
		}

		public class_2251 method_9626(class_2498 sounds) {
			this.sounds = sounds;
			return this;
		}

		public class_2251 method_49229(class_2250 offset) {
			this.offset = offset;
			return this;
		}

		public class_2251 method_63500(class_5321<class_2248> key) {
			this.key = key;
			return this;
		}

		/** Not a full cube: light and mobs pass. */
		public class_2251 nonOpaque() {
			fullCube = false;
			return this;
		}

		/** Other blocks may be placed over it. */
		public class_2251 replaceable() {
			replaceable = true;
			return nonOpaque();
		}

		public class_2251 air() {
			air = true;
			return replaceable();
		}
	}
}
