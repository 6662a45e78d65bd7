package io.github.cylevex.creefern.world;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.advancement.CreefernAdvancements;
import io.github.cylevex.creefern.block.CreefernBlock;
import io.github.cylevex.creefern.config.CreefernConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;

/**
 * 爬行者爆炸喷孢子 + 采样。
 */
public final class CreefernExplosionHandler {

    /** 本次 hurt 波内被击中的活体（用于找其位置播种）。 */
    private static final List<class_1309> HIT_ENTITIES = new ArrayList<>();
    @Nullable
    private static class_3218 hitLevel;
    private static long hitGameTime;

    /** 包装标记（只置位、不复位）。 */
    private static volatile boolean wrapped = false;

    private CreefernExplosionHandler() {}

    public static void markWrapped() { wrapped = true; }
    public static boolean isWrapped() { return wrapped; }

    /** 记录一个被爆炸炸到的活体。 */
    public static void noteHitEntity(class_1309 living) {
        if (!(living.method_73183() instanceof class_3218 sl)) return;
        CreefernMod.dbg("noteHitEntity 捕获 {} @{}（type={}）",
                living, living.method_24515(), living.method_5864());
        // Entities from another world are dropped, so the list only ever holds entities from one
        // level.
        if (hitLevel != sl) {
            HIT_ENTITIES.clear();
            hitLevel = sl;
        }
        // Every hit updates the timestamp, so freshness is measured from the latest hit in the
        // wave.
        hitGameTime = sl.method_75260();
        HIT_ENTITIES.add(living);
    }

    /**
     * 取出并清空已记录的被击中实体；世界不同或时间差超过 1 tick 的视为陈旧并丢弃。
     */
    public static List<class_1309> consumeHitEntities(class_3218 level) {
        long now = level.method_75260();
        // 允许 +1 tick 容差，更旧的残留被丢弃。
        boolean fresh = hitLevel == level && (now == hitGameTime || now == hitGameTime + 1);
        List<class_1309> result = fresh ? new ArrayList<>(HIT_ENTITIES) : Collections.emptyList();
        int stale = HIT_ENTITIES.size() - result.size();
        // The list is always emptied, even when it was stale, so no entity is counted twice.
        HIT_ENTITIES.clear();
        hitLevel = null;
        CreefernMod.dbg("consumeHitEntities(now={}) fresh={} 返回 {} 个实体（丢弃陈旧 {} 个）",
                now, fresh, result.size(), stale);
        return result;
    }

    public static void onExplosion(class_3218 level, class_1297 source,
                                   double x, double y, double z, float power) {
        class_243 center = new class_243(x, y, z);
        // 采样半径取 2×爆炸威力。
        float radius = power * 2.0F;

        // 投放数：以 power=3 为基准的 [min, max] 按 power 线性缩放后均匀随机；上限 64。
        CreefernConfig cfg = CreefernConfig.get();
        int baseMin = clampSpores(Math.max(0, cfg.explosionMinSpores));
        int baseMax = clampSpores(Math.max(0, cfg.explosionMaxSpores));
        // Keeping min no greater than max keeps the random bound positive.
        if (baseMax < baseMin) {
            CreefernMod.dbg("onExplosion 检出 max<min（{}/{}），按 max=min 兜底", baseMin, baseMax);
            baseMax = baseMin;
        }
        float powerScale = power / 3.0F;
        int min = clampSpores(Math.round(baseMin * powerScale));
        int max = clampSpores(Math.round(baseMax * powerScale));
        // Rounding can flip the order after scaling, and a zero scale gives 0/0; this keeps
        // nextInt's bound at 1 or more.
        if (max < min) max = min;
        // Example: base 2..6 at power 6 gives a scale of 2, so 4..12, and targets is uniform over
        // 4 to 12.
        int targets = min + level.field_9229.method_43048(max - min + 1);
        CreefernMod.dbg("onExplosion source={} center=({}, {}, {}) power={} radius={} targets={}"
                        + "（基值 min={} max={} ⇒ 修正值 min={} max={}，powerScale={}）",
                source, x, y, z, power, radius, targets, baseMin, baseMax, min, max, powerScale);

        int planted = 0;
        int dropped = 0;
        // 未采样到承托面的投放数。
        int noSurface = 0;

        if (targets > 0) {
            List<class_2338> surfaces = sampleSurfaces(level, center, radius, targets);
            // Columns that are out of range or never sampled are counted here, not as drops.
            noSurface = targets - surfaces.size();
            for (class_2338 groundPos : surfaces) {
                // 爆炸中心到表面上方一格须无遮挡。
                if (!CreefernSurfaceChecks.isPathClear(level, center,
                        class_243.method_24953(groundPos.method_10084()))) continue;
                if (dispatch(level, groundPos)) {
                    planted++;
                } else {
                    dropped++;
                }
            }
        }

        // 爆炸中心正下方的地面也投放一次。
        class_2338 centerBelow = class_2338.method_49638(center).method_10074();
        // The spot under the center is always tried, even when targets is 0.
        if (dispatch(level, centerBelow)) {
            planted++;
        } else {
            dropped++;
        }

        // 再按本波被波及实体各自放置。
        List<class_1309> hit = consumeHitEntities(level);
        for (class_1309 living : hit) {
            class_2338 below = living.method_24515().method_10074();
            if (dispatch(level, below)) {
                planted++;
            } else {
                dropped++;
            }
        }
        CreefernMod.dbg("onExplosion 结束：放苗 {} 处，掉孢子 {} 处，无合法表面 {} 个，波及实体 {} 个",
                planted, dropped, noSurface, hit.size());
    }

