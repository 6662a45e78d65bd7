/*
 * Builds the texture files of a runtime resource pack entirely in memory. readSources loads the
 * two large-fern halves and the creeper texture and hashes them. generateFrom decodes the halves,
 * measures their opaque rows into a Model, and for each of the 16 stages slices the joined strip
 * into a bottom sprite and a top sprite. It encodes each sprite with the PNG writer below, then
 * adds a greyscale creeper and the raw creeper bytes. packMcmeta supplies the pack metadata, and
 * the only shared state is immutable constants.
 */
package io.github.cylevex.creefern.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.client.texture.CreefernTextures;
import io.github.cylevex.creefern.client.tint.CreeperBiomeTint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Optional;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import net.minecraft.class_1011;
import net.minecraft.class_11555;
import net.minecraft.class_155;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

/**
 * 把原版大型蕨的上下两半贴图（{@code large_fern_top/bottom.png}）拼成一条整株条，
 * 按 {@link #STAGES} 个阶段逐级露出，生成各阶段的上/下半方块贴图（内存字节）；
 * 另外生成一张灰度苦力怕贴图，并原样复制一份方块图集可寻址的苦力怕贴图。
 */
public final class CreefernTextureGenerator {

    /** 生成贴图所在的命名空间。 */
    private static final String MOD_ID = "creefern";

    /**
     * Parsed with method_60654 in readSources; the two fern halves are required, the creeper is
     * optional.
     */
    private static final String SOURCE_TOP = "minecraft:textures/block/large_fern_top.png";
    private static final String SOURCE_BOTTOM = "minecraft:textures/block/large_fern_bottom.png";
    private static final String SOURCE_CREEPER = "minecraft:textures/entity/creeper/creeper.png";

    /** 方块图集里可寻址的苦力怕贴图：原版字节原样复制、不解码。 */
    public static final class_2960 IMPORTED_CREEPER =
            class_2960.method_60655(MOD_ID, "textures/block/imported/creeper.png");

     /**
      * Bounds for the square canvas side chosen by canvasSize; 16-pixel sources give 16, while
      * 128-pixel sources are capped at 64.
      */
     private static final int MIN_CANVAS = 16;
     private static final int MAX_CANVAS = 64;
     /**
      * Pretty printing only affects the layout of packMcmeta's JSON text.
      */
     private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** 生成器版本说明。 */
    public static final String GENERATOR_VERSION = "13 (R13: 再多一份「方块图集可寻址」的苦力怕贴图 textures/block/imported/creeper.png"
            + " —— 原样复制、不解码，供盆栽苦力蕨模型使用；方块模型跨图集引用 entity/ 贴图是渲染不出来的；"
            + "R8: 产物多一张灰度苦力怕 textures/entity/creeper/creeper_grey_runtime.png，状态文件多记一个 creeperSha256；"
            + "R7: 行方向改 1:1 揭示式映射 dstY = size - count + i，修「整株被压扁 + 贴顶边」；"
            + "R4: 去盘化输出内存 Map, 画布 useCalloc=true 修脏像素, 上下半各自量条并按 S 归一化尺寸)";

    /** 阶段数。 */
    private static final int STAGES = 16;

    /** 上下两张源图的内容起始行、内容行数，以及两图宽高的较大值。 */
    private record Model(int leadTop, int rowTop, int leadBottom, int rowBottom,
                         int halfWidth, int halfHeight) {
        /** 整株条的总行数 = 上下两段内容行数之和。 */
        int rows() { return rowTop + rowBottom; }

        /** 源图宽高中的较大者。 */
        int halfExtent() { return Math.max(halfWidth, halfHeight); }
    }

    /** 一次生成的产物：所有贴图文件（内存字节）与源贴图哈希。 */
    public record Generated(Map<String, byte[]> files, String topSha256, String bottomSha256, String creeperSha256,
                            String detail) {
    }

    /**
     * Only static members; no instances.
     */
    private CreefernTextureGenerator() {
    }

    /**
     * Output of readSources and input of generateFrom. creeperBytes may be null, and then
     * creeperSha256 is the empty string; the two fern arrays are never null in an instance
     * readSources returns.
     */
    public record Sources(byte[] topBytes, byte[] bottomBytes, byte[] creeperBytes,
                         String topSha256, String bottomSha256, String creeperSha256) {
    }

