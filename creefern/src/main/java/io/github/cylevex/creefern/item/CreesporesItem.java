/*
 * Plants a Creefern straight from the spore item when it is used on a block. useOn asks
 * resolveBase for a plant cell: first the cell beyond the clicked face, then the clicked block
 * itself. Each candidate is accepted only if it is replaceable and the block below it passes
 * CreefernSurfaceChecks. On the server it then plants through CreefernBlock.placePlant, takes a
 * spore, reports the planting for advancements and plays a sound.
 */
package io.github.cylevex.creefern.item;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.advancement.CreefernAdvancements;
import io.github.cylevex.creefern.block.CreefernBlock;
import io.github.cylevex.creefern.world.CreefernSurfaceChecks;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * 孢子物品。对着方块使用时直接种下植株，由物品本身的 useOn 处理。
 */
public class CreesporesItem extends class_1792 {
	public CreesporesItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 level = context.method_8045();
		class_2338 clickedPos = context.method_8037();
		class_2350 face = context.method_8038();
		// 先看点击面外侧的邻格，再看点击方块本身能否种
		class_2338 base = resolveBase(level, clickedPos, face);
		if (base == null) {
			CreefernMod.dbg("useOn 失败 face={} clicked={}", face, clickedPos);
			// With no usable cell nothing is planted or consumed, and the non-success result lets
			// other handling go on.
			return class_1269.field_5811;
		}

		// Only the server level changes the world; the client takes the plain success return at
		// the end.
		if (level instanceof class_3218 serverLevel) {
			// 在解析出的位置种下植株
			boolean planted = CreefernBlock.placePlant(serverLevel, base, 0);
			class_1657 player = context.method_8036();
			// With no player, or with method_68878 true, the stack is not reduced.
			if (player != null && !player.method_68878()) {
				context.method_8041().method_7934(1);
			}
			// The spore is used and the sound plays even if placePlant fails; only the advancement
			// waits for planted.
			if (planted && player instanceof class_3222 sp) {
				CreefernAdvancements.onCreefernPlanted(sp);
			}
			// The sound plays at the plant cell, not at the clicked block.
			serverLevel.method_8396(null, base, class_3417.field_17611, class_3419.field_15245, 1.0F, 1.0F);
			CreefernMod.dbg("useOn 成功 face={} clicked={} base={} 玩家={} 剩余={}",
					face, clickedPos, base, player, context.method_8041().method_7947());
			return class_1269.field_5812;
		}
		// The client also reports success, so both sides agree the item was used.
		return class_1269.field_5812;
	}

	/**
	 * 把「点击面外侧的邻格」和「点击方块本身」逐个过。都不满足就 null。
	 */
	@Nullable
	private static class_2338 resolveBase(class_1937 level, class_2338 clickedPos, class_2350 face) {
		// Clicking face F of the block at P first tries P offset by F, with the block below that
		// cell as base.
		class_2338 adjacent = clickedPos.method_10093(face); // 点击面外侧的邻格
		// The first choice is the cell beyond the clicked face, with the block below that cell
		// as its base, which is the usual place-against behaviour.
		if (canPlantOn(level, adjacent.method_10074(), adjacent)) { // base=邻格下方 plantPos=邻格
			return adjacent;
		}
		// For face field_11036 the clicked block is never tried; otherwise, e.g. clicking a side,
		// the clicked block is tried with the block beneath it as base.
		if (face != class_2350.field_11036 && canPlantOn(level, clickedPos.method_10074(), clickedPos)) {// base=点击方块下方 plantPos=点击方块
			return clickedPos;
		}
		return null;
	}

	/** plantPos 可被替换且 base 是合法基质才算。 */
	private static boolean canPlantOn(class_1937 level, class_2338 base, class_2338 plantPos) {
		// A cell that cannot be replaced is rejected before its base is checked at all.
		if (!level.method_8320(plantPos).method_45474()) {
			return false;
		}
		return CreefernSurfaceChecks.isValidBase(level, base);
	}
}
