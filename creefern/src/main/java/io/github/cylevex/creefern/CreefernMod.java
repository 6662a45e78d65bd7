/*
 * Entry point that builds the mod's block and item objects as static fields when the class loads,
 * then registers and wires everything in onInitialize. The config is loaded first, so the build
 * log line can print its values. Each block and item is registered under the same registry key
 * object that was set on its Settings, so the key and the id derived from it match. After that
 * come the interaction hooks, effects, sounds, potions and the nitroglycerin handlers, then the
 * creative-tab entries, and world generation is registered last.
 */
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

import java.io.File;
import java.net.URISyntaxException;
import java.time.Instant;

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
 * Creefern mod 入口：注册方块、物品、状态效果、音效、药水与世界生成。
 *
 * 方块与物品的 id 由 Settings 上的 registry key 派生，注册时使用同一个 key。
 */
public class CreefernMod implements ModInitializer {
	/**
	 * Namespace used for every identifier and registry key built in this class, and also the
	 * logger's name.
	 */
	public static final String MOD_ID = "creefern";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** 调试开关：-Dcreefern.debug=true 打开调试追踪日志。 */
	public static final boolean DEBUG_TRACE = Boolean.getBoolean("creefern.debug");

	/**
	 * Builds an identifier in this mod's namespace; for example, id("creespores") gives
	 * creefern:creespores.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	/** 调试追踪日志：仅 DEBUG_TRACE 为 true 时输出，避免默认环境刷屏。 */
	public static void dbg(String fmt, Object... args) {
		// The early return skips formatting and logging, but the caller's varargs array has
		// already been allocated.
		if (!DEBUG_TRACE) return;
		// SLF4J fills the {} placeholders in fmt from args, and the prefix is joined to fmt before
		// that happens. Logging at info level lets the output appear without changing any logger
		// level.
		LOGGER.info("[creefern/dbg] " + fmt, args);
	}