    /**
     * 从资源环境读取原版大型蕨上下半与苦力怕贴图的字节及内容哈希。
     * 上下半任一缺失或读取失败返回 {@code null}；苦力怕贴图缺失或读取失败时只留空，哈希为空串。
     */
    public static Sources readSources(class_3300 manager) {
        // One try covers both required reads and their hashing, so any IOException or runtime
        // failure there becomes the null fallback.
        try {
            byte[] top = readBytes(manager, class_2960.method_60654(SOURCE_TOP));
            if (top == null) {
                CreefernMod.LOGGER.warn("[creefern] 资源环境里找不到 {}，跳过运行时纹理生成（回退内置纹理）", SOURCE_TOP);
                return null;
            }
            byte[] bottom = readBytes(manager, class_2960.method_60654(SOURCE_BOTTOM));
            if (bottom == null) {
                CreefernMod.LOGGER.warn("[creefern] 资源环境里找不到 {}，跳过运行时纹理生成（回退内置纹理）", SOURCE_BOTTOM);
                return null;
            }

            // The creeper read has its own try, so its failure only drops the creeper outputs
            // while the fern sources are still returned.
            byte[] creeper = null;
            try {
                creeper = readBytes(manager, class_2960.method_60654(SOURCE_CREEPER));
                if (creeper == null) {
                    CreefernMod.LOGGER.warn(
                            "[creefern] 资源环境里找不到 {}，本次不生成灰度苦力怕（回退内置灰度图）",
                            SOURCE_CREEPER);
                }
            } catch (IOException | RuntimeException e) {
                CreefernMod.LOGGER.warn(
                        "[creefern] 读取 {} 失败，本次不生成灰度苦力怕（回退内置灰度图）: {}",
                        SOURCE_CREEPER, e.toString());
            }

            return new Sources(top, bottom, creeper, sha256(top), sha256(bottom),
                    creeper == null ? "" : sha256(creeper));
        } catch (IOException | RuntimeException e) {
            CreefernMod.LOGGER.warn("[creefern] 读取源纹理失败（回退内置纹理）: {}", e.toString());
            CreefernMod.dbg("源纹理读取异常", e);
            return null;
        }
    }

    /**
     * 纯内存：源字节 → {@link #STAGES} 个阶段的上/下半贴图，外加灰度与原样苦力怕贴图。
     * 成功返回 {@link Generated}，源图不完整或出错返回 {@code null}。
     */
    public static Generated generateFrom(Sources sources) {
        // Both decoded images are closed by try-with-resources on every exit, including the early
        // null return below.
        try (
                class_1011 topSource = class_1011.method_4309(new ByteArrayInputStream(sources.topBytes()));
                class_1011 bottomSource = class_1011.method_4309(new ByteArrayInputStream(sources.bottomBytes()))
        ) {
            Model model = modelOf(topSource, bottomSource);
            // An all-transparent half gives contentStart = height and contentEnd = 0, so its row
            // count is zero or negative, and no strip can be built.
            if (model.rowTop() <= 0 || model.rowBottom() <= 0) {
                CreefernMod.LOGGER.warn(
                        "[creefern] 纹理源整株条不完整（top 内容行 {}、bottom 内容行 {}），跳过运行时纹理生成",
                        model.rowTop(), model.rowBottom());
                return null;
            }

            // Every stage sprite shares this side length, and encodePng writes square images of
            // it.
            int size = canvasSize(model);
            Map<String, byte[]> files = new HashMap<>();
            // Stages 0..15 produce 32 keys, one bottom and one top per stage.
            for (int index = 0; index < STAGES; index++) {
                // Trace with rowTop = 16, rowBottom = 16 (rows 32) and size 16: stage 0 reveals 2
                // rows, stage 7 reveals 16, stage 10 reveals 22 and stage 15 all 32.
                int visible = visibleRows(index, model.rows());
                /* 超出一块画布的顶部行放进上半方块，其余放进下半方块 */
                int cut = Math.max(0, visible - size);
                files.put(stageKey(index, "bottom"), encodePng(sliceSprite(topSource, bottomSource, model, size, cut, Math.min(size, visible)), size));
                files.put(stageKey(index, "top"), encodePng(sliceSprite(topSource, bottomSource, model, size, 0, cut), size));
            }
            String creeper = "";
            // The greyscale entry, the imported entry and the creeper hash appear only when
            // readSources got creeper bytes; a failed greyscale conversion still keeps the raw
            // copy.
            if (sources.creeperBytes() != null) {
                byte[] grey = greyscalePng(sources.creeperBytes());
                if (grey != null) {
                    files.put(CreeperBiomeTint.GREY_RUNTIME_KEY, grey);
                }
                /* 原样写入，不解码 */
                files.put(importedCreeperKey(), sources.creeperBytes());
                creeper = sources.creeperSha256();
            }
            // Map.copyOf gives an unmodifiable map and rejects null values, which is why a null
            // grey result is never put into files. The detail reports rows per stage as a double,
            // so 32 rows gives 2.0.
            return new Generated(Map.copyOf(files), sources.topSha256(), sources.bottomSha256(), creeper,
                    "16 阶段纹理（整株条 " + model.rows() + " 行，画布 " + size + "×" + size
                            + "，每级 " + (model.rows() / (double) STAGES) + " 行）"
                            + (creeper.isEmpty() ? "" : " + 灰度苦力怕 & 方块图集苦力怕(imported/creeper) " + creeper));
        } catch (IOException | RuntimeException e) {
            CreefernMod.LOGGER.warn("[creefern] 运行时纹理生成失败（回退内置纹理）: {}", e.toString());
            CreefernMod.dbg("纹理生成异常", e);
            return null;
        }
    }

