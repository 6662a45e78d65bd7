/*
 * Computes the ARGB tint for a creeper from the biome colour at its render-state position, scaled
 * by a configured gain, and picks the grey texture to draw with it. tintFor and textureFor read
 * CreefernConfig on every call, and return NO_TINT or null when biome tinting is off. textureFor
 * prefers the runtime texture only when the map from CreefernTextures.generated() actually holds
 * its key.
 */
package io.github.cylevex.creefern.client.tint;

import io.github.cylevex.creefern.client.texture.CreefernTextures;
import io.github.cylevex.creefern.config.CreefernConfig;

import net.minecraft.class_10042;
import net.minecraft.class_1163;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_638;

/**
 * 苦力怕的生物群系染色: 按配置取所在位置的生物群系色,乘增益后作为染色,并选出配套的灰色纹理。
 */
public final class CreeperBiomeTint {
    /**
     * 内置灰色纹理
     */
    public static final class_2960 GREY_BUILTIN = class_2960.method_60655(
            CreefernTextures.NAMESPACE, "textures/entity/creeper/creeper_grey.png");

    /**
     * 运行期生成的灰色纹理
     */
    public static final class_2960 GREY_RUNTIME = class_2960.method_60655(
            CreefernTextures.NAMESPACE, "textures/entity/creeper/creeper_grey_runtime.png");

    /**
     * {@link #GREY_RUNTIME} 在生成产物表中的键
     */
    public static final String GREY_RUNTIME_KEY = CreefernTextures.pathOf(class_3264.field_14188, GREY_RUNTIME);

    /**
     * 不染色
     */
    public static final int NO_TINT = -1;

    private CreeperBiomeTint() {
    }

    /**
     * @param state 苦力怕的渲染状态
     * @return ARGB 染色(alpha 恒为 0xFF);未开启染色或没有世界时返回 {@link #NO_TINT}
     */
    public static int tintFor(class_10042 state) {
        CreefernConfig config = CreefernConfig.get();
        if (!config.biomeTintCreeper) {
            return NO_TINT;
        }

        // When the client has no level here, the method returns without tint instead of looking up
        // a biome.
        class_638 level = class_310.method_1551().field_1687;
        if (level == null) {
            return NO_TINT;
        }

        // The three render-state coordinates become a block position, and the biome colour is read
        // at that block.
        class_2338 pos = class_2338.method_49637(state.field_53325, state.field_53326, state.field_53327);
        int rgb = biomeColor(level, pos, config.creeperTintSource);

        // Alpha is forced to opaque after the gain is applied. Example: biome colour 0x80FF40 with
        // gain 1.5 gives 0xC0FF60, returned as 0xFFC0FF60.
        return 0xFF000000 | applyGain(rgb & 0xFFFFFF, config.creeperTintGain);
    }

    /**
     * 当前应使用的灰色纹理;未开启染色时返回 null。选了运行期纹理但产物里没有时退回内置纹理
     */
    public static class_2960 textureFor() {
        CreefernConfig config = CreefernConfig.get();
        if (!config.biomeTintCreeper) {
            return null;
        }
        if (config.creeperTintTexture == CreefernConfig.CreeperTintTexture.RUNTIME) {
            // Reads the current snapshot, so after CreefernTextures.clear the key is absent and
            // the built-in texture is returned.
            var generated = CreefernTextures.generated();
            if (generated.containsKey(GREY_RUNTIME_KEY)) {
                return GREY_RUNTIME;
            }
        }
        return GREY_BUILTIN;
    }

    /**
     * 按配置选的来源查生物群系色
     */
    private static int biomeColor(class_638 level, class_2338 pos, CreefernConfig.CreeperTintSource source) {
        // A null source falls back to GRASS. The switch expression must cover every enum constant,
        // so it needs no default branch.
        return (switch (source == null ? CreefernConfig.CreeperTintSource.GRASS : source) {
            case GRASS -> class_1163.method_4962(level, pos);
            case FOLIAGE -> class_1163.method_4966(level, pos);
            case DRY_FOLIAGE -> class_1163.method_68163(level, pos);
            case WATER -> class_1163.method_4961(level, pos);
        });
    }

    /**
     * 逐通道乘增益并钳到 [0,255];gain≤0 得黑,gain≈1 短路原样
     */
    private static int applyGain(int rgb, float gain) {
        if (gain <= 0f) {
            return 0;
        }
        // Gains within 0.001 of 1 return the colour untouched and skip the per-channel truncation.
        if (Math.abs(gain - 1f) < 1e-3f) {
            return rgb;
        }
        // Each channel is scaled, truncated toward zero and clamped. Example: green 255 times 1.5
        // is 382, which clamps to 255.
        int r = clampChannel((int) (((rgb >>> 16) & 0xFF) * gain));
        int g = clampChannel((int) (((rgb >>> 8) & 0xFF) * gain));
        int b = clampChannel((int) ((rgb & 0xFF) * gain));
        return (r << 16) | (g << 8) | b;
    }

    private static int clampChannel(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
