/*
 * Finds where a creefern patch may go in the column at the origin's x and z, using one of two
 * modes. Surface mode starts at a heightmap height plus an offset and walks down to the first
 * suitable ground. Underground mode makes several downward scans from random heights inside a y
 * range and merges equal results. Both modes use the same ground test: a full block with a
 * replaceable block above it. The codec reads the settings from JSON with defaults and range
 * limits, and method_39615 returns the type field that CreefernWorldGen.register assigns.
 */
package io.github.cylevex.creefern.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;
import java.util.Optional;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_4538;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6797;
import net.minecraft.class_6798;

/**
 * 把苦力怕蕨放在像植物生长面的地面上（完整方块，上方一格可被替换）。
 *
 * <p>两种模式：
 * <ul>
 *   <li>{@link Mode#SURFACE}：单个尝试。取高度图高度加上 {@code surface_offset}（不超过世界上限），
 *       再向下最多探 {@code search_range} 格，返回第一块合适的地面；遇到未加载区块或找不到则不放置。</li>
 *   <li>{@link Mode#UNDERGROUND}：进行 {@code attempts} 次尝试，每次在 {@code [min_y, max_y]} 内随机取起点向下扫描，
 *       结果去重后返回。</li>
 * </ul>
 *
 * <p>JSON Codec 参数：
 * <ul>
 *   <li>{@code mode}            — 字符串枚举：surface 或 underground</li>
 *   <li>{@code attempts}        — 整型：地下模式的尝试次数</li>
 *   <li>{@code search_range}    — 整型：向下探测的最大格数</li>
 *   <li>{@code min_y} / {@code max_y} — 整型：地下模式的扫描高度区间</li>
 *   <li>{@code surface_offset}  — 整型：地表模式起点相对高度图的偏移</li>
 * </ul>
 */
public class CreefernPlacement extends class_6797 {
    public enum Mode { SURFACE, UNDERGROUND }

    /**
     * Decoding ignores case, so "Surface" and "SURFACE" both match, while encoding always writes
     * the lowercase name. Any other string becomes an error result that lists the accepted values.
     */
    public static final Codec<Mode> MODE_CODEC = Codec.STRING.comapFlatMap(
            name -> {
                for (Mode mode : Mode.values()) {
                    if (mode.name().equalsIgnoreCase(name)) {
                        return DataResult.success(mode);
                    }
                }
                return DataResult.error(() -> "Unknown creefern placement mode: " + name + " (expected surface|underground)");
            },
            mode -> mode.name().toLowerCase(Locale.ROOT));

