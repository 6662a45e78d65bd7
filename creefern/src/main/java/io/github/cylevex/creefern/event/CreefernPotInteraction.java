/*
 * Turns an empty flower pot into a potted Creefern when spores are used on it, then takes one
 * spore and records the use.
 */
package io.github.cylevex.creefern.event;

import io.github.cylevex.creefern.CreefernMod;

import net.fabricmc.fabric.api.event.player.BlockEvents;
import net.minecraft.class_1269;
import net.minecraft.class_2246;
import net.minecraft.class_3468;
import net.minecraft.class_5712;

/**
 * 手持孢子右键空花盆时，把花盆换成盆栽的 Creefern。
 */
public final class CreefernPotInteraction {

	private CreefernPotInteraction() {
	}

	public static void register() {
		// The item and the block must both match; any other pairing falls through to the null
		// return.
		BlockEvents.USE_ITEM_ON.register((stack, state, world, pos, player, hand, hit) -> {
			// 孢子点空花盆：换成盆栽方块，并消耗一个孢子
			if (stack.method_31574(CreefernMod.CREESPORES) && state.method_27852(class_2246.field_10495)) {
				// Flag 3 both notifies neighbours and sends the change to clients.
				world.method_8652(pos, CreefernMod.POTTED_CREEFERN.method_9564(), 3);
				world.method_33596(player, class_5712.field_28733, pos);
				player.method_7281(class_3468.field_15412);
				stack.method_57008(1, player);
				CreefernMod.dbg("孢子种进花盆：{} @{} 剩余={}", player, pos, stack.method_7947());
				// A success result ends handling here, so the normal item use does not also run.
				return class_1269.field_5812;
			}
			return null; // 不匹配，交给默认流程
		});
	}
}
