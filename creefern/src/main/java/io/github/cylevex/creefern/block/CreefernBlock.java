/*
 * Implements a two-block-tall plant whose lower half holds the whole plant's AGE and drives
 * everything. writeAge is the single write path: it clamps the age, writes the lower half, and
 * then adds, syncs or removes the upper half depending on whether the age is 8 or more. Random
 * ticks and bonemeal both funnel into writeAge, and reaching age 15 triggers matureReset, which
 * spawns a creeper, rolls loot and drops the age back to 0. Neighbor updates keep the two halves
 * consistent by removing a half whose partner is gone. Breaking relies on two static fields, set
 * in method_9576 and consumed in method_9560, to pass the breaking player to the loot roll.
 */
package io.github.cylevex.creefern.block;

import com.mojang.serialization.MapCodec;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.advancement.CreefernAdvancements;
import io.github.cylevex.creefern.config.CreefernConfig;
import io.github.cylevex.creefern.loot.CreefernLoot;
import io.github.cylevex.creefern.world.CreefernSurfaceChecks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10225;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1928;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3730;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5250;
import net.minecraft.class_5819;
import net.minecraft.class_8567;

import org.jetbrains.annotations.Nullable;

/**
 * 创造者蕨：两格高的草本植物（同原版大型蕨）。
 *   - HALF 区分上下半节；下半节 AGE 随随机刻增长，>=8 时长出上半节，上半节 AGE 与下半节同步。
 *   - AGE 到 15 时生成一只苦力怕、掷苦力怕战利品并归 0。
 *   - 破坏下半节掉落创造者蕨孢子；两格高时另掷苦力怕战利品给破坏者。
 */
public class CreefernBlock extends class_2248 implements class_2256 {

	/**
	 * The codec rebuilds the block through the Settings constructor.
	 */
	public static final MapCodec<CreefernBlock> CODEC = method_54094(CreefernBlock::new);

	/** 上下半节。 */
	public static final class_2754<class_2756> HALF = class_2741.field_12533;
	/** 完整株年龄。下半节为准；0=幼株，>=8 长出上半节，15=成熟。 */
	public static final class_2758 AGE = class_2758.method_11867("age", 0, 15);
	/** 上半节阶段：镜像下半节 age，age 8→0 … 15→7。 */
	public static final class_2758 AGE_UPPER = class_2758.method_11867("upper_age", 0, 7);

	/** 开始长上半节的最低 age。 */
	public static final int TWO_TALL_AGE = 8;
	/** 单格高阶段的最大 age。 */
	public static final int SINGLE_TALL_MAX_AGE = 7;
	/**
	 * At age 15 the next random tick or bonemeal performs matureReset instead of growing.
	 */
	public static final int MAX_AGE = 15;
	/** 基准生长间隔：growthSpeed 为 1 时，下半节每次随机刻以 1/BASE_GROWTH_BOUND 概率长一格。 */
	private static final int BASE_GROWTH_BOUND = 2;

	// 幼株矮（半格）、成熟株高（整格）
	private static final class_265 SHAPE_SMALL = class_259.method_1081(0.25, 0.0, 0.25, 0.75, 0.5, 0.75);
	/**
	 * The tall shape is used for every upper half and for lower halves aged 8 or more.
	 */
	private static final class_265 SHAPE_TALL = class_259.method_1081(0.1, 0.0, 0.1, 0.9, 1.0, 0.9);

	/** 最近一次被破坏的坐标，供掉落计算使用。 */
	@Nullable
	private static class_2338 lastBreakPos;
	/** 最近一次破坏本方块的玩家，供掉落计算使用。 */
	@Nullable
	private static class_1657 lastBreakPlayer;

	/**
	 * The default state must set all three properties, because halfState and writeAge start from
	 * it and override only some of them.
	 */
	public CreefernBlock(class_4970.class_2251 settings) {
		super(settings);
		// 默认状态：下半节、age 0
		method_9590(field_10647.method_11664()
				.method_11657(HALF, class_2756.field_12607).method_11657(AGE, 0).method_11657(AGE_UPPER, 0));
	}

