/*
 * Holds the mod's settings as a single static instance that Gson reads from and writes to
 * creefern.json in Fabric's config folder. load() replaces the instance with the parsed file if
 * one exists. It then clamps ranges, fills null enums and saves, so the file is rewritten in
 * normalised form; with no file, the defaults are written out. If reading or parsing fails, the
 * current instance is kept and the file is not touched. Callers read values through get(), which
 * returns whichever object is current.
 */
package io.github.cylevex.creefern.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import io.github.cylevex.creefern.CreefernMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class CreefernConfig {

    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create();

    private static final String FILE_NAME = "creefern.json";

    /**
     * Upper bound clamp() applies to both explosion spore counts.
     */
    public static final int MAX_SPORES = 64;
    public static final float BASE_EXPLOSION_POWER = 3.0F;
    /**
     * Upper bound clamp() applies to naturalGenerationMaxAge.
     */
    public static final int MAX_AGE = 15;
    /**
     * clamp() keeps creeperTintGain between these two bounds.
     */
    public static final float MIN_TINT_GAIN = 0.5F;
    public static final float MAX_TINT_GAIN = 2.0F;

    public enum RuntimeReloadMode { ASK, ALLOW, DENY }

    public enum CreeperTintSource { GRASS, FOLIAGE, DRY_FOLIAGE, WATER }

    public enum CreeperTintTexture { RUNTIME, BUILTIN }

    /**
     * Starts with the declared defaults; load() may swap in a parsed object, after which earlier
     * references are stale.
     */
    private static CreefernConfig instance = new CreefernConfig();

    /**
     * Clamped to the range 0..100.
     */
    public float growthSpeed = 1.0F;

    public RuntimeReloadMode runtimeReloadMode = RuntimeReloadMode.ASK;

    public boolean naturalGeneration = true;
    public int naturalGenerationMaxAge = 15;
    public boolean blockVanillaCreeperSpawn = false;

    /**
     * Together these form a range that clamp() keeps within 0..MAX_SPORES with min never above
     * max.
     */
    public int explosionMinSpores = 3;
    public int explosionMaxSpores = 9;

    public boolean jadeDisguise = true;

    public boolean biomeTintCreeper = true;
    public CreeperTintSource creeperTintSource = CreeperTintSource.GRASS;
    public float creeperTintGain = 1.15F;
    public CreeperTintTexture creeperTintTexture = CreeperTintTexture.RUNTIME;

    public boolean allowMilkCure = true;

    public static CreefernConfig get() {
        return instance;
    }

    public static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    public static void load() {
        Path path = configPath();
        CreefernMod.dbg("CreefernConfig.load() 读取 {}", path);
        if (Files.exists(path)) {
            try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                // Gson builds the object through the implicit no-argument constructor, so fields
                // missing from the JSON keep their declared defaults. An explicit null or an
                // unknown enum name leaves the field null, and clamp() repairs it.
                CreefernConfig loaded = GSON.fromJson(r, CreefernConfig.class);
                // Gson returns null for an empty file, and in that case the current instance is
                // kept and then normalised.
                if (loaded != null) {
                    instance = loaded;
                }
            } catch (IOException | JsonSyntaxException e) {
                CreefernMod.LOGGER.warn("[creefern] 配置读取失败，回退默认值: {}", e.toString());
                CreefernMod.dbg("CreefernConfig.load() 解析失败，回退默认值");
                // The file is not saved over, so a typo made by hand does not cost the user's
                // settings.
                return;
            }
        }
        // Clamp before saving so a file that was read holds valid values and gains any newly
        // added fields.
        clamp();
        save();
        CreefernMod.dbg("CreefernConfig.load() 完成: growthSpeed={} spores=[{},{}] maxAge={} runtimeReloadMode={} allowMilkCure={}",
            instance.growthSpeed, instance.explosionMinSpores, instance.explosionMaxSpores,
            instance.naturalGenerationMaxAge, instance.runtimeReloadMode, instance.allowMilkCure);
    }

    /**
     * Creates the folder if needed and writes the current instance. An I/O failure is only logged,
     * so callers never see an exception.
     */
    public static void save() {
        Path path = configPath();
        try {
            Path dir = path.getParent();
            if (dir != null) {
                Files.createDirectories(dir);
            }
            try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, w);
            }
        } catch (IOException e) {
            CreefernMod.LOGGER.warn("[creefern] 配置写入失败: {}", e.toString());
        }
        CreefernMod.dbg("CreefernConfig.save() 写入 {}", path);
    }

    private static void clamp() {
        // Each count is clamped to 0..64 first. For example, min 80 and max 5 become 64 and 5, and
        // the check below then lowers min to 5.
        int min = Math.max(0, Math.min(MAX_SPORES, instance.explosionMinSpores));
        int max = Math.max(0, Math.min(MAX_SPORES, instance.explosionMaxSpores));
        if (min > max) {
            CreefernMod.dbg("CreefernConfig 检出 min>max（{} > {}），按 max 兜底", min, max);
            min = max;
        }
        instance.explosionMinSpores = min;
        instance.explosionMaxSpores = max;
        instance.naturalGenerationMaxAge = Math.max(0, Math.min(MAX_AGE, instance.naturalGenerationMaxAge));
        instance.growthSpeed = Math.max(0F, Math.min(100F, instance.growthSpeed));
        // A gain of 3.0 becomes 2.0 and a gain of 0.2 becomes 0.5.
        instance.creeperTintGain = Math.max(MIN_TINT_GAIN, Math.min(MAX_TINT_GAIN, instance.creeperTintGain));
        // Each null enum falls back to the same value as its field's declared default.
        if (instance.runtimeReloadMode == null) {
            CreefernMod.dbg("CreefernConfig 检出 runtimeReloadMode=null（旧配置或手写 null），兜底为 ASK");
            instance.runtimeReloadMode = RuntimeReloadMode.ASK;
        }
        if (instance.creeperTintSource == null) {
            CreefernMod.dbg("CreefernConfig 检出 creeperTintSource=null（老配置），兜底为 GRASS");
            instance.creeperTintSource = CreeperTintSource.GRASS;
        }
        if (instance.creeperTintTexture == null) {
            CreefernMod.dbg("CreefernConfig 检出 creeperTintTexture=null（老配置），兜底为 RUNTIME");
            instance.creeperTintTexture = CreeperTintTexture.RUNTIME;
        }
    }
}
