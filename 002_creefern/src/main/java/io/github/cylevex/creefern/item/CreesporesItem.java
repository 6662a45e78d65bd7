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

/** 苦力孢子：种在点击面外侧一格；不行时（非顶面）改种在被点击的位置。 */
public class CreesporesItem extends class_1792 {
    public CreesporesItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 clicked = context.method_8037();
        class_2350 face = context.method_8038();

        // A null result means neither spot can take a plant, so the item is not consumed.
        class_2338 base = resolveBase(level, clicked, face);
        if (base == null) {
            CreefernMod.dbg("useOn 失败 face={} clicked={}", face, clicked);
            return class_1269.field_5811;
        }

        // On the client this skips everything but still returns success, which keeps the use
        // animation in step with the server.
        if (level instanceof class_3218 serverLevel) {
            boolean planted = CreefernBlock.placePlant(serverLevel, base, 0);

            class_1657 player = context.method_8036();
            // Players in creative keep their item, and a use with no player never consumes one.
            if (player != null && !player.method_68878()) {
                context.method_8041().method_7934(1);
            }
            // The advancement depends on the actual placement, yet the item is spent even if
            // placement fails.
            if (planted && player instanceof class_3222 sp) CreefernAdvancements.onCreefernPlanted(sp);

            serverLevel.method_8396(null, base, class_3417.field_17611, class_3419.field_15245, 1.0F, 1.0F);
            CreefernMod.dbg("useOn 成功 face={} clicked={} base={} 玩家={} 剩余={}",
                    face, clicked, base, player, context.method_8041().method_7947());
        }
        return class_1269.field_5812;
    }

    /** 解析放置基底。 */
    @Nullable
    private static class_2338 resolveBase(class_1937 level, class_2338 clicked, class_2350 face) {
        // The plant goes on the neighbour across the clicked face, and the clicked block acts as
        // its base.
        class_2338 supported = clicked.method_10093(face);
        if (canPlantOn(level, clicked, supported)) return supported;

        // The fallback plants in place of the clicked block, resting on the block below it. A
        // top-face click is excluded because its first try already used that same base.
        if (face != class_2350.field_11036 && canPlantOn(level, clicked.method_10074(), clicked)) return clicked;
        return null;
    }

    private static boolean canPlantOn(class_1937 level, class_2338 base, class_2338 plantPos) {
        // The plant spot has to be replaceable, such as air or grass, and the base has to pass the
        // surface checks.
        if (!level.method_8320(plantPos).method_45474()) return false;
        return CreefernSurfaceChecks.isValidBase(level, base);
    }
}
