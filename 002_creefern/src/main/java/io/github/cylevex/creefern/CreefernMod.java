package io.github.cylevex.creefern;

import io.github.cylevex.creefern.block.CreefernBlock;
import io.github.cylevex.creefern.block.PottedCreefernBlock;
import io.github.cylevex.creefern.config.CreefernConfig;
import io.github.cylevex.creefern.effect.CreefernEffects;
import io.github.cylevex.creefern.effect.NitroglycerinFuseEffect;
import io.github.cylevex.creefern.effect.NitroglycerinGuard;
import io.github.cylevex.creefern.event.CreefernBonemealTrigger;
import io.github.cylevex.creefern.event.CreefernPotInteraction;
import io.github.cylevex.creefern.event.NitroglycerinDamageHandler;
import io.github.cylevex.creefern.item.CreesporesItem;
import io.github.cylevex.creefern.potion.CreefernPotions;
import io.github.cylevex.creefern.sound.CreefernSounds;
import io.github.cylevex.creefern.world.CreefernWorldGen;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1839;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 恐爬草 Fabric 入口。注册方块/物品、效果、声音、药水与世界生成。
 */
public class CreefernMod implements ModInitializer {
    public static final String MOD_ID = "creefern";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * debug 通道。
     * 开关: JVM 参 -Dcreefern.debug=true（默认关）。CreefernMod.dbg(msg, args) 仅在开启时输出。
     */
    public static final boolean DEBUG_TRACE = Boolean.getBoolean("creefern.debug");

    /**
     * Builds a namespaced identifier under MOD_ID; every registry key and advancement id in the
     * mod goes through this namespace.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /** trace 日志: DEBUG_TRACE 关时早返回。 */
    public static void dbg(String fmt, Object... args) {
        // The check sits before string concatenation so disabled tracing costs no extra formatting
        // or allocation.
        if (!DEBUG_TRACE) {
            return;
        }
        LOGGER.info("[creefern/dbg] " + fmt, args);
    }

