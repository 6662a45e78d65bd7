/*
 * Holds stateless static tests used around creefern ground and sight. One test checks that a base
 * is loaded and lets a creeper-type spawn above it. Others check for a full block and for two free
 * blocks above the ground. isPathClear walks the voxel cells between two points and treats full
 * blocks as opaque, so it works as a line-of-sight test.
 */
package io.github.cylevex.creefern.world;

import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_4538;

/**
 * 苦力怕蕨相关的地面检查与视线检查。
 */
public final class CreefernSurfaceChecks {

    /**
     * A walk that needs more cells than this is reported as blocked.
     */
    private static final int MAX_DDA_STEPS = 4096;

    private CreefernSurfaceChecks() {}

    /** 地面所在区块已加载，且其上方一格允许苦力怕生成。 */
    public static boolean isValidBase(class_4538 level, class_2338 groundPos) {
        // The && runs the spawn check only after the chunk check has passed.
        boolean hasChunk = level.method_22340(groundPos);
        return hasChunk && class_1317.method_56558(class_1299.field_6046, level, groundPos.method_10084());
    }

    /** 地面方块是否为完整方块。 */
    public static boolean isFullSolid(class_1922 level, class_2338 groundPos) {
        return level.method_8320(groundPos).method_26234(level, groundPos);
    }

    /** 地面上方两格是否都可被替换。 */
    public static boolean hasRoomForPlant(class_1922 level, class_2338 groundPos) {
        // Both the first and the second block above the ground must be replaceable.
        return level.method_8320(groundPos.method_10084()).method_45474()
                && level.method_8320(groundPos.method_10086(2)).method_45474();
    }

    /**
     * 仅当 {@code level} 是 {@link class_4538} 时才做检查，否则返回假。
     */
    public static boolean isValidBase(class_1922 level, class_2338 groundPos) {
        // A call whose argument has the static type class_1922 binds here, then goes to the
        // class_4538 overload when the runtime object allows it.
        if (level instanceof class_4538 reader) {
            return isValidBase(reader, groundPos);
        }
        return false;
    }

    /**
     * 沿 {@code from} → {@code to} 直线逐格做体素 DDA 行走。
     *
     * <p>到达终点所在格返回真；途中遇到未加载区块或不透明方块（见 {@link #isOpaque}）、
     * 或超过步数上限时返回假。起点格本身不检查。</p>
     */
    public static boolean isPathClear(class_4538 level, class_243 from, class_243 to) {
        int x = floor(from.field_1352), y = floor(from.field_1351), z = floor(from.field_1350);
        int endX = floor(to.field_1352), endY = floor(to.field_1351), endZ = floor(to.field_1350);
        // When the start and end share a cell, the result is true and no block is read.
        if (x == endX && y == endY && z == endZ) return true;

        double dx = to.field_1352 - from.field_1352;
        double dy = to.field_1351 - from.field_1351;
        double dz = to.field_1350 - from.field_1350;

        // Each step is -1, 0 or +1, and it is 0 when both ends share a coordinate on that axis.
        int stepX = Integer.compare(endX, x);
        int stepY = Integer.compare(endY, y);
        int stepZ = Integer.compare(endZ, z);

        // tDelta is the share of the segment used to cross one whole cell on that axis. For
        // example, dx = 4 gives 0.25.
        double tDeltaX = dx == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dx);
        double tDeltaY = dy == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dy);
        double tDeltaZ = dz == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dz);

        double tMaxX = initialTMax(from.field_1352, x, dx);
        double tMaxY = initialTMax(from.field_1351, y, dy);
        double tMaxZ = initialTMax(from.field_1350, z, dz);

        for (int i = 0; i < MAX_DDA_STEPS; i++) {
            // Each step moves along the axis whose next boundary comes first, and ties go to X,
            // then Y. The end-cell test runs before any block is read, so the end cell itself is
            // never checked for opacity.
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY <= tMaxZ) {
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
            if (x == endX && y == endY && z == endZ) {
                return true;
            }
            class_2338 pos = new class_2338(x, y, z);
            if (!level.method_22340(pos)) {
                return false;
            }
            if (isOpaque(level, pos)) {
                return false;
            }
        }
        return false;
    }

    /** 完整方块视为不透明。 */
    public static boolean isOpaque(class_1922 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        return state.method_26234(level, pos);
    }

    private static int floor(double v) {
        return (int) Math.floor(v);
    }

    /** 沿单轴从起点到第一个体素边界所需的参数 t；该轴无位移时为无穷大。 */
    private static double initialTMax(double start, int voxel, double d) {
        // For example, start 2.3 in cell 2 with d = 4 gives (3 − 2.3) / 4 = 0.175, and with d = −2
        // it gives 0.3 / 2 = 0.15.
        if (d > 0) return (voxel + 1 - start) / d;
        if (d < 0) return (start - voxel) / (-d);
        return Double.POSITIVE_INFINITY;
    }
}
