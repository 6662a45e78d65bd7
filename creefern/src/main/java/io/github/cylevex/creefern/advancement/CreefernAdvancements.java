/*
 * Grants five custom advancements when the mod's events fire. The two world-level entry points
 * scan every player in the given world and keep those within 8 blocks of a point whose method_7325
 * call returns false. The maturing path also requires CreefernSurfaceChecks.isPathClear. The three
 * player-level entry points grant directly to the player they receive. Every grant goes through
 * award, which resolves the id through the server's advancement manager and grants one criterion.
 * The class holds only constants, so its calls need no particular order.
 */
package io.github.cylevex.creefern.advancement;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.world.CreefernSurfaceChecks;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

/**
 * 恐爬草相关的自定义进度授予器。五项进度：
 * <ul>
 *   <li><b>it_spreads_wait_who</b>——身旁发生苦力怕爆炸                     → {@link #onCreeperExploded}</li>
 *   <li><b>what_the_fern</b>——无遮挡看到恐爬草成熟                          → {@link #onCreefernMatured}</li>
 *   <li><b>sowing_trouble</b>——种下恐爬草                                   → {@link #onCreefernPlanted}</li>
 *   <li><b>asking_for_trouble</b>——对恐爬草使用骨粉                         → {@link #onBonemealUsed}</li>
 *   <li><b>a_cure_for_war_and_people</b>——弹反硝酸甘油                      → {@link #onNitroglycerinDeflected}</li>
 * </ul>
 */
public final class CreefernAdvancements {

    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private CreefernAdvancements() {
    }

    // ----- advancement ids（须与 data/*/advancement/*.json 文件名一致） -----
    private static final class_2960 IT_SPREADS_WAIT_WHO =
            CreefernMod.id("it_spreads_wait_who");
    private static final class_2960 WHAT_THE_FERN =
            CreefernMod.id("what_the_fern");
    private static final class_2960 SOWING_TROUBLE =
            CreefernMod.id("sowing_trouble");
    private static final class_2960 ASKING_FOR_TROUBLE =
            CreefernMod.id("asking_for_trouble");
    private static final class_2960 A_CURE_FOR_WAR_AND_PEOPLE =
            CreefernMod.id("a_cure_for_war_and_people");

    // ----- criterion 键（须与各 json 的 criteria key 一致） -----
    private static final String CRITERION_IT_SPREADS_WAIT_WHO = "it_spreads_wait_who";
    /**
     * Each criterion key equals the path of its advancement id, so renaming an advancement json
     * means changing both constants.
     */
    private static final String CRITERION_WHAT_THE_FERN = "what_the_fern";
    private static final String CRITERION_SOWING_TROUBLE = "sowing_trouble";
    private static final String CRITERION_ASKING_FOR_TROUBLE = "asking_for_trouble";
    private static final String CRITERION_A_CURE_FOR_WAR_AND_PEOPLE = "a_cure_for_war_and_people";

    /** 「身旁」判定半径（格）。 */
    private static final double WITNESS_RADIUS = 8.0;

    /**
     * WHAT_THE_FERN 入口：恐爬草成熟时，授予半径 8 格内、非旁观、且视线到方块中心无遮挡
     * （{@link CreefernSurfaceChecks#isPathClear}）的玩家。
     */
    public static void onCreefernMatured(class_3218 world, class_2338 pos) {
        // Distance and line of sight are measured to the block's center point rather than its
        // corner.
        class_243 center = class_243.method_24953(pos);
        // Compares squared distance to avoid a square root: 8 blocks gives 64.
        double radiusSqr = WITNESS_RADIUS * WITNESS_RADIUS;
        for (class_3222 p : world.method_18456()) {
            if (p.method_7325()) continue;
            // A player exactly 8 blocks away (squared distance 64) still passes, because only
            // distances strictly greater than 64 are skipped.
            if (p.method_73189().method_1025(center) > radiusSqr) continue;
            // This runs after the distance test, so it is evaluated only for players already
            // within range.
            if (!CreefernSurfaceChecks.isPathClear(world, p.method_33571(), center)) continue;
            award(p, WHAT_THE_FERN, CRITERION_WHAT_THE_FERN);
        }
    }

    /**
     * A Cure for war (and people) 入口：玩家成功弹反硝酸甘油时授予。
     */
    public static void onNitroglycerinDeflected(class_3222 player) {
        // There is no range or visibility filter here: the caller decides who deflected, and this
        // only grants.
        award(player, A_CURE_FOR_WAR_AND_PEOPLE, CRITERION_A_CURE_FOR_WAR_AND_PEOPLE);
    }

    /**
     * IT_SPREADS_WAIT_WHO 入口：苦力怕爆炸时，授予爆炸点半径 8 格内的非旁观玩家。
     */
    public static void onCreeperExploded(class_3218 world, double x, double y, double z) {
        // The explosion point is used as given and there is no line-of-sight test, so players
        // behind walls within 8 blocks also qualify.
        class_243 center = new class_243(x, y, z);
        double radiusSqr = WITNESS_RADIUS * WITNESS_RADIUS;
        for (class_3222 p : world.method_18456()) {
            if (p.method_7325()) continue;
            if (p.method_73189().method_1025(center) > radiusSqr) continue;
            award(p, IT_SPREADS_WAIT_WHO, CRITERION_IT_SPREADS_WAIT_WHO);
        }
    }

    /**
     * SOWING_TROUBLE 入口：玩家种下恐爬草时授予。
     */
    public static void onCreefernPlanted(class_3222 player) {
        award(player, SOWING_TROUBLE, CRITERION_SOWING_TROUBLE);
    }

    /**
     * ASKING_FOR_TROUBLE 入口：玩家对恐爬草使用骨粉时授予。
     */
    public static void onBonemealUsed(class_3222 player) {
        award(player, ASKING_FOR_TROUBLE, CRITERION_ASKING_FOR_TROUBLE);
    }

    // 进度未加载（如数据包缺失）时静默跳过。
    private static void award(class_3222 p, class_2960 id, String criterion) {
        // The advancement is looked up through the player's world's server, so the grant sees
        // whatever advancements that server currently has loaded.
        class_2989 manager = p.method_51469().method_8503().method_3851();
        class_8779 entry = manager.method_12896(id);
        // A null entry means the id is not loaded, so nothing is granted and no error is raised.
        if (entry == null) return;
        // The grant call returns true only for a new grant, so repeated events for a player who
        // already holds the criterion log nothing.
        if (p.method_14236().method_12878(entry, criterion)) {
            CreefernMod.dbg("进度授予 {} -> {}", id, p.method_5477().getString());
        }
    }
}