    public static void onCreeperExploded(class_3218 level, class_1297 creeper,
                                         double x, double y, double z, float power) {
        CreefernMod.dbg("onCreeperExploded：转发到 onExplosion（creeper={}）", creeper);
        // 苦力怕爆炸成就。
        CreefernAdvancements.onCreeperExploded(level, x, y, z);
        onExplosion(level, creeper, x, y, z, power);
    }

    /** 把投放数钳到 [0, 64]，防配置写超大值。 */
    private static int clampSpores(int v) {
        return Math.max(0, Math.min(64, v));
    }

    /** 在 groundPos 上方放一株苦力蕨并返回 true，否则掉一份苦力孢子（未加载则什么都不做）。 */
    private static boolean dispatch(class_3218 level, class_2338 groundPos) {
        // An unloaded position also returns false, so the caller counts it as a drop even though
        // nothing is dropped.
        if (!level.method_22340(groundPos)) return false;
        // 上方一格可被替换
        boolean canReplace = level.method_8320(groundPos.method_10084()).method_45474();
        // 表面须为完整实心
        boolean fullTop = CreefernSurfaceChecks.isFullSolid(level, groundPos);
        // 且有容纳植株的空间
        boolean bedOk = fullTop && CreefernSurfaceChecks.hasRoomForPlant(level, groundPos);
        if (canReplace && bedOk && CreefernSurfaceChecks.isValidBase(level, groundPos)) {
            CreefernBlock.placePlant(level, groundPos.method_10084(), 0);
            return true;
        }
        // Every failed placement, apart from unloaded ones, leaves one spore item in the world.
        class_2248.method_9577(level, groundPos.method_10084(), new class_1799(CreefernMod.CREESPORES));
        return false;
    }

    /** 在半径内随机选列寻找承托面，最多 wanted 个。 */
    private static List<class_2338> sampleSurfaces(class_3218 level, class_243 center,
                                                   float radius, int wanted) {
        class_2338 centerPos = class_2338.method_49638(center);
        int ri = class_3532.method_15386(radius);
        double r2 = (double) radius * (double) radius;
        int minY = level.method_31607() + 1;
        // The search stays one block above the bottom and two below the top, so the base and the
        // plant above it stay in range.
        int maxY = level.method_31600() - 2;
        int yLow = Math.max(minY, centerPos.method_10264() - ri);
        int yHigh = Math.min(maxY, centerPos.method_10264() + ri);

        List<class_2338> found = new ArrayList<>();
        // Caps the random tries so that sparse terrain cannot loop without end. For example,
        // wanted 5 allows 84 rounds.
        int maxRounds = wanted * 12 + 24;
        for (int round = 0; round < maxRounds && found.size() < wanted; round++) {
            int dx = level.field_9229.method_43051(-ri, ri + 1);
            int dz = level.field_9229.method_43051(-ri, ri + 1);
            // Picks from a square, then drops points outside the circle, giving an even spread
            // over the disk.
            if ((double) dx * (double) dx + (double) dz * (double) dz > r2) continue;
            int x = centerPos.method_10263() + dx;
            int z = centerPos.method_10260() + dz;
            // 自下而上找第一个合法承托面；遇未加载格则放弃该列。
            for (int y = yLow; y <= yHigh; y++) {
                class_2338 groundPos = new class_2338(x, y, z);
                if (!level.method_22340(groundPos)) break;
                if (CreefernSurfaceChecks.isValidBase(level, groundPos)) {
                    // Duplicate columns still use up a round but do not add a second entry.
                    if (!found.contains(groundPos)) found.add(groundPos);
                    break;
                }
            }
        }
        CreefernMod.dbg("sampleSurfaces radius={} wanted={} 找到 {} 个承托面", radius, wanted, found.size());
        return found;
    }

}