	@Override
	public MapCodec<CreefernBlock> method_53969() {
		return CODEC;
	}

	/**
	 * 开启 jadeDisguise 时显示为原版大型蕨的名称。
	 */
	@Override
	public class_5250 method_9518() {
		// When disguised, the displayed name comes from the vanilla large-fern translation key
		// instead of this block's own key.
		if (CreefernConfig.get().jadeDisguise) {
			return class_2561.method_43471("block.minecraft.large_fern");
		}
		return super.method_9518();
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// All three properties are present on both halves; the lower half uses AGE, and the upper
		// half copies AGE and stores AGE_UPPER.
		builder.method_11667(HALF, AGE, AGE_UPPER);
	}

	private static boolean isLower(class_2680 state) {
		return state.method_11654(HALF) == class_2756.field_12607;
	}

	/** 给定状态是否为本方块的上半节。 */
	private static boolean upperIsOurs(class_2680 above) {
		return above.method_26204() instanceof CreefernBlock && above.method_11654(HALF) == class_2756.field_12609;
	}

	/** 给定状态是否为本方块的下半节。 */
	private static boolean lowerIsOurs(class_2680 below) {
		return below.method_26204() instanceof CreefernBlock && below.method_11654(HALF) == class_2756.field_12607;
	}

	@Override
	@Nullable
	public class_2680 method_9605(class_1750 ctx) {
		class_2338 blockPos = ctx.method_8037();
		// Placement is refused when the target y is within one of the height limit returned by
		// method_31600, which leaves room above for a later upper half.
		if (blockPos.method_10264() >= ctx.method_8045().method_31600() - 1) return null;
		// Placement always creates a single-tall age-0 lower half; the upper half appears only
		// once the plant grows to 8.
		return method_9564().method_11657(HALF, class_2756.field_12607).method_11657(AGE, 0).method_11657(AGE_UPPER, 0);
	}

