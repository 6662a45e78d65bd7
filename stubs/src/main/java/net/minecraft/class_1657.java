// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, stats, game mode and sneaking.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1657 extends class_1309 {
	public static final int INVENTORY_SIZE = 36;
	private final class_1799[] inventory = new class_1799[INVENTORY_SIZE];
	private final Map<class_2960, Integer> stats = new HashMap<>();
	private final String name;
	public boolean creative;
	public boolean spectator;
	public boolean sneaking;
	public float luck;

	protected class_1657(class_1937 world, String name) {
		super(class_1299.PLAYER, world);
		this.name = name;
		java.util.Arrays.fill(inventory, class_1799.field_8037);
	}

	@Override
	public class_1799 method_5998(class_1268 hand) {
		// The main hand is always slot 0, not the game's selected hotbar slot.
		return hand == class_1268.field_5808 ? inventory[0] : super.method_5998(hand);
	}

	@Override
	public void setStackInHand(class_1268 hand, class_1799 stack) {
		if (hand == class_1268.field_5808) inventory[0] = stack;
		else super.setStackInHand(hand, stack);
	}

	public class_1799[] getInventory() {
		return inventory;
	}

	/** Puts a stack into the inventory, merging with like stacks; false when it did not all fit. */
	public boolean method_7270(class_1799 stack) {
		// Stacks cap at 1 for potions and at 64 for everything else, ignoring each item's own
		// maximum, such as 16 for ender pearls in the game.
		int max = stack.getPotion() != null ? 1 : 64;
		for (int i = 0; i < INVENTORY_SIZE && !stack.method_7960(); i++) {
			class_1799 slot = inventory[i];
			if (slot.method_7960()) {
				inventory[i] = stack.copy();
				stack.setCount(0);
			} else if (slot.method_7909() == stack.method_7909() && slot.getPotion() == stack.getPotion() && slot.method_7947() < max) {
				int moved = Math.min(max - slot.method_7947(), stack.method_7947());
				slot.setCount(slot.method_7947() + moved);
				stack.method_7934(moved);
			}
		}
		return stack.method_7960();
	}

	public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
		class_243 eye = method_33571();
		class_1542 item = new class_1542(world, new class_243(eye.field_1352, eye.field_1351 - 0.3, eye.field_1350), stack.copy());
		world.spawnEntity(item);
		stack.setCount(0);
		return item;
	}

	public void method_7281(class_2960 stat) {
		stats.merge(stat, 1, Integer::sum);
	}

	public int getStat(class_2960 stat) {
		return stats.getOrDefault(stat, 0);
	}

	public float method_7292() {
		return luck;
	}

	public boolean method_21823() {
		return sneaking;
	}

	public boolean method_66324() {
		return creative;
	}

	public boolean method_68878() {
		return creative;
	}

	@Override
	public boolean method_7325() {
		return spectator;
	}

	@Override
	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
