/*
 * Persists a small JSON record of the three bitmap hashes and the generator version last written,
 * so a caller can compare a fresh set against it with matches. load reads the config-directory
 * file and returns a non-null instance whose fields are never null. record and clear build a new
 * instance and overwrite the file through save. Each static entry point reads or writes the file
 * directly, and no instance is kept between calls.
 */
package io.github.cylevex.creefern.client.texture;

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
import java.time.Instant;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

/**
 * 纹理生成结果的指纹账本: 记录大草上下两层位图、苦力怕位图的 sha256 以及生成器版本。
 *
 * <p>{@link #matches} 只在账本非空、三个哈希与生成器版本全部一致时为真;
 * 账本为空、任一哈希对不上或生成器版本变了都不算匹配。
 *
 * <p>存放在配置目录下的 {@code creefern_texture_state.json}。
 */
public final class CreefernTextureState {
    /**
     * Pretty printing keeps the file readable by hand, and disabling HTML escaping stops Gson from
     * writing characters such as < or = as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String FILE_NAME = "creefern_texture_state.json";

    /** 大草顶层位图的 sha256;空串表示该位未知。 */
    private String largeFernTopSha256 = "";
    private String largeFernBottomSha256 = "";
    private String creeperSha256 = "";
    /** 生成器版本,参与匹配判定。 */
    private String generatorVersion = "";
    /**
     * record fills this with an ISO-8601 instant. It is only stored and takes no part in isEmpty
     * or matches.
     */
    private String updatedAt = "";

    public static Path statePath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /**
     * 读取上次记录的指纹。文件不存在、内容为空或读取失败都返回一个空账本,
     * 即「没有证据表明纹理没变过」。
     */
    public static CreefernTextureState load() {
        Path path = statePath();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file, and that case falls through to the fresh
                // instance below. An explicit JSON null in any field overrides its empty-string
                // default, which is why normalized runs next.
                CreefernTextureState loaded = GSON.fromJson(reader, CreefernTextureState.class);
                if (loaded != null) {
                    return loaded.normalized();
                }
            } catch (IOException | JsonSyntaxException e) {
                // Only I/O and syntax errors are caught here. The bad file stays on disk until the
                // next record or clear overwrites it.
                CreefernMod.LOGGER.warn("[creefern] 纹理状态文件读取失败，按「没有账本」处理: {}", e.toString());
            }
        }
        return new CreefernTextureState();
    }

    /**
     * 用本次生成的指纹覆盖账本并写盘,附上当前时间;为 {@code null} 的项记为空串。
     *
     * @param topSha256      大草顶层位图 sha256,本次不涉及传 {@code null}
     * @param bottomSha256   大草底层位图 sha256,同上
     * @param creeperSha256  苦力怕位图 sha256,同上
     * @param generatorVersion 本次用的生成器版本
     */
    public static void record(String topSha256, String bottomSha256, String creeperSha256, String generatorVersion) {
        CreefernTextureState state = new CreefernTextureState();
        state.largeFernTopSha256 = topSha256 == null ? "" : topSha256;
        state.largeFernBottomSha256 = bottomSha256 == null ? "" : bottomSha256;
        state.creeperSha256 = creeperSha256 == null ? "" : creeperSha256;
        state.generatorVersion = generatorVersion == null ? "" : generatorVersion;
        state.updatedAt = Instant.now().toString();
        // A failed write is only logged inside save, so record returns normally and a later load
        // may still see the previous file.
        state.save();
        CreefernMod.dbg("CreefernTextureState.record: top={} bottom={} creeper={} version={}",
                state.largeFernTopSha256, state.largeFernBottomSha256, state.creeperSha256, state.generatorVersion);
    }

    /**
     * 把账本重置为空并写盘。
     */
    public static void clear() {
        new CreefernTextureState().save();
        CreefernMod.dbg("CreefernTextureState.clear: 账本已清空 {}", statePath());
    }

    /**
     * 三个哈希和生成器版本都为空时为真。
     */
    public boolean isEmpty() {
        return largeFernTopSha256.isEmpty()
                && largeFernBottomSha256.isEmpty()
                && creeperSha256.isEmpty()
                && generatorVersion.isEmpty();
    }

    /**
     * 是否和给定指纹完全一致。{@link #isEmpty} 为真时恒为 {@code false} —— 空账本不能算「匹配」。
     */
    public boolean matches(String topSha256, String bottomSha256, String creeperSha256, String generatorVersion) {
        // Arguments are compared exactly as given, so a null hash does not match the empty string
        // that record stores for null. For example, record(null, b, c, v) followed by
        // matches(null, b, c, v) is false.
        return !isEmpty()
                && Objects.equals(this.largeFernTopSha256, topSha256)
                && Objects.equals(this.largeFernBottomSha256, bottomSha256)
                && Objects.equals(this.creeperSha256, creeperSha256)
                && Objects.equals(this.generatorVersion, generatorVersion);
    }

    /**
     * Replaces each null left by Gson with an empty string, so isEmpty and matches can call
     * methods on the fields without null checks. It returns this so load can return it directly.
     */
    private CreefernTextureState normalized() {
        if (largeFernTopSha256 == null) {
            largeFernTopSha256 = "";
        }
        if (largeFernBottomSha256 == null) {
            largeFernBottomSha256 = "";
        }
        if (creeperSha256 == null) {
            creeperSha256 = "";
        }
        if (generatorVersion == null) {
            generatorVersion = "";
        }
        if (updatedAt == null) {
            updatedAt = "";
        }
        return this;
    }

    /**
     * 写不进就算了: 写失败只打 warn,不抛出去。
     */
    public void save() {
        Path path = statePath();
        try {
            // getParent is null for a bare relative path. Otherwise the config directory is
            // created if missing, so the first write does not fail.
            Path parent = path.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            // newBufferedWriter truncates an existing file, so each save replaces the whole record
            // rather than appending to it.
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            CreefernMod.LOGGER.warn("[creefern] 纹理状态文件写入失败: {}", e.toString());
        }
    }
}