    /** 阶段贴图在包里的路径键。 */
    private static String stageKey(int index, String suffix) {
        // Index 3 with suffix "bottom" gives textures/block/stage_3_bottom.png in the creefern
        // namespace, which CreefernTextures.pathOf turns into the files key.
        class_2960 texture = class_2960.method_60655(MOD_ID, "textures/block/stage_" + index + "_" + suffix + ".png");
        return CreefernTextures.pathOf(class_3264.field_14188, texture);
    }

    private static String importedCreeperKey() {
        // Same key scheme as stageKey, applied to the fixed IMPORTED_CREEPER id.
        return CreefernTextures.pathOf(class_3264.field_14188, IMPORTED_CREEPER);
    }

    /**
     * 整株条按阶段该露多少行：{@code round(rows × (index+1) / STAGES)}。
     * 阶段 STAGES-1 露出整株。
     */
    private static int visibleRows(int index, int rows) {
        // The double cast avoids integer truncation before rounding; with rows = 30, stage 0 gives
        // round(1.875) = 2.
        return (int) Math.round((double) rows * (index + 1) / STAGES);
    }

    /** 画布边长：源图宽高的较大者，钳在 16..64。 */
    private static int canvasSize(Model model) {
        // A pair whose larger side is 32 gives a 32 canvas; an 8-pixel pair is raised to 16.
        return Math.max(MIN_CANVAS, Math.min(MAX_CANVAS, model.halfExtent()));
    }

    /**
     * 从整株条第 {@code from} 行起取 {@code count} 行，底对齐画进 {@code size × size} 画布；
     * 横向按比例取最近像素，透明像素跳过。
     */
    private static int[] sliceSprite(class_1011 top, class_1011 bottom, Model model, int size, int from, int count) {
        // A new int array is all zero, so any pixel not written stays fully transparent.
        int[] pixels = new int[size * size];
        int rows = model.rows();
        // Clamps count so the slice never reads past the strip end; a from beyond rows makes rows
        // - from negative and count 0.
        count = Math.max(0, Math.min(Math.min(rows - from, count), rows));
        for (int row = 0; row < count; row++) {
            int stripRow = from + row;
            // Strip rows below rowTop come from the top image and the rest from the bottom one.
            // With rowTop = 14, strip row 20 maps to bottom row leadBottom + 6, skipping leading
            // transparent rows.
            boolean fromTop = stripRow < model.rowTop();
            class_1011 source = fromTop ? top : bottom;
            int sourceY = fromTop ? model.leadTop() + stripRow : model.leadBottom() + (stripRow - model.rowTop());
            if (sourceY < 0 || sourceY >= source.method_4323()) continue;
            int dstY = size - count + row;
            if (dstY < 0 || dstY >= size) continue;
            int sourceW = source.method_4307();
            for (int x = 0; x < size; x++) {
                // Nearest-pixel horizontal scaling, with a long product so the multiplication
                // cannot overflow; with sourceW = 32 and size 16, x = 5 samples column 10.
                int sourceX = sourceW == size ? x : (int) ((long) x * sourceW / size);
                if (sourceX < 0 || sourceX >= sourceW) continue;
                int argb = source.method_61940(sourceX, sourceY);
                if ((argb >>> 24 & 0xFF) == 0) continue;
                pixels[dstY * size + x] = argb;
            }
        }
        return pixels;
    }

