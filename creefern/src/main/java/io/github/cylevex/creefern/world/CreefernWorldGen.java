/*
 * Registers the creefern feature and placement type under the mod's ids. When the config's
 * naturalGeneration is on, it also adds two placed features by key to the biomes that spawnsOneOf
 * selects for class_1299.field_6046. Registration always happens, and only the biome injection
 * depends on the config. register must run before CreefernPlacement.method_39615 is used, because
 * that method returns the CREEFERN_PLACEMENT field set here.
 */
package io.github.cylevex.creefern.world;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.config.CreefernConfig;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.minecraft.class_1299;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_3031;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_6798;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * 苦力怕蕨的生成注册与 biome 注入。
 *
 * <p>逻辑：
 * <ol>
 *   <li>注册 {@link CreefernFeature} 与 {@link CreefernPlacement} 的放置类型。</li>
 *   <li>如果 {@link CreefernConfig#naturalGeneration} 为真，使用 Fabric 的
 *       {@code BiomeModifications} 向所有可生成苦力怕的群系注入
 *       {@link #PATCH_SURFACE} 与 {@link #PATCH_UNDERGROUND}。</li>
 * </ol>
 */
public final class CreefernWorldGen {

    public static final class_3031<CreefernFeature.Config> CREEFERN_FEATURE = new CreefernFeature();
    /**
     * This field is not final and stays null until register assigns the registry's return value.
     */
    public static class_6798<CreefernPlacement> CREEFERN_PLACEMENT;

    /**
     * These keys name placed features only by id; the biome callback below adds them by key.
     */
    public static final class_5321<class_6796> PATCH_SURFACE = class_5321.method_29179(
            class_7924.field_41245, CreefernMod.id("creefern_patch_surface"));
    public static final class_5321<class_6796> PATCH_UNDERGROUND = class_5321.method_29179(
            class_7924.field_41245, CreefernMod.id("creefern_patch_underground"));

    private CreefernWorldGen() {}

    /* ----------------------------------------------------------- 静态注册 */

    public static void register() {
        class_2378.method_10230(class_7923.field_41144,
                CreefernMod.id("creefern"), CREEFERN_FEATURE);
        // The registered entry is a supplier of CreefernPlacement.CODEC, and the value returned by
        // registration is kept for method_39615.
        CREEFERN_PLACEMENT = class_2378.method_10230(class_7923.field_41148,
                CreefernMod.id("placement"),
                () -> CreefernPlacement.CODEC);
        CreefernMod.dbg("worldgen 注册完成: feature={} placement={}",
                class_7923.field_41144.method_10221(CREEFERN_FEATURE),
                class_7923.field_41148.method_10221(CREEFERN_PLACEMENT));

        // 关闭自然生成时只保留注册，不向 biome 注入
        CreefernConfig config = CreefernConfig.get();
        // The config is read once, at registration time.
        if (!config.naturalGeneration) {
            CreefernMod.dbg("naturalGeneration=false，跳过 biome 注入（feature/placement 仍已注册）");
            return;
        }

        // A one-element array is used because the lambda can't reassign a local int.
        int[] injected = {0};
        BiomeModifications.create(CreefernMod.id("worldgen"))
                .add(ModificationPhase.ADDITIONS,
                        BiomeSelectors.spawnsOneOf(class_1299.field_6046),
                        (selection, modification) -> {
                            // The surface patch goes into generation step field_13178, and the
                            // underground patch into step field_13177.
                            modification.getGenerationSettings().addFeature(
                                    class_2893.class_2895.field_13178, PATCH_SURFACE);
                            modification.getGenerationSettings().addFeature(
                                    class_2893.class_2895.field_13177, PATCH_UNDERGROUND);
                            injected[0]++;
                        });
        // The count is read at this line, so it includes only the callbacks that have already run.
        CreefernMod.dbg("naturalGeneration=true，已向 {} 个可生成苦力怕的群系注入 {} 与 {}",
                injected[0], PATCH_SURFACE, PATCH_UNDERGROUND);
    }
}
