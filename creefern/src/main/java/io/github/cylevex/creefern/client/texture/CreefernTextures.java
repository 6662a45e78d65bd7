/*
 * Serves generated PNG bytes from an in-memory map as a resource pack under the creefern
 * namespace, answering single lookups, directory listings and metadata queries from whichever map
 * is current. setGenerated and clear swap the static map, and each lookup reads that field once,
 * so a swap never mixes old and new entries within one call. createRepositorySource hands the
 * repository a pack built by createPack, and SUPPLIER creates instances that all share the same
 * static content. Pack metadata is built lazily on first use and then reused.
 */
package io.github.cylevex.creefern.client.texture;

import io.github.cylevex.creefern.CreefernMod;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_11555;
import net.minecraft.class_155;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3272;
import net.minecraft.class_3281;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_7367;
import net.minecraft.class_7677;
import net.minecraft.class_7699;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

/**
 * 内置运行期纹理包({@code creefern_runtime}):把生成的位图作为资源提供出去。
 */
public final class CreefernTextures implements class_3262 {
    /**
     * 内置包 id。
     */
    public static final String PACK_ID = "creefern_runtime";
    public static final String NAMESPACE = "creefern";

    /**
     * 生成产物; 键为包内相对路径,形如 {@code assets/creefern/textures/...png}。
     */
    private static volatile Map<String, byte[]> generated = Map.of();

    /**
     * Filled on the first call to metadata(). Being volatile, other threads see the built value
     * once it is written.
     */
    private static volatile class_3272 metadata;

    private CreefernTextures() {
    }

    /**
     * 注入本次生成产物(键 → 文件字节);{@code null} 视为空。
     */
    public static void setGenerated(Map<String, byte[]> content) {
        // Map.copyOf makes an immutable shallow copy and throws NullPointerException on a null key
        // or value. The byte arrays themselves are shared, not copied.
        generated = content == null ? Map.of() : Map.copyOf(content);
        CreefernMod.dbg("CreefernTextures.setGenerated: {} 项", generated.size());
    }

    /**
     * 撤下全部生成内容; 包仍在列表里,只是全返回 null,等价于空包
     */
    public static void clear() {
        generated = Map.of();
        CreefernMod.dbg("CreefernTextures.clear: 已清空生成内容");
    }

    public static boolean hasContent() {
        return !generated.isEmpty();
    }

    /**
     * 当前生成产物的快照。
     */
    public static Map<String, byte[]> generated() {
        return generated;
    }

    // 运行期纹理的禁用标记,由调用方读写
    private static volatile boolean disabled;

    /**
     * 置禁用标记
     */
    public static void setDisabled(boolean value) {
        disabled = value;
        CreefernMod.dbg("CreefernTextures.setDisabled: {}", value);
    }

    /**
     * @return 是否已禁用
     */
    public static boolean isDisabled() {
        return disabled;
    }

    // ---- PackResources 实现 ----

    @Override
    public class_7367<InputStream> method_14410(String... strings) {
        // Reading the field once means the emptiness check and the get use the same map even if
        // setGenerated runs at the same moment.
        Map<String, byte[]> snapshot = generated;
        if (snapshot.isEmpty()) {
            return null;
        }
        // The parts are joined with slashes into a key, so the parts a and b.png look up the key
        // a/b.png.
        String path = String.join("/", strings);
        byte[] bytes = snapshot.get(path);
        return bytes == null ? null : supplier(bytes);
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 packType, class_2960 identifier) {
        Map<String, byte[]> snapshot = generated;
        if (snapshot.isEmpty()) {
            return null;
        }
        // The key is built exactly as GREY_RUNTIME_KEY is built, so a map keyed through pathOf is
        // found here.
        byte[] bytes = snapshot.get(pathOf(packType, identifier));
        return bytes == null ? null : supplier(bytes);
    }