    /** 分别量出两张源图的内容行范围（alpha≠0 的行），以及两图宽高的较大值。 */
    private static Model modelOf(class_1011 top, class_1011 bottom) {
        // The lead values are the first opaque rows, and the row counts run to the last opaque
        // row, so fully transparent rows inside the content are still counted.
        int topStart = contentStart(top);
        int bottomStart = contentStart(bottom);
        return new Model(
                topStart,
                contentEnd(top) - topStart,
                bottomStart,
                contentEnd(bottom) - bottomStart,
                Math.max(top.method_4307(), bottom.method_4307()),
                Math.max(top.method_4323(), bottom.method_4323())
        );
    }

    /**
     * First row with any non-zero alpha, or the image height when there is none.
     */
    private static int contentStart(class_1011 image) {
        for (int y = 0; y < image.method_4323(); y++) {
            if (rowHasContent(image, y)) return y;
        }
        return image.method_4323();
    }

    /**
     * One past the last row with any non-zero alpha, or 0 when there is none.
     */
    private static int contentEnd(class_1011 image) {
        for (int y = image.method_4323() - 1; y >= 0; y--) {
            if (rowHasContent(image, y)) return y + 1;
        }
        return 0;
    }

    private static boolean rowHasContent(class_1011 image, int y) {
        for (int x = 0; x < image.method_4307(); x++) {
            if ((image.method_61940(x, y) >>> 24 & 0xFF) != 0) return true;
        }
        return false;
    }

    /* ---------------- 纯 Java PNG 编码 ---------------- */

