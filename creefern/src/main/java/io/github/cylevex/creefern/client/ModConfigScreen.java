/*
 * Builds the mod's Cloth Config screen and returns it so that closing it goes back to the caller's
 * screen. It reads the shared config object once. It adds one entry per config field, grouped
 * under section headers, to a main category and a Jade category. Each entry's save consumer writes
 * the edited value back into that same object, and the saving runnable then calls
 * CreefernConfig.save. Labels, tooltips, headers and enum names are all translation keys built
 * from the field id, so each id must match the field name and the lang file.
 */
package io.github.cylevex.creefern.client;

import io.github.cylevex.creefern.config.CreefernConfig;

import java.util.Arrays;
import java.util.Locale;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Cloth Config 配置界面构建器。
 * <p>
 * 对应 Mod Menu 的 getModConfigScreenFactory() —— 由
 * {@link ModMenuIntegration#getModConfigScreenFactory()} 调用。
 * <p>
 * 约定 key 命名：
 * <ul>
 *   <li>{@code config.creefern.title}</li>
 *   <li>{@code config.creefern.category.main} / {@code .jade}</li>
 *   <li>{@code config.creefern.section.<name>} 节头</li>
 *   <li>{@code config.creefern.<id>} 字段标签（与 JSON 字段名一致）</li>
 *   <li>{@code config.creefern.<id>.tooltip} 字段 tooltip，多行用换行符
 *       分隔，build 时自动拆成多个 Text</li>
 * </ul>
 * <p>
 * 字段的 id 必须与 {@link CreefernConfig} 的字段名严格一致。
 */
public final class ModConfigScreen {

    /**
     * Only the static create method is meant to be used, so the class is never instantiated.
     */
    private ModConfigScreen() {
    }

    /**
     * 构建并返回配置屏幕。{@code parent} 为玩家当前所在的界面（如 Mod Menu）。
     */
    public static class_437 create(class_437 parent) {
        // The save consumers below write into this instance, and the saving runnable calls the
        // no-argument CreefernConfig.save afterwards, so both depend on get() returning the object
        // that save persists.
        CreefernConfig cfg = CreefernConfig.get();

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("config.creefern.title"))
                .setSavingRunnable(CreefernConfig::save);
        builder.setGlobalized(true);

        // One entry builder serves every entry of both categories.
        ConfigEntryBuilder entry = builder.entryBuilder();

        // === 主分类 ===
        ConfigCategory main = builder.getOrCreateCategory(
                class_2561.method_43471("config.creefern.category.main"));

        // Entries appear in the order addEntry is called, so each section header must be added
        // just before the fields it introduces.
        main.addEntry(section(entry, "growth"));
        // Typed values outside 0 to 100 are rejected by the field. The default of 1.0 is what the
        // reset button restores.
        main.addEntry(entry.startFloatField(label("growthSpeed"), cfg.growthSpeed)
                .setDefaultValue(1.0f)
                .setMin(0f).setMax(100f)
                .setTooltip(tooltip("growthSpeed"))
                .setSaveConsumer(v -> cfg.growthSpeed = v)
                .build());

        // The enum name provider turns a constant into a key, so ASK becomes
        // config.creefern.runtimeReloadMode.ask. Locale.ROOT keeps the lowercasing the same
        // whatever the system locale is, so the key does not change with the player's language
        // settings.
        main.addEntry(section(entry, "texture"));
        // 枚举文案走 .name().toLowerCase()，与其它枚举条目同一套约定。
        main.addEntry(entry.startEnumSelector(label("runtimeReloadMode"),
                        CreefernConfig.RuntimeReloadMode.class, cfg.runtimeReloadMode)
                .setDefaultValue(CreefernConfig.RuntimeReloadMode.ASK)
                .setEnumNameProvider(v -> class_2561.method_43471("config.creefern.runtimeReloadMode."
                        + v.name().toLowerCase(Locale.ROOT)))
                .setTooltip(tooltip("runtimeReloadMode"))
                .setSaveConsumer(v -> cfg.runtimeReloadMode = v)
                .build());

        // 生物群系着色：开关 + 着色源 + 增益 + 贴图来源。
        main.addEntry(section(entry, "tint"));
        // The toggle defaults to on. It is the switch for the tint settings that follow.
        main.addEntry(entry.startBooleanToggle(label("biomeTintCreeper"), cfg.biomeTintCreeper)
                .setDefaultValue(true)
                .setTooltip(tooltip("biomeTintCreeper"))
                .setSaveConsumer(v -> cfg.biomeTintCreeper = v)
                .build());
        // Uses the same name-key rule as the reload mode. The default is GRASS, so its label key
        // is config.creefern.creeperTintSource.grass.
        main.addEntry(entry.startEnumSelector(label("creeperTintSource"),
                        CreefernConfig.CreeperTintSource.class, cfg.creeperTintSource)
                .setDefaultValue(CreefernConfig.CreeperTintSource.GRASS)
                .setEnumNameProvider(v -> class_2561.method_43471("config.creefern.creeperTintSource."
                        + v.name().toLowerCase(Locale.ROOT)))
                .setTooltip(tooltip("creeperTintSource"))
                .setSaveConsumer(v -> cfg.creeperTintSource = v)
                .build());
        // The bounds come from CreefernConfig constants rather than literals, so the screen and
        // the config code share one range.
        main.addEntry(entry.startFloatField(label("creeperTintGain"), cfg.creeperTintGain)
                .setDefaultValue(1.15f)
                .setMin(CreefernConfig.MIN_TINT_GAIN)
                .setMax(CreefernConfig.MAX_TINT_GAIN)
                .setTooltip(tooltip("creeperTintGain"))
                .setSaveConsumer(v -> cfg.creeperTintGain = v)
                .build());
        // The default is RUNTIME. Its label key, following the same rule, is
        // config.creefern.creeperTintTexture.runtime.
        main.addEntry(entry.startEnumSelector(label("creeperTintTexture"),
                        CreefernConfig.CreeperTintTexture.class, cfg.creeperTintTexture)
                .setDefaultValue(CreefernConfig.CreeperTintTexture.RUNTIME)
                .setEnumNameProvider(v -> class_2561.method_43471("config.creefern.creeperTintTexture."
                        + v.name().toLowerCase(Locale.ROOT)))
                .setTooltip(tooltip("creeperTintTexture"))
                .setSaveConsumer(v -> cfg.creeperTintTexture = v)
                .build());

        // The generation section holds an on/off toggle and a maximum initial age.
        main.addEntry(section(entry, "generation"));
        // With the toggle off, the age limit below is still shown and saved.
        main.addEntry(entry.startBooleanToggle(label("naturalGeneration"), cfg.naturalGeneration)
                .setDefaultValue(true)
                .setTooltip(tooltip("naturalGeneration"))
                .setSaveConsumer(v -> cfg.naturalGeneration = v)
                .build());
        // 自然生成时的最大初始成熟度。
        main.addEntry(entry.startIntField(label("naturalGenerationMaxAge"),
                        cfg.naturalGenerationMaxAge)
                .setDefaultValue(15)
                .setMin(0)
                .setMax(CreefernConfig.MAX_AGE)
                .setTooltip(tooltip("naturalGenerationMaxAge"))
                .setSaveConsumer(v -> cfg.naturalGenerationMaxAge = v)
                .build());

        main.addEntry(section(entry, "spawn"));
        // This toggle defaults to off, unlike the other toggles on this screen.
        main.addEntry(entry.startBooleanToggle(label("blockVanillaCreeperSpawn"), cfg.blockVanillaCreeperSpawn)
                .setDefaultValue(false)
                .setTooltip(tooltip("blockVanillaCreeperSpawn"))
                .setSaveConsumer(v -> cfg.blockVanillaCreeperSpawn = v)
                .build());

        main.addEntry(section(entry, "explosion"));
        // 爆炸产生的孢子数量下限 / 上限。
        main.addEntry(entry.startIntField(label("explosionMinSpores"), cfg.explosionMinSpores)
                .setDefaultValue(3)
                .setMin(0)
                .setMax(CreefernConfig.MAX_SPORES)
                .setTooltip(tooltip("explosionMinSpores"))
                .setSaveConsumer(v -> cfg.explosionMinSpores = v)
                .build());
        // Each spore field is bounded only by 0 to MAX_SPORES on its own. The screen does not
        // compare it with explosionMinSpores, so the two values are saved exactly as entered.
        main.addEntry(entry.startIntField(label("explosionMaxSpores"), cfg.explosionMaxSpores)
                .setDefaultValue(9)
                .setMin(0)
                .setMax(CreefernConfig.MAX_SPORES)
                .setTooltip(tooltip("explosionMaxSpores"))
                .setSaveConsumer(v -> cfg.explosionMaxSpores = v)
                .build());

        main.addEntry(section(entry, "nitroglycerin"));
        // Defaults to on. It is the only entry under the nitroglycerin header.
        main.addEntry(entry.startBooleanToggle(label("allowMilkCure"), cfg.allowMilkCure)
                .setDefaultValue(true)
                .setTooltip(tooltip("allowMilkCure"))
                .setSaveConsumer(v -> cfg.allowMilkCure = v)
                .build());

        // === Jade 分类 ===
        ConfigCategory jade = builder.getOrCreateCategory(
                class_2561.method_43471("config.creefern.category.jade"));
        // The Jade category has this single toggle and no section header.
        jade.addEntry(entry.startBooleanToggle(label("jadeDisguise"), cfg.jadeDisguise)
                .setDefaultValue(true)
                .setTooltip(tooltip("jadeDisguise"))
                .setSaveConsumer(v -> cfg.jadeDisguise = v)
                .build());

        // Nothing is written until the player saves. Cancelling leaves cfg untouched because the
        // save consumers never run.
        return builder.build();
    }

    /** 字段标签 key 工厂，避免重复拼前缀。 */
    private static class_2561 label(String fieldId) {
        // For example, label("growthSpeed") gives the translatable key
        // config.creefern.growthSpeed.
        return class_2561.method_43471("config.creefern." + fieldId);
    }

    /**
     * 字段 tooltip key 工厂。约定 lang key = {@code config.creefern.<id>.tooltip}；
     * 文案按换行符拆成多个 Text 行（Cloth Config 的 setTooltip 接受 Text
     * 可变参，多行就是多个 Text）。
     */
    private static class_2561[] tooltip(String fieldId) {
        // The tooltip is looked up through getString when the screen is built, then split on
        // newlines, and each piece becomes its own literal line; "A\nB" gives two lines. Because
        // the text is fixed at build time, a language change shows up only after the screen is
        // reopened. String.split drops trailing empty pieces, so a final newline adds no blank
        // line.
        return Arrays.stream(class_2561.method_43471(
                        "config.creefern." + fieldId + ".tooltip").getString().split("\n"))
                .map(class_2561::method_43470)
                .toArray(class_2561[]::new);
    }

    /** 节头分节（非交互文字条目）。 */
    private static AbstractConfigListEntry<?> section(ConfigEntryBuilder entry, String sectionId) {
        // Wraps the header key config.creefern.section.<id> in a text-only entry that has no value
        // and no save consumer.
        return entry.startTextDescription(class_2561.method_43471("config.creefern.section." + sectionId))
                .build();
    }
}