    @Override
    public void method_14408(class_3264 packType, String namespace, String path, class_3262.class_7664 output) {
        Map<String, byte[]> snapshot = generated;
        if (snapshot.isEmpty()) {
            return;
        }
        // Example: with the pack-type prefix P, namespace creefern and path textures, the
        // directory is P/creefern/textures/, and an empty path lists the whole namespace. Matching
        // is by prefix, so nested folders are included, and only keys ending in .png are reported.
        String namespaceRoot = packType.method_14413() + "/" + namespace;
        String directory = path.isEmpty() ? namespaceRoot + "/" : namespaceRoot + "/" + path + "/";
        for (Map.Entry<String, byte[]> entry : snapshot.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(directory) && key.endsWith(".png")) {
                output.accept(fileToId(packType, key), supplier(entry.getValue()));
            }
        }
    }

    @Override
    public Set<String> method_14406(class_3264 packType) {
        // Always reports only creefern, even when the map is empty or holds keys under another
        // namespace.
        return Set.of(NAMESPACE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T method_14407(class_7677<T> metadataSectionType) throws IOException {
        // Both section types are compared by identity and get the same lazily built metadata. Any
        // other section type gets null.
        if (metadataSectionType == class_3272.method_72356(class_3264.field_14188)
                || metadataSectionType == class_3272.field_61157) {
            return (T) metadata();
        }
        return null;
    }

    @Override
    public class_9224 method_56926() {
        return LOCATION;
    }

    @Override
    public void close() {
    }

    /**
     * Its title text is later reused as the metadata description.
     */
    private static final class_9224 LOCATION =
            new class_9224(PACK_ID, class_2561.method_43471("resourcepack.creefern.runtime"), class_5352.field_25347, Optional.empty());

    /**
     * 必选包,位置固定
     */
    public static final class_9225 SELECTION =
            new class_9225(true, class_3288.class_3289.field_14280, true);

    /**
     * Both factory methods ignore their arguments and return a new instance. Because the content
     * lives in static fields, every instance serves the same data.
     */
    private static final class_3288.class_7680 SUPPLIER = new class_3288.class_7680() {
        @Override
        public class_3262 method_52424(class_9224 packLocationInfo) {
            return new CreefernTextures();
        }

        @Override
        public class_3262 method_52425(class_9224 packLocationInfo, class_3288.class_7679 metadata) {
            return new CreefernTextures();
        }
    };

    /**
     * 向包仓库提供本包
     */
    public static class_3285 createRepositorySource() {
        // Each time the repository asks for packs, a new pack is built from LOCATION.
        return consumer -> consumer.accept(createPack(LOCATION));
    }

    /**
     * 用给定位置信息创建本包; 兼容性按当前资源格式号判定
     */
    public static class_3288 createPack(class_9224 info) {
        class_3272 metadata = metadata();
        // The description and format come from the cached metadata, and the format is checked
        // against currentPackFormat() to decide compatibility. The last two arguments are fixed
        // values.
        class_3288.class_7679 built = new class_3288.class_7679(metadata.comp_1580(), class_3281.method_14436(metadata.comp_1582(), currentPackFormat()), class_7699.method_45397(), List.of());
        return new class_3288(info, SUPPLIER, built, SELECTION);
    }

    /**
     * 包内相对路径, {@code 包类型目录/命名空间/路径}
     */
    public static String pathOf(class_3264 packType, class_2960 identifier) {
        // Example: identifier creefern:textures/a.png becomes P/creefern/textures/a.png, where P
        // is the pack-type prefix.
        return pathOf(packType, identifier.method_12836(), identifier.method_12832());
    }

    private static String pathOf(class_3264 packType, String namespace, String path) {
        return packType.method_14413() + "/" + namespace + "/" + path;
    }

    /**
     * 由 listResources 的键反推 identifier
     */
    private static class_2960 fileToId(class_3264 packType, String key) {
        // Removes the prefix and its slash. Example: P/creefern/textures/a.png trims to
        // creefern/textures/a.png, the slash is at 8, and the result is namespace creefern with
        // path textures/a.png.
        String trimmed = key.substring(packType.method_14413().length() + 1);
        int slash = trimmed.indexOf('/');
        // If no namespace segment is found (the slash is at 0 or missing), the whole untrimmed key
        // becomes a path under creefern.
        if (slash <= 0) {
            return class_2960.method_60655(NAMESPACE, key);
        }
        return class_2960.method_60655(trimmed.substring(0, slash), trimmed.substring(slash + 1));
    }

    /**
     * 每次调用新开一个流
     */
    private static class_7367<InputStream> supplier(byte[] bytes) {
        // Each open returns a new stream over the same array, so the resource can be read any
        // number of times.
        return () -> new ByteArrayInputStream(bytes);
    }

    /**
     * 懒建包元数据: 描述取包标题, 格式号取当前资源格式号
     */
    private static class_3272 metadata() {
        class_3272 cached = metadata;
        // Concurrent first calls may each build an instance. The last write wins, and later calls
        // reuse it.
        if (cached == null) {
            cached = new class_3272(LOCATION.comp_2330(), currentPackFormat().method_72318());
            metadata = cached;
        }
        return cached;
    }

    // 读不到当前资源格式号时退回 MAX_VALUE
    private static class_11555 currentPackFormat() {
        try {
            // A RuntimeException from this lookup is caught so that pack creation and metadata
            // still proceed, using the Integer.MAX_VALUE fallback below.
            return class_155.method_16673().method_70592(class_3264.field_14188);
        } catch (RuntimeException e) {
            CreefernMod.dbg("CreefernTextures: 读运行期资源格式号失败，退回 MAX_VALUE: {}", e.toString());
            return class_11555.method_72319(Integer.MAX_VALUE);
        }
    }
}
