// Stand-in for Minecraft's BlockState (class_2680): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_2680 extends class_2688<class_2248, class_2680> {
	private static final List<class_2680> RAW_IDS = new java.util.ArrayList<>();
	final int rawId;

	class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values, class_2689<class_2248, class_2680> manager) {
		super(block, values, manager);
		synchronized (RAW_IDS) {
			rawId = RAW_IDS.size();
			RAW_IDS.add(this);
		}
	}

	public class_2248 method_26204() {
		return owner;
	}

	public boolean method_27852(class_2248 block) {
		return owner == block;
	}

	/**
	 * This stub ignores world and pos and reads a settings flag, whereas Minecraft derives this
	 * from the state's collision shape.
	 */
	public boolean method_26234(class_1922 world, class_2338 pos) {
		return owner.settings.fullCube;
	}

	public boolean method_45474() {
		return owner.settings.replaceable;
	}

	public boolean isAir() {
		return owner.settings.air;
	}

	public boolean hasRandomTicks() {
		return owner.method_9542(this);
	}

	public void randomTick(class_3218 world, class_2338 pos, class_5819 random) {
		owner.method_9514(this, world, pos, random);
	}

	public boolean canPlaceAt(class_4538 world, class_2338 pos) {
		return owner.method_9558(this, world, pos);
	}

	public class_2680 getStateForNeighborUpdate(class_4538 world, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
		return owner.method_9559(this, world, (class_10225) world, pos, direction, neighborPos, neighborState, random);
	}

	public List<class_1799> getDroppedStacks(class_8567.class_8568 builder) {
		return owner.method_9560(this, builder);
	}

	public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
		return owner.method_55766(this, world, hit.method_17777(), player, hit);
	}
}