    // 方块 / 物品注册 key
    private static final class_5321<class_2248> CREEFFERN_KEY =
        class_5321.method_29179(class_7924.field_41254, class_2960.method_60655(MOD_ID, "creefern"));
    /**
     * The block and its item share the path "creefern" but live in different registries, so the
     * same id does not collide.
     */
    private static final class_5321<class_1792> CREEFFERN_ITEM_KEY =
        class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "creefern"));

    // ----- 孢子物品 -----
    private static final class_5321<class_1792> CREESPORES_KEY =
        class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "creespores"));

    private static final class_5321<class_2248> POTTED_CREEFFERN_KEY =
            class_5321.method_29179(class_7924.field_41254, class_2960.method_60655(MOD_ID, "potted_creefern"));

    /**
     * The block's settings carry its own registry key; the same key must be passed to the registry
     * call in onInitialize or the two will disagree.
     */
    public static final class_2248 CREEFFERN = new CreefernBlock(
        class_4970.class_2251.method_9637()
            .method_9634()
            .method_9618()
            .method_9640()
            .method_9626(class_2498.field_11535)
            .method_49229(class_4970.class_2250.field_10657)
            .method_63500(CREEFFERN_KEY)
    );

    /**
     * The item is built around CREEFFERN, so the block field must be initialized first; static
     * field order here matters.
     */
    public static final class_1792 CREEFFERN_ITEM = new class_1747(
        CREEFFERN,
        new class_1792.class_1793()
            .method_63685()
            .method_63686(CREEFFERN_ITEM_KEY)
    );

    /**
     * The potted variant wraps CREEFFERN and reuses the flower-pot settings with its own key.
     */
    public static final class_2248 POTTED_CREEFFERN = new PottedCreefernBlock(
        CREEFFERN,
        class_2246.method_63176()
            .method_63500(POTTED_CREEFFERN_KEY)
    );

    /**
     * Food settings: 1 hunger and 2.0 saturation with the always-edible flag, plus a consumable
     * with a 0.8 consume time and a non-default use animation.
     */
    public static final class_1792 CREESPORES = new CreesporesItem(
            new class_1792.class_1793()
                    .method_63686(CREESPORES_KEY)
                    .method_62833(new class_4174(1, 2.0F, true),
                            class_10124.method_62850().method_62852(0.8F).method_62853(class_1839.field_8950).method_62851()
                    )
    );

    @Override
    public void onInitialize() {
        dbg("onInitialize() 开始，MOD_ID={}", MOD_ID);

        // Config is loaded first because the BUILD log line below and later registration read its
        // values.
        CreefernConfig.load();

        // 每次初始化都输出一行 BUILD 信息：mod 版本、当前 jar 的大小与修改时间、配置快照，便于核对实际加载的构建。
        String version = FabricLoader.getInstance().getModContainer(MOD_ID)
            .map(c -> c.getMetadata().getVersion().getFriendlyString())
            .orElse("?");
        // -1 and "?" stay as the logged values when the jar location cannot be resolved.
        long jarSize = -1L;
        String jarTime = "?";
        // Running from a directory rather than a jar still resolves a File, whose length and time
        // then describe that path.
        try {
            // CodeSource 可能为 null，由 RuntimeException 分支一并处理。
            java.io.File self = new java.io.File(
                CreefernMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            jarSize = self.length();
            jarTime = java.time.Instant.ofEpochMilli(self.lastModified()).toString();
        } catch (java.net.URISyntaxException | RuntimeException e) {
            // Only the exception type is logged so a failed lookup never aborts initialization.
            jarTime = "unavailable(" + e.getClass().getSimpleName() + ")";
        }
        LOGGER.info("[creefern] BUILD mod-version={} jar-size={}B jar-time={} growthSpeed={} naturalGeneration={} allowMilkCure={} debug={}",
            version, jarSize, jarTime,
            CreefernConfig.get().growthSpeed,
            CreefernConfig.get().naturalGeneration,
            CreefernConfig.get().allowMilkCure,
            DEBUG_TRACE);

        // The block is registered before its item, matching the order the item depends on.
        class_2378.method_39197(
            class_7923.field_41175,
            CREEFFERN_KEY,
            CREEFFERN
        );

        class_2378.method_39197(
            class_7923.field_41178,
            CREEFFERN_ITEM_KEY,
            CREEFFERN_ITEM
        );

        class_2378.method_39197(
                class_7923.field_41178,
                CREESPORES_KEY,
                CREESPORES
        );

        class_2378.method_39197(
            class_7923.field_41175,
            POTTED_CREEFFERN_KEY,
            POTTED_CREEFFERN
        );

        // Event hooks are registered after the blocks and items exist, since they refer to them.
        CreefernPotInteraction.register();
        CreefernBonemealTrigger.register();
        dbg("方块/物品注册完成: {} {} {} {}", CREEFFERN, CREEFFERN_ITEM, CREESPORES, POTTED_CREEFFERN);

        // 硝酸甘油系统：效果 → 声音 → 药水 → 事件处理。
        CreefernEffects.bootstrap();
        CreefernSounds.bootstrap();
        CreefernPotions.register();
        NitroglycerinGuard.register();
        NitroglycerinDamageHandler.register();
        NitroglycerinFuseEffect.register();
        dbg("R10 硝酸甘油注册完成: effect={} fuse={} sound={} potion={}",
                CreefernEffects.NITROGLYCERIN, CreefernEffects.NITROGLYCERIN_FUSE,
                CreefernSounds.BORROWED_HEARTBEAT, CreefernPotions.NITROGLYCERIN);

        // The item is added to a vanilla creative tab rather than to a tab of the mod's own.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743)
            .register(entries -> {
                entries.method_45421(CREEFFERN_ITEM);
            });

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062)
                .register(entries -> {
                    entries.method_45421(CREESPORES);
                });

        // World generation is registered last, after the block it places exists.
        CreefernWorldGen.register();
    }
}