	// ===== 方块 / 物品 registry key =====
	private static final class_5321<class_2248> CREEFERN_KEY =
			class_5321.method_29179(class_7924.field_41254, class_2960.method_60655(MOD_ID, "creefern"));
	/**
	 * Uses the same path as CREEFERN_KEY but in the item registry, so the block and its item share
	 * the id creefern:creefern.
	 */
	private static final class_5321<class_1792> CREEFERN_ITEM_KEY =
			class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "creefern"));
	/**
	 * Item-only key, because the spores have no block of their own.
	 */
	private static final class_5321<class_1792> CREESPORES_KEY =
			class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "creespores"));
	/**
	 * The potted form goes in the block registry under its own path and has no item key.
	 */
	private static final class_5321<class_2248> POTTED_CREEFERN_KEY =
			class_5321.method_29179(class_7924.field_41254, class_2960.method_60655(MOD_ID, "potted_creefern"));

	/** 创造者蕨方块。 */
	public static final class_2248 CREEFERN = new CreefernBlock(class_4970.class_2251.method_9637()
			// 类似原版蕨：无碰撞、瞬间破坏、随机刻生长
			.method_9634()
			.method_9618()
			.method_9640()
			.method_9626(class_2498.field_11535)
			.method_49229(class_4970.class_2250.field_10657)
			.method_63500(CREEFERN_KEY));

	/** 创造者蕨的方块物品。 */
	public static final class_1792 CREEFERN_ITEM = new class_1747(CREEFERN,
			new class_1792.class_1793().method_63685()
			.method_63686(CREEFERN_ITEM_KEY));

	// 花盆形态
	public static final class_2248 POTTED_CREEFERN = new PottedCreefernBlock(CREEFERN,
			class_2246.method_63176()
			.method_63500(POTTED_CREEFERN_KEY));

	// 创造者蕨孢子物品（可食用）
	public static final class_1792 CREESPORES = new CreesporesItem(new class_1792.class_1793()
			.method_63686(CREESPORES_KEY)
			.method_62833(new class_4174(1, 2.0f, true),
					class_10124.method_62850().method_62852(0.8f).method_62853(class_1839.field_8950).method_62851()));

	@Override
	public void onInitialize() {
		dbg("onInitialize() 开始，MOD_ID={}", MOD_ID);

		// 加载配置
		CreefernConfig.load();

		// 构建信息：mod 版本 + JAR 大小与修改时间，便于确认加载的是哪个包
		String version = FabricLoader.getInstance().getModContainer(MOD_ID)
				.map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("?");
		// These defaults, -1 and "?", stay in the log line when the location lookup fails before
		// they are assigned.
		long jarSize = -1;
		String jarTime = "?";
		try {
			// Resolves the place this class was loaded from, which may be a JAR file or a class
			// directory, so size and time describe whichever one it is.
			File self = new File(CreefernMod.class.getProtectionDomain()
					.getCodeSource().getLocation().toURI());
			jarSize = self.length();
			// File.lastModified returns 0 when the time cannot be read, which shows up here as the
			// epoch-zero instant.
			jarTime = Instant.ofEpochMilli(self.lastModified()).toString();
		} catch (URISyntaxException | RuntimeException e) {
			// A null code source gives a NullPointerException, and File(URI) throws
			// IllegalArgumentException for a non-file URI. Both are caught, so startup continues
			// and only the time field records the exception name.
			jarTime = "unavailable(" + e.getClass().getSimpleName() + ")";
		}
		// The config values are read here after load(), so they reflect what load() produced.
		LOGGER.info("[{}] BUILD mod-version={} jar-size={}B jar-time={} growthSpeed={} naturalGeneration={} allowMilkCure={} debug={}",
				MOD_ID, version, jarSize, jarTime,
				CreefernConfig.get().growthSpeed,
				CreefernConfig.get().naturalGeneration,
				CreefernConfig.get().allowMilkCure,
				DEBUG_TRACE);

		// 注册方块、物品与花盆形态（id 由 Settings 上的 registry key 派生）
		class_2378.method_39197(class_7923.field_41175, CREEFERN_KEY, CREEFERN);
		// Each registration reuses the exact key object passed to that entry's Settings; a
		// different key here would not match the id derived from Settings.
		class_2378.method_39197(class_7923.field_41178, CREEFERN_ITEM_KEY, CREEFERN_ITEM);
		class_2378.method_39197(class_7923.field_41178, CREESPORES_KEY, CREESPORES);
		class_2378.method_39197(class_7923.field_41175, POTTED_CREEFERN_KEY, POTTED_CREEFERN);
		// 花盆装入交互
		CreefernPotInteraction.register();
		CreefernBonemealTrigger.register();
		dbg("方块/物品注册完成: {} {} {} {}", CREEFERN, CREEFERN_ITEM, CREESPORES, POTTED_CREEFERN);

		// 状态效果与音效
		CreefernEffects.bootstrap();
		// Effects and sounds are bootstrapped before potions, and the debug line below prints
		// fields from all three.
		CreefernSounds.bootstrap();

		// 药水
		CreefernPotions.register();

		// 硝酸甘油相关处理
		NitroglycerinGuard.register();
		NitroglycerinDamageHandler.register();
		NitroglycerinFuseEffect.register();
		dbg("硝酸甘油注册完成: effect={} fuse={} sound={} potion={}",
				CreefernEffects.NITROGLYCERIN,
				CreefernEffects.NITROGLYCERIN_FUSE,
				CreefernSounds.BORROWED_HEARTBEAT,
				CreefernPotions.NITROGLYCERIN);

		// 加入创造物品栏
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
			// Each lambda adds one entry every time that creative tab's entry list is built.
			entries.method_45421(CREEFERN_ITEM);
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
			entries.method_45421(CREESPORES);
		});

		// World generation is registered last, after every block and item registration above.
		CreefernWorldGen.register();
	}
}
