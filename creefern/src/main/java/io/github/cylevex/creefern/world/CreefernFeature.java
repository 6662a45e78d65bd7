/*
 * Natural-generation feature that scatters creefern plants around the origin. For each of tries
 * anchors it offsets the origin by independent xz and y spreads, asks CreefernPlacement for a
 * support within search_range, rechecks it, and places a plant of random age on top. Age is capped
 * by the smallest of MAX_AGE, max_age and the global config value; when a tall plant will not fit
 * it may fall back to a short one. The feature reports success only if a first placement worked.
 */
package io.github.cylevex.creefern.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.block.CreefernBlock;
import io.github.cylevex.creefern.config.CreefernConfig;

import net.minecraft.class_2338;
import net.minecraft.class_3031;
import net.minecraft.class_3037;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * 自然生成：以 origin 为中心按 xz_spread / y_spread 随机取 tries 个锚点，用
 * {@link CreefernPlacement#findSupport} 在 search_range 内找承托面，放一株随机 age 的苦力蕨；
 * age 上限同时受 max_age 与 {@link CreefernConfig#naturalGenerationMaxAge} 约束。
 * 大株放不下且开启 retry_small_on_blocked 时退而放一株小的。
 */
public class CreefernFeature extends class_3031<CreefernFeature.Config> {

    /**
     * Ages below this count as short plants; the fallback draws from 0 to 7.
     */
    private static final int TWO_TALL_AGE = 8;     // age >= 8 为大株
    private static final int MAX_AGE = 15;

    public CreefernFeature() {
        super(Config.CODEC);
    }

    @Override
    public boolean method_13151(class_5821<Config> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 origin = context.method_33655();
        Config config = context.method_33656();
        // A disabled config places nothing and reports failure.
        if (!config.enabled()) return false;

        int placed = 0;
        for (int i = 0; i < config.tries(); i++) {
            // xz 与 y 各走独立的扩散范围
            int dx = random.method_43048(config.xzSpread() * 2 + 1) - config.xzSpread();
            int dz = random.method_43048(config.xzSpread() * 2 + 1) - config.xzSpread();
            int dy = random.method_43048(config.ySpread() * 2 + 1) - config.ySpread();
            class_2338 anchor = origin.method_10069(dx, dy, dz);
            class_2338 base = CreefernPlacement.findSupport(level, anchor.method_10263(), anchor.method_10260(), config.searchRange(), anchor.method_10264());
            if (base == null) continue;
            // The support found is checked again with the same base rule used by the explosion
            // code.
            if (!CreefernSurfaceChecks.isValidBase(level, base)) continue;

            // Example: max_age 15 and a global cap of 10 give ageMax 10; a negative global cap
            // becomes 0.
            int ageMax = Math.min(MAX_AGE, Math.min(config.maxAge(), Math.max(0, CreefernConfig.get().naturalGenerationMaxAge)));
            // The bound is at least 1, so when ageMax is 0 the age is always 0; otherwise it falls
            // from 0 to ageMax.
            int age = random.method_43048(Math.max(1, ageMax + 1));
            class_2338 plantPos = base.method_10084();
            if (CreefernBlock.placePlant(level, plantPos, age)) {
                placed++;
            } else if (config.retrySmallOnBlocked() && age >= TWO_TALL_AGE) {
                // 大株放不下：退而放一株小的
                CreefernBlock.placePlant(level, plantPos, random.method_43048(TWO_TALL_AGE));
            }
        }
        CreefernMod.dbg("CreefernFeature {} 锚点播种完成：tries={} 成功={}", origin, config.tries(), placed);
        // Fallback plants alone do not make the feature report success.
        return placed > 0;
    }

    public record Config(boolean enabled, int maxAge, boolean retrySmallOnBlocked, int tries, int xzSpread, int ySpread, int searchRange) implements class_3037 {

        /**
         * Each field is optional with the given default; a supplied value outside its range, such
         * as tries 0 or search_range 200, fails decoding.
         */
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.BOOL.optionalFieldOf("enabled", true).forGetter(Config::enabled),
                Codec.intRange(0, MAX_AGE).optionalFieldOf("max_age", MAX_AGE).forGetter(Config::maxAge),
                Codec.BOOL.optionalFieldOf("retry_small_on_blocked", true).forGetter(Config::retrySmallOnBlocked),
                Codec.intRange(1, 256).optionalFieldOf("tries", 16).forGetter(Config::tries),
                Codec.intRange(0, 12).optionalFieldOf("xz_spread", 3).forGetter(Config::xzSpread),
                Codec.intRange(0, 12).optionalFieldOf("y_spread", 3).forGetter(Config::ySpread),
                Codec.intRange(1, 128).optionalFieldOf("search_range", 4).forGetter(Config::searchRange)
        ).apply(instance, Config::new));
    }
}
