/*
 * Turns an explosion on a server level into creefern seedlings or dropped spores. onExplosion
 * picks a spore count from config scaled by power, samples support surfaces inside a radius of
 * power*2, and sends each unobstructed one, plus the block below the center and below each
 * recorded hit entity, through dispatch, which plants or drops. Hit entities are buffered in
 * static state by noteHitEntity and drained once by consumeHitEntities, so noting must happen in
 * the same or the previous tick as the explosion.
 */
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
 * 爆炸后撒苦力蕨：半径 = power*2。
 *
 * <h3>孢子数量</h3>
 * 基值取自 {@link CreefernConfig} 的 explosionMin/MaxSpores，再按当前 power 比 3 换算；
 * max&lt;min 兜底、各值钳到 0..64。
 *
 * <h3>落点</h3>
 * 半径内随机采样承托面（须通过 {@link CreefernSurfaceChecks#isPathClear}），另外爆心正下方、
 * 被波及生物脚下各尝试一次；放不下苗时改为掉落孢子。{@link #HIT_ENTITIES} 按世界记录被波及的生物，
 * 消费时只认同 tick 或下一 tick 的记录，并一次性清空。
 */
public final class CreefernExplosionHandler {

    /**
     * Shared static buffer holding entities from at most one level; hitLevel and hitGameTime
     * describe it.
     */
    private static final List<class_1309> HIT_ENTITIES = new ArrayList<>();

    @Nullable private static class_3218 hitLevel;

    private static long hitGameTime;

    /**
     * Volatile, so a value set on one thread is seen by readers on others; this class sets it only
     * to true and never clears it.
     */
    private static volatile boolean wrapped = false;

    private CreefernExplosionHandler() {
    }

    public static void markWrapped() {
        wrapped = true;
    }

    public static boolean isWrapped() {
        return wrapped;
    }

    /** 记录被爆炸波及的生物；换了世界或旧记录已过期时先清空旧记录。 */
    public static void noteHitEntity(class_1309 livingEntity) {
        if (livingEntity.method_73183() instanceof class_3218 level) {
            CreefernMod.dbg("noteHitEntity 捕获 {} @{}（type={}）", livingEntity, livingEntity.method_24515(), livingEntity.method_5864());
            // Switching to another world, or records older than consumeHitEntities accepts, drops
            // the old records, so entities from different worlds or past explosions never mix.
            if (hitLevel != level || level.method_75260() > hitGameTime + 1) {
                HIT_ENTITIES.clear();
                hitLevel = level;
            }
            hitGameTime = level.method_75260();
            HIT_ENTITIES.add(livingEntity);
        }
    }

    /** 取出并清空：只认“同 tick 或紧邻下一 tick”的记录，防陈旧实体混进来。 */
    public static List<class_1309> consumeHitEntities(class_3218 level) {
        long now = level.method_75260();
        // With hitGameTime 100, calls at tick 100 or 101 return the list; tick 102 or another
        // level returns empty.
        boolean fresh = hitLevel == level && (now == hitGameTime || now == hitGameTime + 1);
        List<class_1309> result = fresh ? new ArrayList<>(HIT_ENTITIES) : Collections.emptyList();
        int stale = HIT_ENTITIES.size() - result.size(); // fresh 时为 0，否则 = 陈旧 clear 出去的个数
        // The buffer is always emptied and hitLevel nulled, so a second call in the same tick
        // returns an empty list.
        HIT_ENTITIES.clear();
        hitLevel = null;
        CreefernMod.dbg("consumeHitEntities(now={}) fresh={} 返回 {} 个实体（丢弃陈旧 {} 个）", now, fresh, result.size(), stale);
        return result;
    }

    public static void onExplosion(class_3218 level, class_1297 source, double x, double y, double z, float power) {
        class_243 center = new class_243(x, y, z);
        float radius = power * 2.0f;
        // 孢子数基值取自配置，钳到 0..64；max 不低于 min
        CreefernConfig config = CreefernConfig.get();
        // Negative config values become 0 before clamping to the upper limit.
        int baseMin = clampSpores(Math.max(0, config.explosionMinSpores));
        int baseMax = clampSpores(Math.max(0, config.explosionMaxSpores));
        if (baseMax < baseMin) {
            CreefernMod.dbg("onExplosion 检出 max<min（{}/{}），按 max=min 兜底", baseMin, baseMax);
            baseMax = baseMin;
        }
        // 基值以 power 3 为基准，按当前 power 比例换算
        float powerScale = power / CreefernConfig.BASE_EXPLOSION_POWER;
        // Example: base min 2 and max 6 with power twice BASE_EXPLOSION_POWER become 4 and 12;
        // rounding can push both to 0 for small powers.
        int min = clampSpores(Math.round(baseMin * powerScale));
        int max = clampSpores(Math.round(baseMax * powerScale));
        if (max < min) max = min; // 换算后再兜一次
        // The bound max - min + 1 makes targets fall anywhere from min to max inclusive; when they
        // are equal the bound is 1 and targets equals min.
        int targets = min + level.field_9229.method_43048(max - min + 1);
        CreefernMod.dbg("onExplosion source={} center=({}, {}, {}) power={} radius={} targets={}（基值 min={} max={} ⇒ 修正值 min={} max={}，powerScale={}）",
                source, x, y, z, power, radius, targets, baseMin, baseMax, min, max, powerScale);

        int planted = 0, dropped = 0, noSurface = 0;

        if (targets > 0) {
            List<class_2338> surfaces = sampleSurfaces(level, center, radius, targets);
            // Sampling returns at most targets distinct positions, so this counts the requested
            // spots it could not find.
            noSurface = targets - surfaces.size();
            for (class_2338 groundPos : surfaces) {
                // 爆心到落点之间被挡住的承托面跳过
                if (!CreefernSurfaceChecks.isPathClear(level, center, class_243.method_24953(groundPos.method_10084()))) continue;
                if (dispatch(level, groundPos)) planted++; else dropped++;
            }
        }
        // 爆心正下方也尝试一次
        class_2338 centerBelow = class_2338.method_49638(center).method_10074();
        // This runs even when targets is 0, so every explosion makes at least one attempt.
        if (dispatch(level, centerBelow)) planted++; else dropped++;

        // 被波及生物脚下各尝试一次
        List<class_1309> hit = consumeHitEntities(level);
        for (class_1309 living : hit) {
            class_2338 below = living.method_24515().method_10074();
            if (dispatch(level, below)) planted++; else dropped++;
        }
        CreefernMod.dbg("onExplosion 结束：放苗 {} 处，掉孢子 {} 处，无合法表面 {} 个，波及实体 {} 个", planted, dropped, noSurface, hit.size());
    }

    /** 苦力怕爆炸：直接转发到 onExplosion。 */
    public static void onCreeperExploded(class_3218 level, class_1297 creeper, double x, double y, double z, float power) {
        CreefernMod.dbg("onCreeperExploded：转发到 onExplosion（creeper={}）", creeper);
        // The advancement hook runs before the spore logic.
        CreefernAdvancements.onCreeperExploded(level, x, y, z);
        onExplosion(level, creeper, x, y, z, power);
    }

    /** 把孢子数钳到 0..64。 */
    private static int clampSpores(int value) {
        return Math.max(0, Math.min(CreefernConfig.MAX_SPORES, value));
    }

    /**
     * 在 groundPos 上方放一株幼苗：上方可替换、承托面为完整实心顶面且有空间、底座合法时放苗；
     * 否则在该处掉落一份孢子。区块未加载时什么也不做。
     * @return true=已放苗；false=未放苗
     */
    private static boolean dispatch(class_3218 level, class_2338 groundPos) {
        // An unloaded position returns false without spawning anything, yet callers still count it
        // as dropped.
        if (!level.method_22340(groundPos)) return false;
        boolean canReplace = level.method_8320(groundPos.method_10084()).method_45474();
        boolean fullTop = CreefernSurfaceChecks.isFullSolid(level, groundPos);
        // hasRoomForPlant is only evaluated when the top face is full.
        boolean bedOk = fullTop && CreefernSurfaceChecks.hasRoomForPlant(level, groundPos);
        if (canReplace && bedOk && CreefernSurfaceChecks.isValidBase(level, groundPos)) {
            // The plant goes one block above the support, at age 0.
            CreefernBlock.placePlant(level, groundPos.method_10084(), 0);
            return true;
        }
        // The spore item is spawned at the position above the support, where the plant would have
        // gone.
        class_2248.method_9577(level, groundPos.method_10084(), new class_1799(CreefernMod.CREESPORES));
        return false;
    }

    /** 在半径内随机取列，自下而上找第一个合法承托面，最多取 wanted 个。 */
    private static List<class_2338> sampleSurfaces(class_3218 level, class_243 center, float radius, int wanted) {
        class_2338 centerPos = class_2338.method_49638(center);
        // ri is the half-width of the square the columns are drawn from; the r2 test then trims it
        // to a circle.
        int ri = class_3532.method_15386(radius);

        double r2 = (double) radius * radius;
        int minY = level.method_31607() + 1;
        // The scan keeps a one-block margin above the bottom and two below the top, then limits
        // itself to ri above and below the center.
        int maxY = level.method_31600() - 2;
        int yLow = Math.max(minY, centerPos.method_10264() - ri);
        int yHigh = Math.min(maxY, centerPos.method_10264() + ri);

        List<class_2338> found = new ArrayList<>();
        // Bounds the random attempts: wanted 5 allows 84 rounds, so fewer than wanted may come
        // back.
        int maxRounds = wanted * 12 + 24;
        for (int round = 0; round < maxRounds && found.size() < wanted; round++) {
            int dx = level.field_9229.method_43051(-ri, ri + 1);
            int dz = level.field_9229.method_43051(-ri, ri + 1);
            // Example with radius 6: dx 5, dz 4 gives 41 > 36, so that column is skipped.
            if ((double) dx * dx + (double) dz * dz > r2) continue;

            int x = centerPos.method_10263() + dx;
            int z = centerPos.method_10260() + dz;
            for (int y = yLow; y <= yHigh; y++) {
                class_2338 groundPos = new class_2338(x, y, z);
                // Scanning stops at the first unloaded block, since nothing above it is checked.
                if (!level.method_22340(groundPos)) break;
                if (CreefernSurfaceChecks.isValidBase(level, groundPos)) {
                    // A column drawn twice yields the same position, which is skipped but still
                    // uses up a round.
                    if (!found.contains(groundPos)) found.add(groundPos);
                    break;
                }
            }
        }
        CreefernMod.dbg("sampleSurfaces radius={} wanted={} 找到 {} 个承托面", radius, wanted, found.size());
        return found;
    }
}