    /** ARGB 像素 → 8 位 RGBA PNG 文件字节。 */
    private static byte[] encodePng(int[] argb, int width, int height) {
        /* 逐行扫描，每行前加一个 filter byte（0 = None） */
        byte[] raw = new byte[height * (1 + width * 4)];
        // raw holds height × (1 + 4 × width) bytes, 1040 for 16×16. Each pixel is reordered from
        // the packed ARGB int into R, G, B, A bytes.
        int p = 0;
        for (int y = 0; y < height; y++) {
            raw[p++] = 0; /* filter = None */
            for (int x = 0; x < width; x++) {
                int px = argb[y * width + x];
                raw[p++] = (byte) (px >>> 16); /* R */
                raw[p++] = (byte) (px >>> 8); /* G */
                raw[p++] = (byte) px; /* B */
                raw[p++] = (byte) (px >>> 24); /* A */
            }
        }
        // The initial capacity is only a size hint; the stream grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(width * height + 64);
        // The fixed 8-byte PNG signature comes first, followed by the chunks in the required IHDR,
        // IDAT, IEND order.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A}, 0, 8);
        writePngChunk(out, "IHDR", pngHeader(width, height));
        writePngChunk(out, "IDAT", deflate(raw));
        writePngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static byte[] encodePng(int[] argb, int size) {
        return encodePng(argb, size, size);
    }

    /** 按亮度去色并保留 alpha；失败返回 {@code null}。 */
    private static byte[] greyscalePng(byte[] pngBytes) {
        // The creeper keeps its own dimensions, unlike the stage sprites, which are resampled onto
        // the canvas.
        try (class_1011 source = class_1011.method_4309(new ByteArrayInputStream(pngBytes))) {
            int width = source.method_4307();
            int height = source.method_4323();
            int[] grey = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int px = source.method_61940(x, y);
                    int a = px >>> 24 & 0xFF;
                    if (a == 0) continue;
                    int r = px >>> 16 & 0xFF;
                    int g = px >>> 8 & 0xFF;
                    int b = px & 0xFF;
                    // The weights sum to 1.0, so white stays 255, and pure green (0,255,0) gives
                    // round(150.45) = 150; clampChannel only guards the rounded result.
                    int l = clampChannel((int) Math.round(0.3 * r + 0.59 * g + 0.11 * b));
                    // Alpha is kept unchanged, and the luminance is copied into R, G and B.
                    grey[y * width + x] = a << 24 | l << 16 | l << 8 | l;
                }
            }
            return encodePng(grey, width, height);
        } catch (IOException | RuntimeException e) {
            CreefernMod.LOGGER.warn("[creefern] 苦力怕纹理去色失败（回退内置灰度图）: {}", e.toString());
            CreefernMod.dbg("苦力怕去色异常", e);
            return null;
        }
    }

    private static int clampChannel(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** 13 字节 IHDR：宽高 + 8-bit RGBA(colour type 6) + 默认 compression/filter/interlace(0/0/0) */
    private static byte[] pngHeader(int width, int height) {
        byte[] data = new byte[13];
        writeInt(data, 0, width);
        writeInt(data, 4, height);
        data[8] = 8;   /* bit depth */
        data[9] = 6;   /* colour type: RGBA */
        data[10] = 0;  /* compression method */
        data[11] = 0;  /* filter method */
        data[12] = 0;  /* interlace method (none) */
        return data;
    }

    /** zlib(deflate)压缩。 */
    private static byte[] deflate(byte[] raw) {
        // Created without nowrap, so the output carries the zlib header and checksum that IDAT
        // data needs.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION);
        try {
            deflater.setInput(raw);
            // finish must come before the loop; without it finished() would never become true and
            // the loop would not end.
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream(raw.length / 2 + 64);
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            return z.toByteArray();
        } finally {
            // end releases the Deflater's native resources even if compression throws.
            deflater.end();
        }
    }

    /** chunk = [length][type][data][crc(type+data)]。 */
    private static void writePngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] word = new byte[4];
        // The length field counts only the data bytes, not the type or the CRC.
        writeInt(word, 0, data.length);
        out.write(word, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, typeBytes.length);
        out.write(data, 0, data.length);
        // The CRC covers type and data but not the length; casting getValue to int keeps its low
        // 32 bits.
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(word, 0, (int) crc.getValue());
        out.write(word, 0, 4);
    }

    /**
     * Big-endian, the byte order PNG uses for its multi-byte integers.
     */
    private static void writeInt(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }

    /* ---------------- 资源读取 ---------------- */

    /** 从资源环境里按 id 读一个资源的完整字节，不存在返回 {@code null}。 */
    private static byte[] readBytes(class_3300 manager, class_2960 id) throws IOException {
        // An absent resource is reported as null rather than an exception; read errors still throw
        // IOException.
        Optional<class_3298> opt = manager.method_14486(id);
        if (opt.isEmpty()) return null;
        try (InputStream in = opt.get().method_14482()) {
            return in.readAllBytes();
        }
    }

    /** SHA-256 十六进制；算法不可用时退回数组哈希。 */
    private static String sha256(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // The fallback is "crc" followed by the hex of Arrays.hashCode, so its form differs
            // from a 64-character SHA-256 digest.
            return "crc" + Integer.toHexString(Arrays.hashCode(data));
        }
    }

    /** 动态包的 pack.mcmeta 内容。 */
    public static String packMcmeta() {
        class_3264 type = class_3264.field_14188;
        // The current format for class_3264.field_14188 is compared with
        // class_11555.method_72325's value to choose which range fields to write.
        int major = packFormatMajor();
        int legacyMax = class_11555.method_72325(type);
        JsonObject pack = new JsonObject();
        pack.addProperty("pack_format", major);
        if (major > legacyMax) {
            /* 超出旧式 supported_formats 的范围时改用 min_format/max_format */
            pack.addProperty("min_format", major);
            pack.addProperty("max_format", major);
        } else {
            // Declares the range [major, major], so only the current format is listed.
            JsonArray supported = new JsonArray();
            supported.add(major);
            supported.add(major);
            pack.add("supported_formats", supported);
        }
        JsonObject description = new JsonObject();
        description.addProperty("translate", "resourcepack.creefern.runtime");
        pack.add("description", description);
        JsonObject root = new JsonObject();
        root.add("pack", pack);
        // The JSON text ends with the platform line separator.
        return GSON.toJson(root) + System.lineSeparator();
    }

    /** 当前游戏版本资源包格式的主版本号。 */
    private static int packFormatMajor() {
        return class_155.method_16673()
                .method_70592(class_3264.field_14188)
                .comp_4416();
    }
}
