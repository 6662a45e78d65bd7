// Stand-in for Minecraft's ServerPlayerEntity (class_3222): the player's block actions, packets and advancements.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.BlockEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3222 extends class_1657 {
	private final class_2985 advancements = new class_2985(this);
	private final List<class_2596> received = new ArrayList<>();

	public class_3222(class_3218 world, String name) {
		super(world, name);
	}

	public class_3218 method_51469() {
		return (class_3218) world;
	}

	public class_2985 method_14236() {
		return advancements;
	}

	/** A packet reaching this player's client. */
	public void receive(class_2596 packet) {
		// Packets are only recorded and logged here; unlike Minecraft, nothing is sent over a
		// connection.
		received.add(packet);
		LOG.info("Packet to {}: {}", this, packet);
	}

	public List<class_2596> getReceivedPackets() {
		return received;
	}

	/** Uses the held item on a block face, in the game's order. */
	public class_1269 interactBlock(class_1268 hand, class_3965 hit) {
		class_3218 level = method_51469();
		class_1799 stack = method_5998(hand);
		class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, level, hand, hit);
		if (result != class_1269.field_5811 || method_7325()) return result;
		class_2338 pos = hit.method_17777();
		class_2680 state = level.method_8320(pos);
		boolean emptyHands = method_5998(class_1268.field_5808).method_7960() && method_5998(class_1268.field_5810).method_7960();
		if (!(method_21823() && !emptyHands)) {
			result = BlockEvents.USE_ITEM_ON.invoker().useItemOn(stack, state, level, pos, this, hand, hit);
			if (result != null) return result;
			result = state.onUse(level, this, hit);
			if (result != class_1269.field_5811) return result;
		}
		return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7884(new class_1838(level, this, hand, stack, hit));
	}

	/** Breaks a block as a player does: onBreak, removal, then drops unless the player gets none. */
	public boolean breakBlock(class_2338 pos) {
		class_3218 level = method_51469();
		class_2680 state = level.method_8320(pos);
		if (state.isAir() || method_7325()) return false;
		class_2680 broken = state.method_26204().method_9576(level, pos, state, this);
		boolean removed = level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
		if (removed && !method_66324()) {
			class_8567.class_8568 builder = new class_8567.class_8568(level).method_51874(class_181.field_24424, class_243.method_24953(pos))
					.method_51874(class_181.field_1226, this);
			broken.getDroppedStacks(builder).forEach(stack -> class_2248.method_9577(level, pos, stack));
		}
		return removed;
	}

	/** Pick block: the stack the block gives, put in the main hand of a creative player. */
	public class_1799 pickBlock(class_2338 pos) {
		class_2680 state = method_51469().method_8320(pos);
		class_1799 stack = state.method_26204().pickStack(method_51469(), pos, state, false);
		if (creative && !stack.method_7960()) setStackInHand(class_1268.field_5808, stack.copy());
		LOG.info("{} picked {}", this, stack);
		return stack;
	}
}
