/*
 * Rolls the vanilla creeper loot table on the server as if thisEntity had died at pos, optionally
 * killed by a player. It builds the loot context, with extra player entries when a player is
 * given, and looks up the table from the creeper type's loot key. It returns whatever the table
 * yields.
 */
package io.github.cylevex.creefern.loot;

import io.github.cylevex.creefern.CreefernMod;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_52;
import net.minecraft.class_8567;

import org.jetbrains.annotations.Nullable;

/**
 * 按给定上下文掷原版苦力怕掉落表。
 */
public final class CreefernLoot {

	private CreefernLoot() {
	}

	/**
	 * 以 thisEntity 和可选的玩家为上下文，掷一次苦力怕掉落表。
	 *
	 * @return 掉落物列表（可能为空）
	 */
	public static List<class_1799> rollCreeperLoot(class_3218 level, class_2338 pos, class_1297 thisEntity, @Nullable class_1657 player) {
		// 有玩家时用以该玩家为来源的伤害源
		class_1282 damageSource = player != null
				? level.method_48963().method_48802(player)
				: level.method_48963().method_48830();
		// thisEntity, the origin at pos and the damage source go in with the plain setter; the two
		// player entries use the nullable setter, which accepts a null player.
		class_8567.class_8568 builder = new class_8567.class_8568(level)
				.method_51874(class_181.field_1226, thisEntity)
				.method_51874(class_181.field_24424, class_243.method_24953(pos))
				.method_51874(class_181.field_1231, damageSource)
				.method_51877(class_181.field_1230, player)
				.method_51877(class_181.field_1227, player);
		// The remaining player-only entry and the player's method_7292 value are added only when a
		// player exists.
		if (player != null) {
			builder = builder
					.method_51877(class_181.field_1233, player)
					.method_51871(player.method_7292());
		}
		// 读取原版苦力怕掉落表
		class_52 creeperTable = level.method_8503().method_58576()
				.method_58295(class_1299.field_6046.method_16351().orElseThrow());
		// The table comes from the creeper type's loot key; orElseThrow above throws if that key
		// is absent. The context uses parameter set field_1173.
		List<class_1799> drops = creeperTable.method_51878(builder.method_51875(class_173.field_1173));
		CreefernMod.dbg("rollCreeperLoot(pos={}) thisEntity={} killer={} damageSource={} -> {}", pos, thisEntity, player, damageSource.method_5525(), drops);
		// The list may be empty when the table yields nothing.
		return drops;
	}
}