    /**
     * Every field is optional and has a default, and intRange rejects values outside its bounds.
     * min_y and max_y are checked separately, so an inverted pair still decodes; the underground
     * scan then finds nothing.
     */
    public static final MapCodec<CreefernPlacement> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            MODE_CODEC.optionalFieldOf("mode", Mode.SURFACE).forGetter(p -> p.mode),
            Codec.intRange(1, 32).optionalFieldOf("attempts", 4).forGetter(p -> p.attempts),
            Codec.intRange(1, 384).optionalFieldOf("search_range", 64).forGetter(p -> p.searchRange),
            Codec.intRange(-64, 320).optionalFieldOf("min_y", -64).forGetter(p -> p.minY),
            Codec.intRange(-64, 320).optionalFieldOf("max_y", 62).forGetter(p -> p.maxY),
            Codec.intRange(-64, 64).optionalFieldOf("surface_offset", 0).forGetter(p -> p.surfaceOffset)
    ).apply(instance, CreefernPlacement::new));

    private final Mode mode;
    private final int attempts;
    private final int searchRange; // 向下探测地面时最多经过的格数
    private final int minY;
    private final int maxY;
    private final int surfaceOffset;

    /**
     * Only the codec builds instances, so every field has passed the range checks above.
     */
    private CreefernPlacement(Mode mode, int attempts, int searchRange, int minY, int maxY, int surfaceOffset) {
        this.mode = mode;
        this.attempts = attempts;
        this.searchRange = searchRange;
        this.minY = minY;
        this.maxY = maxY;
        this.surfaceOffset = surfaceOffset;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 origin) {
        if (mode == Mode.SURFACE) {
            int maxY = context.method_34383().method_31600(); // 真实世界上限
            // The anchor is the heightmap height plus surfaceOffset, capped at the world top. For
            // example, a heightmap of 70 with offset 5 gives 75; a heightmap of 318 with offset 10
            // and a top of 320 gives 320.
            int anchorY = Math.min(context.method_30460(class_2902.class_2903.field_13194,
                    origin.method_10263(), origin.method_10260()) + surfaceOffset, maxY); // 修正至世界上限
            class_2338 found = findSupport(context.method_34383(), origin.method_10263(), origin.method_10260(),
                    Math.max(1, searchRange), anchorY);
            return found == null ? Stream.empty() : Stream.of(found);
        }
        int maxY = context.method_34383().method_31600(); // 真实世界上限
        // span counts the heights from minY to scanTop inclusive. With the defaults -64 and 62,
        // span is 127 and the start heights fall in -64..62; an inverted range gives span 1.
        int scanTop = Math.min(maxY, this.maxY);
        int span = Math.max(1, scanTop - this.minY + 1);
        // Each attempt scans on its own from a fresh random start. Scans that start close together
        // often end on the same ground, and distinct() merges them, so fewer than attempts
        // positions can come out.
        return IntStream.range(0, attempts)
                .mapToObj(i -> scanSupport(context, origin.method_10263(), origin.method_10260(), this.minY, scanTop,
                        this.minY + random.method_43048(span)))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .distinct();
    }

    /**
     * 从 {@code anchorY} 起向下最多步行 {@code searchRange} 格，
     * 返回第一块像植物生长面的方块；遇到未加载的区块或找不到时返回 {@code null}。
     */
    public static class_2338 findSupport(class_4538 level,
                                       int x,
                                       int z,
                                       int searchRange,
                                       int anchorY) {
        // The lowest world layer is skipped, and the start is kept one below method_31600's value,
        // so the block checked above the ground stays inside the world. The loop stops at
        // whichever limit it reaches first. For example, anchor 75 with range 64 tests y 75 down
        // to 11.
        int minY = level.method_31607() + 1;
        int scanTop = Math.min(anchorY, level.method_31600() - 1);
        for (int y = scanTop, steps = 0; y >= minY && steps <= searchRange; y--, steps++) {
            class_2338 groundPos = new class_2338(x, y, z);
            // An unloaded position ends the whole search with null instead of being skipped.
            if (!level.method_22340(groundPos)) {
                return null;
            }
            if (resemblesPlantBed(level, groundPos)) {
                return groundPos;
            }
        }
        return null;
    }

    /** 从 {@code startY}（不超过 {@code maxY}）向下扫描，最低到 {@code minY}，寻找像植物生长面的方块。 */
    private Optional<class_2338> scanSupport(class_5444 context, int x, int z,
                                           int minY, int maxY, int startY) {
        // The floor is the higher of min_y and one above method_33868's value. Unlike findSupport,
        // the start is not capped below the world top, and searchRange is used without the
        // Math.max guard.
        int bottom = Math.max(context.method_33868() + 1, minY);
        for (int y = Math.min(maxY, startY), steps = 0; y >= bottom && steps <= searchRange; y--, steps++) {
            class_2338 groundPos = new class_2338(x, y, z);
            // Unloaded positions are skipped here, and the scan goes on below them.
            if (context.method_34383().method_22340(groundPos) && resemblesPlantBed(context.method_34383(), groundPos)) {
                return Optional.of(groundPos);
            }
        }
        return Optional.empty();
    }

    /**
     * 地面方块为完整方块，且其上方一格可被替换。
     */
    private static boolean resemblesPlantBed(class_1922 level, class_2338 groundPos) {
        // Only the single block above the ground is tested. hasRoomForPlant in
        // CreefernSurfaceChecks tests two.
        return level.method_8320(groundPos).method_26234(level, groundPos)
                && level.method_8320(groundPos.method_10084()).method_45474();
    }

    /**
     * The returned field is null until CreefernWorldGen.register has run.
     */
    @Override public class_6798<?> method_39615() { return CreefernWorldGen.CREEFERN_PLACEMENT; }
}