	@Override
	public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
		// 故意留空：放置时不写邻格
	}

	@Override
	public boolean method_9542(class_2680 state) {
		// Only the lower half takes random ticks; the upper half changes only through writeAge and
		// neighbor updates.
		return isLower(state);
	}

	// ===== 生长：下半节随机刻推进；>=8 长出上半节，15 生成苦力怕并归 0 =====

	@Override
	public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
		// An upper half reaching this point does nothing, so the logic below assumes it is running
		// at the lower position.
		if (!isLower(state)) return;
		int age = state.method_11654(AGE);

		// age 7 直接进入两格高阶段
		if (age == SINGLE_TALL_MAX_AGE) {
			// Going from 7 to 8 needs no growth roll, so each plant at age 7 turns two-tall on its
			// next random tick; writeAge places the upper half if the cell above is replaceable.
			writeAge(world, pos, TWO_TALL_AGE);
			CreefernMod.dbg("randomTick {} age 7 -> 8（上半已放置）", pos);
			return;
		}

		// 两格高时上半节缺失则重建
		if (age >= TWO_TALL_AGE) {
			class_2680 above = world.method_8320(pos.method_10084());
			// A missing upper half is rebuilt only when the cell above is replaceable, so a solid
			// block there leaves the plant one block tall until neighbor updates react.
			if (!upperIsOurs(above) && above.method_45474()) {
				// Flag 3 both notifies neighbors and sends the change to clients, so the lower
				// half's neighbor update sees the new upper half.
				world.method_8652(pos.method_10084(), upperState(age), 3);
				CreefernMod.dbg("randomTick {} age {} 上半缺失 -> 已重建", pos, age);
			}
		}

		// This check runs after the rebuild, so an age-15 plant also gets its upper half restored
		// in the same tick just before the reset removes it again.
		if (age == MAX_AGE) {
			matureReset(world, pos);
			return;
		}

		// A failed roll leaves the age unchanged; growth happens only one step per successful
		// tick.
		if (!rollGrowth(random)) return;
		int next = age + 1;
		writeAge(world, pos, next);
		CreefernMod.dbg(
				"randomTick {} age {} -> {}（当前随机刻频率 {}）",
				pos, age, next, world.method_64395().method_76185(class_1928.field_19399));
	}

	/** 成熟复位：在下半节处生成苦力怕、age 归 0，并掷苦力怕战利品。返回是否生成成功。 */
	private static boolean matureReset(class_3218 world, class_2338 pos) {
		// Spawning may return null; the age reset and the loot roll still happen regardless.
		class_1548 creeper = class_1299.field_6046.method_47821(world, pos, class_3730.field_16471);
		// Writing age 0 takes the under-8 branch of writeAge, which removes this plant's upper
		// half.
		writeAge(world, pos, 0);
		CreefernAdvancements.onCreefernMatured(world, pos);
		// The creeper, or null when the spawn failed, is passed as the loot source with no player;
		// the drops are not added to any list here.
		List<class_1799> drops = CreefernLoot.rollCreeperLoot(world, pos, creeper, null);
		CreefernMod.dbg("matureReset {} age 15 -> 0：spawn creeper={} 掉落地表 roll={}", pos, creeper != null, drops);
		return creeper != null;
	}

	/** 生长掷骰：概率约为 growthSpeed / BASE_GROWTH_BOUND；growthSpeed <= 0 时不生长。 */
	private boolean rollGrowth(class_5819 random) {
		float k = CreefernConfig.get().growthSpeed;
		if (k <= 0f) return false;
		// Worked example: growthSpeed 1 gives round(2/1)=2 and a 1/2 chance, while 0.5 gives 4 and
		// a 1/4 chance. Any value of 4 or more gives round(0.5 or less)=1 after the floor, so
		// every tick grows.
		int denom = Math.max(1, Math.round(BASE_GROWTH_BOUND / k));
		return random.method_43048(denom) == 0;
	}

	/** 骨粉：增幅 +2~+5；已满 15 时走 matureReset。 */
	@Override
	public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) {
		// Bonemeal is accepted on either half as long as a lower half of this block can be found
		// beneath it.
		return getLowerHalfPos(world, pos, state) != null;
	}

	@Override
	public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
		// Unlike plants with a success chance, every use of bonemeal applies.
		return true;
	}

	@Override
	public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
		class_2338 lowerPos = getLowerHalfPos(world, pos, state);
		if (lowerPos == null) return;
		class_2680 lowerState = world.method_8320(lowerPos);
		// The AGE property check guards against the found position holding a state without AGE, in
		// which case the age counts as 0.
		int age = lowerState.method_28498(AGE) ? lowerState.method_11654(AGE) : 0;
		if (age >= MAX_AGE) {
			boolean spawned = matureReset(world, lowerPos);
			CreefernMod.dbg("performBonemeal {} 成熟株（age 15）手动复位：spawn creeper={}（点击位置 {}）", lowerPos, spawned, pos);
			return;
		}
		// The increase is +2 plus a value from 0 to 3; for example, age 12 with a roll of 3 gives
		// min(15, 17)=15.
		int next = Math.min(MAX_AGE, age + 2 + random.method_43048(4));
		if (next == age) return;
		writeAge(world, lowerPos, next);
		CreefernMod.dbg("performBonemeal {} age {} -> {}（点击位置 {}）", lowerPos, age, next, pos);
	}

	/** 解析到下半节坐标：点下半即自己，点上半向下查找（最多两格）。 */
	@Nullable
	private static class_2338 getLowerHalfPos(class_4538 world, class_2338 pos, class_2680 state) {
		// Looks for the lower half one and then two cells down; it stops with null at the first
		// cell that method_22340 rejects, or after two misses.
		if (isLower(state)) return pos;
		for (int i = 1; i <= 2; i++) {
			class_2338 p = pos.method_10087(i);
			if (!world.method_22340(p)) return null;
			if (lowerIsOurs(world.method_8320(p))) return p;
		}
		return null;
	}

	/** 对外入口：写定年龄并调整两格形态（同 writeAge）。 */
	public static void growBy(class_1936 world, class_2338 lowerPos, int newAge) {
		// Public callers get the same clamping and upper-half handling as internal growth,
		// including removal of the upper half when the new age is under 8.
		writeAge(world, lowerPos, newAge);
	}

	/** 上半节阶段：age 8~15 → 0~7，age < 8 为 0；age > 15 视为非法。 */
	private static int upperStage(int age) {
		if (age > MAX_AGE) {
			// halfState clamps to 0..15 before calling this, so the throw can come only from a
			// caller that passes a raw AGE above 15.
			throw new IllegalArgumentException("creefern: 非法的整株年龄 " + age + "（合法范围 0~" + MAX_AGE + "）");
		}
		// Worked example: age 10 maps to stage min(7, 2)=2, age 5 maps to max(0, -3)=0, and age 15
		// maps to 7.
		return Math.max(0, Math.min(SINGLE_TALL_MAX_AGE, age - TWO_TALL_AGE));
	}

	/** 指定半节的状态：HALF=half、AGE=age（截到 0~15）、AGE_UPPER=对应阶段。 */
	private static class_2680 halfState(class_2756 half, int age) {
		// The state is always built from CREEFERN's default, so its clamped AGE and stage stay
		// within the property ranges.
		int v = Math.max(0, Math.min(MAX_AGE, age));
		return CreefernMod.CREEFERN.method_9564()
				.method_11657(HALF, half)
				.method_11657(AGE, v)
				.method_11657(AGE_UPPER, upperStage(v));
	}

	private static class_2680 upperState(int age) {
		return halfState(class_2756.field_12609, age);
	}

	/** 生长写入口：更新下半节 AGE；age>=8 时补建或同步上半节，<8 时移除上半节。 */
	private static void writeAge(class_1936 world, class_2338 pos, int newAge) {
		// Worked example: -3 is clamped to 0 and 20 is clamped to 15, so later steps and
		// upperStage never see an out-of-range age.
		int v = Math.max(0, Math.min(MAX_AGE, newAge));

		// 1) 下半节 AGE
		class_2680 current = world.method_8320(pos);
		class_2680 lower = null;
		if (current.method_26204() instanceof CreefernBlock && isLower(current)) {
			// The lower half is written only when the position really holds this block's lower
			// half, and only if its AGE changes, which avoids needless updates.
			lower = current.method_11654(AGE) != v ? current.method_11657(AGE, v) : current;
			if (lower != current) {
				// Flag 2 sends the change to clients without the neighbor notification that flag 3
				// adds.
				world.method_8652(pos, lower, 2);
			}
		}

		// 2) 上半节随 age 联动
		class_2338 upperPos = pos.method_10084();
		class_2680 above = world.method_8320(upperPos);
		if (v >= TWO_TALL_AGE) {
			if (upperIsOurs(above)) {
				// The freshly built lower state is passed in, so mirroring uses the new age even
				// before the world read would show it.
				mirrorLowerAgeToUpper(world, pos, lower != null ? lower : world.method_8320(pos));
			} else if (above.method_45474()) {
				// A new upper half is placed only in a replaceable cell; otherwise the plant keeps
				// a high age without an upper half until a later tick rebuilds it.
				world.method_8652(upperPos, upperState(v), 3);
			}
		} else {
			if (upperIsOurs(above)) {
				// Dropping below 8 shrinks the plant back to one block by clearing the upper half
				// to air.
				world.method_8652(upperPos, class_2246.field_10124.method_9564(), 3);
			}
		}
	}

	/** 上半节 AGE_UPPER + AGE 与下半节保持一致。 */
	private static void mirrorLowerAgeToUpper(class_1936 world, class_2338 lowerPos, class_2680 lowerState) {
		class_2338 upperPos = lowerPos.method_10084();
		class_2680 above = world.method_8320(upperPos);
		// Nothing is written if the upper half is not this block's or the given state is not a
		// lower half.
		if (!upperIsOurs(above) || !isLower(lowerState)) return;
		int age = lowerState.method_11654(AGE);
		int stage = upperStage(age);
		// The upper half is written only when its stage or copied age differs, with flag 2, so an
		// unchanged plant triggers no update.
		if (above.method_11654(AGE_UPPER) != stage || above.method_11654(AGE) != age) {
			world.method_8652(upperPos, above.method_11657(AGE_UPPER, stage).method_11657(AGE, age), 2);
		}
	}

	/** 是否两格高（age >= 8）。 */
	public static boolean isTwoTall(class_2680 lowerState) {
		return lowerState.method_26204() instanceof CreefernBlock && isLower(lowerState)
				&& lowerState.method_11654(AGE) >= TWO_TALL_AGE;
	}

	/** 整株 age：给定位置的方块状态，返回该株的年龄。 */
	public static int getPlantAge(class_4538 world, class_2338 pos, class_2680 state) {
		// When called on an upper half that has this block's lower half beneath it, the lower
		// half's AGE is returned; otherwise the state's own AGE is used, or 0 if the state lacks
		// that property.
		if (!isLower(state) && lowerIsOurs(world.method_8320(pos.method_10074()))) {
			return world.method_8320(pos.method_10074()).method_11654(AGE);
		}
		return state.method_28498(AGE) ? state.method_11654(AGE) : 0;
	}

	@Override
	protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
		if (!isLower(state)) {
			// 上半节：下方须是本方块的下半节
			return lowerIsOurs(world.method_8320(pos.method_10074()));
		}
		// 底物判定 + 光照或可见天空
		if (!mayPlaceOn(world.method_8320(pos.method_10074()), world, pos.method_10074())) {
			return false;
		}
		// A lower half survives only with a block light level of at least 8 at its position or a
		// view of the sky.
		return world.method_22335(pos, 0) >= 8 || world.method_8311(pos);
	}

	/** 放置底物判定，可由子类覆写。 */
	protected boolean mayPlaceOn(class_2680 ground, class_1922 world, class_2338 groundPos) {
		// Subclasses can change which ground counts as valid; by default the check is delegated to
		// the surface rules.
		return CreefernSurfaceChecks.isValidBase(world, groundPos);
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// The shape depends only on the half and the age: an upper half is always tall, and a
		// lower half is small up to age 7.
		if (!isLower(state)) return SHAPE_TALL;
		// 年龄 0~7 用 SHAPE_SMALL；>=8 用 SHAPE_TALL
		return state.method_11654(AGE) <= SINGLE_TALL_MAX_AGE ? SHAPE_SMALL : SHAPE_TALL;
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
		if (isLower(state)) {
			// 底物失效 → 下半节移除
			if (direction == class_2350.field_11033 && !mayPlaceOn(neighborState, world, pos.method_10074())) {
				return class_2246.field_10124.method_9564();
			}
			if (direction == class_2350.field_11036) {
				if (upperIsOurs(neighborState)) {
					// Syncing the upper half needs a writable world, so on a read-only view the
					// upper half is left as it is.
					if (world instanceof class_1936 writable) {
						mirrorLowerAgeToUpper(writable, pos, state);
					}
				} else if (state.method_11654(AGE) >= TWO_TALL_AGE) {
					// 两格高但上半节已不在 → 下半节随之移除
					return class_2246.field_10124.method_9564();
				}
			}
		} else {
			// upper half
			if (direction == class_2350.field_11033 && !lowerIsOurs(neighborState)) {
				// 下方不再是本方块下半节 → 上半节随之移除
				return class_2246.field_10124.method_9564();
			}
			// 下半节 age 变了 → 上半节跟随刷新
			if (direction == class_2350.field_11033 && lowerIsOurs(neighborState)) {
				// Reads the lower half's age from the neighbor state passed in, which may be newer
				// than what the world has stored.
				int lowerAge = neighborState.method_11654(AGE);
				int stage = upperStage(lowerAge);
				// Returning the updated state lets the world store the synced upper half without a
				// separate write.
				if (state.method_11654(AGE_UPPER) != stage || state.method_11654(AGE) != lowerAge) {
					return state.method_11657(AGE_UPPER, stage).method_11657(AGE, lowerAge);
				}
			}
		}
		return state;
	}

	@Override
	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
		// These are static, shared by every world. They hold this server-side player break until
		// getDrops uses them up; a creative or client-side break records none.
		if (!world.method_8608() && !player.method_66324()) {
			// The position is copied with method_10062 so that a mutable position passed in cannot
			// change the stored value later.
			lastBreakPos = pos.method_10062();
			lastBreakPlayer = player;
		}
		// 服务端破上半节且条件满足时，直接移除下半节（35：通知并跳过掉落）并播放破坏效果
		if (!world.method_8608() && !isLower(state) && player.method_66324()) {
			class_2338 below = pos.method_10074();
			class_2680 belowState = world.method_8320(below);
			if (lowerIsOurs(belowState)) {
				// Flag 35 notifies neighbors, sends to clients and skips drops; event 2001 plays
				// the lower half's break particles and sound.
				world.method_8652(below, class_2246.field_10124.method_9564(), 35);
				world.method_8444(player, 2001, below, class_2248.method_9507(belowState));
			}
		}
		return super.method_9576(world, pos, state, player);
	}

	// ===== 掉落：下半节掉 1 个孢子；两格高时另掷苦力怕战利品给破坏者 =====
	@Override
	public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		List<class_1799> out = new ArrayList<>();
		// An upper half drops nothing and returns here before the recorded break is cleared, so
		// that record stays until a lower half's drops are computed.
		if (!isLower(state)) return out;
		out.add(new class_1799(CreefernMod.CREESPORES));
		int age = state.method_11654(AGE);
		// Creeper loot is added only for a two-tall plant computed in a server world; younger
		// plants give just the one spore.
		if (age >= TWO_TALL_AGE && builder.method_51870() instanceof class_3218 serverWorld) {
			class_2338 pos = lastBreakPos != null ? lastBreakPos : class_2338.field_10980;
			class_1657 breaker = lastBreakPlayer;
			// Without a recorded breaker, for example after a creative break, no creeper loot is
			// rolled.
			if (breaker != null) {
				out.addAll(CreefernLoot.rollCreeperLoot(serverWorld, pos, breaker, breaker));
			}
		}
		CreefernMod.dbg("getDrops age={} pos={} -> {}", age, lastBreakPos, out);
		// The recorded break serves only the drops of that one break.
		lastBreakPos = null;
		lastBreakPlayer = null;
		return out;
	}

	@Override
	protected class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state, boolean includeData) {
		// Pick-block on either half gives spores instead of a block item.
		return new class_1799(CreefernMod.CREESPORES);
	}

	/** 放置一整株：落点不可替换则放弃；age>=8 但上方不可替换时退化为 age 7。 */
	public static boolean placePlant(class_1936 world, class_2338 lowerPos, int age) {
		int clamped = Math.max(0, Math.min(MAX_AGE, age));
		// An occupied, non-replaceable target position aborts the placement before anything is
		// written.
		if (!world.method_8320(lowerPos).method_45474()) {
			CreefernMod.dbg("placePlant {} 落点被 {} 占据（不可替换），放弃放置",
					lowerPos, world.method_8320(lowerPos).method_26204());
			return false;
		}
		class_2338 upperPos = lowerPos.method_10084();
		if (clamped >= TWO_TALL_AGE) {
			// The upper half is written before the lower half, so when the lower half appears, its
			// upward neighbor already matches.
			if (world.method_8320(upperPos).method_45474()) {
				world.method_8652(upperPos, halfState(class_2756.field_12609, clamped), 2);
			} else {
				CreefernMod.dbg("placePlant {} 上方 {} 不可替换，整株 AGE {} 退化为 7",
						lowerPos, world.method_8320(upperPos).method_26204(), clamped);
				// Worked example: age 12 with a solid block above is placed as a single-tall age-7
				// plant with no upper half.
				clamped = SINGLE_TALL_MAX_AGE;
			}
		}
		// Flag 2 writes the lower half without neighbor notification, using a state built by
		// halfState rather than writeAge.
		world.method_8652(lowerPos, halfState(class_2756.field_12607, clamped), 2);
		return true;
	}
}
