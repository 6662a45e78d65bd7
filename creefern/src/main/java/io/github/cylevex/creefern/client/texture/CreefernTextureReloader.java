/*
 * Hooks generation of runtime textures into the client resource reload. prepare picks generate,
 * ask or clear from the reload mode and a stored fingerprint, and apply acts on that choice. Two
 * shared slots carry work to the end-of-tick hook. RELOAD_PENDING asks for one
 * reloadResourcePacks() once no overlay is showing, and PENDING_ASK holds sources until a world is
 * open with no screen, when the confirm screen opens. The manual enable and disable paths used by
 * the commands publish or clear directly and use the same flag.
 */
package io.github.cylevex.creefern.client.texture;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.client.CreefernTextureConfirmScreen;
import io.github.cylevex.creefern.client.CreefernTextureGenerator;
import io.github.cylevex.creefern.config.CreefernConfig;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.ResourceReloaderKeys;
import net.fabricmc.fabric.api.resource.v1.reloader.SimpleResourceReloader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3302;
import net.minecraft.class_442;

/**
 * 把运行时纹理接进资源重载流程。
 *
 * <ul>
 *   <li>排在 {@code ResourceReloaderKeys.BEFORE_VANILLA} 之前，产物才能赶上
 *       原版纹理图集的装载。</li>
 *   <li>{@code prepare}：读源图，按 runtimeReloadMode 决定生成 / 挂起确认 / 清除；
 *       指纹命中则什么都不做。</li>
 *   <li>{@code apply}（主线程）：发布产物或挂起确认。<b>不在此处触图集重建</b>——
 *       改由 {@link #onEndTick} 在安全时机触发一次 {@code reloadResourcePacks()}。</li>
 * </ul>
 */
public final class CreefernTextureReloader extends SimpleResourceReloader<CreefernTextureReloader.Payload> {

    /** resource reload listener 身份。 */
    public static final class_2960 ID = CreefernMod.id("runtime_textures");

    /**
     * Exactly one instance exists, because the object registered as the reloader and the static
     * state that the tick hook reads must belong together.
     */
    private static final CreefernTextureReloader INSTANCE = new CreefernTextureReloader();

    private CreefernTextureReloader() {
    }

    /** 待玩家答 ASK 模式弹框的源数据（apply 挂起、{@link #onEndTick} 才弹）。非 null 表示「待弹」。 */
    private static final AtomicReference<CreefernTextureGenerator.Sources> PENDING_ASK = new AtomicReference<>();

    /** 已发布或清除了产物、等一次安全图集重建的边沿。 */
    private static final AtomicBoolean RELOAD_PENDING = new AtomicBoolean();

    /** 是否有资源重载真的走过 {@link #prepare}；没走过就在标题界面补一次重载。 */
    private static volatile boolean sawReload;
    /** 标题界面兜底的 reloadResourcePacks() 至多触发一次。 */
    private static final AtomicBoolean FALLBACK_DONE = new AtomicBoolean();

    /** 注册本重载监听器与客户端 tick 钩子。 */
    public static void register() {
        // Registers on the client-resource loader, so this reloader runs during client resource
        // reloads.
        ResourceLoader loader = ResourceLoader.get(class_3264.field_14188);
        loader.registerReloader(ID, INSTANCE);
        // 必须赶在原版纹理重载之前。
        loader.addReloaderOrdering(ID, ResourceReloaderKeys.BEFORE_VANILLA);
        // 安全时机的图集重建与确认弹窗都在每 tick 末尾处理。
        ClientTickEvents.END_CLIENT_TICK.register(CreefernTextureReloader::onEndTick);
        // Logs the mode current at registration, before any reload has read it.
        CreefernMod.dbg("CreefernTextureReloader.register(): id={} 模式={}", ID, CreefernConfig.get().runtimeReloadMode);
    }

    /** prepare→apply 载荷：生成 / 挂起确认 / 清除。 */
    public sealed interface Payload permits Payload.Generate, Payload.Ask, Payload.Clear {
        /** 需（重新）生成并发布的产物包。 */
        record Generate(CreefernTextureGenerator.Generated generated) implements Payload {
        }

        /** ASK 模式且指纹未命中：apply 挂起，等一个安全时机让玩家确认。 */
        record Ask(CreefernTextureGenerator.Sources sources) implements Payload {
        }

        /** DENY 模式：清除已发布的产物与状态文件。 */
        record Clear() implements Payload {
        }
    }

    /**
     * Setting sawReload first, before any early return, means even a disabled or skipped pass
     * counts as a reload. The title-screen fallback therefore fires only when prepare never ran at
     * all.
     */
    @Override
    protected Payload prepare(class_3302.class_11558 store) {
        sawReload = true;
        // 运行时包被 /creefern res disable 停用：本轮不读源、不生成，只跳过。
        if (CreefernTextures.isDisabled()) {
            CreefernMod.dbg("纹理重载 prepare: 运行时包已被 /creefern res disable 停用，跳过");
            // A null payload makes apply return at once, so nothing is published or cleared this
            // pass.
            return null;
        }
        CreefernConfig cfg = CreefernConfig.get();
        // 配置里缺这一项时按 ASK 处理。
        CreefernConfig.RuntimeReloadMode mode = cfg.runtimeReloadMode == null
                ? CreefernConfig.RuntimeReloadMode.ASK
                : cfg.runtimeReloadMode;

        // A null from readSources means a source is missing. Earlier output is left as it is in
        // every mode, including DENY.
        CreefernTextureGenerator.Sources sources = CreefernTextureGenerator.readSources(store.method_72361());
        if (sources == null) {
            return null; // 源缺失：本次不动
        }

        // 已有产物且源指纹与产物版本都匹配时视为最新。
        CreefernTextureState state = CreefernTextureState.load();
        // Both conditions are required. After a restart the in-memory content is empty, so a
        // matching state file alone still leads to regeneration or a prompt. The version string
        // must stay identical to the one passed to record in publish, or no reload will ever count
        // as up to date.
        boolean upToDate = CreefernTextures.hasContent()
                && state.matches(
                        sources.topSha256(), sources.bottomSha256(), sources.creeperSha256(),
                        "13 (R13: \u518d\u591a\u4e00\u4efd\u300c\u65b9\u5757\u56fe\u96c6\u53ef\u5bfb\u5740\u300d\u7684\u82e6\u529b\u6015\u8d34\u56fe textures/block/imported/creeper.png \u2014\u2014 \u539f\u6837\u590d\u5236\u3001\u4e0d\u89e3\u7801\uff0c\u4f9b\u76c6\u683d\u82e6\u529b\u8568\u6a21\u578b\u4f7f\u7528\uff1b\u65b9\u5757\u6a21\u578b\u8de8\u56fe\u96c6\u5f15\u7528 entity/ \u8d34\u56fe\u662f\u6e32\u67d3\u4e0d\u51fa\u6765\u7684\uff1bR8: \u4ea7\u7269\u591a\u4e00\u5f20\u7070\u5ea6\u82e6\u529b\u6015 textures/entity/creeper/creeper_grey_runtime.png\uff0c\u72b6\u6001\u6587\u4ef6\u591a\u8bb0\u4e00\u4e2a creeperSha256\uff1bR7: \u884c\u65b9\u5411\u6539 1:1 \u63ed\u793a\u5f0f\u6620\u5c04 dstY = size - count + i\uff0c\u4fee\u300c\u6574\u682a\u88ab\u538b\u6241 + \u8d34\u9876\u8fb9\u300d\uff1bR4: \u53bb\u76d8\u5316\u8f93\u51fa\u5185\u5b58 Map, \u753b\u5e03 useCalloc=true \u4fee\u590d\u810f\u50cf\u7d20, \u4e0a\u4e0b\u534a\u5404\u81ea\u91cf\u6761\u5e76\u6309 S \u5f52\u4e00\u5316\u5c3a\u5bf8)"
                );
        CreefernMod.dbg("纹理重载 prepare: 模式={} 已发布={} 指纹命中={} top={} bottom={} creeper={}",
                mode, CreefernTextures.hasContent(), upToDate,
                sources.topSha256(), sources.bottomSha256(), sources.creeperSha256());

        // For example, ASK with no published content gives an Ask payload, and DENY with an empty
        // state and nothing published gives null.
        return switch (mode) {
            // 指纹命中则复用，否则直接生成。
            case ALLOW -> upToDate ? null
                    : wrap(CreefernTextureGenerator.generateFrom(sources));
            // 指纹未命中则挂起，等玩家确认。
            case ASK -> upToDate ? null : new Payload.Ask(sources);
            // 有已发布的产物或状态时清除。
            case DENY -> (state.isEmpty() && !CreefernTextures.hasContent())
                    ? null : new Payload.Clear();
        };
    }

    /**
     * Turns a failed generation (null) into a null payload, so apply skips it the same way it
     * skips an up-to-date pass.
     */
    private static Payload wrap(CreefernTextureGenerator.Generated generated) {
        return generated == null ? null : new Payload.Generate(generated);
    }

    @Override
    protected void apply(Payload payload, class_3302.class_11558 store) {
        // Null arrives from every skip case in prepare and from a failed generation.
        if (payload == null) {
            return;
        }
        switch (payload) {
            // Publishing happens here in apply, and publish only queues the atlas rebuild.
            case Payload.Generate g -> publish(g.generated());
            case Payload.Ask a -> {
                // 不在重载流程里直接弹界面——登记为「挂起」，留给 onEndTick 在安全时机弹。
                CreefernMod.dbg("纹理重载 apply: 挂起确认界面（等一个安全时机弹窗）");
                // A later Ask overwrites any sources still waiting, so the prompt always reflects
                // the most recent reload.
                PENDING_ASK.set(a.sources());
            }
            case Payload.Clear ignored -> {
                // DENY：清掉内存产物 + 状态文件，并排一次图集重建。
                CreefernTextures.clear();
                CreefernTextureState.clear();
                RELOAD_PENDING.set(true);
            }
        }
    }

    /** 客户端每 tick：排队的图集重建、标题界面兜底重载、挂起的确认弹窗。 */
    private static void onEndTick(class_310 mc) {
        // 优先：有排队的图集重建，且当前没有加载遮罩时触发一次 reloadResourcePacks()。
        if (RELOAD_PENDING.get()) {
            // While an overlay is showing, the flag stays set and the check repeats on the next
            // tick.
            if (mc.method_18506() != null) {
                return;
            }
            // compareAndSet：一次排队只触发一次重载。
            if (RELOAD_PENDING.compareAndSet(true, false)) {
                CreefernMod.dbg("纹理已发布，触发一次 reloadResourcePacks() 让图集重新加载");
                mc.method_1521();
            }
            // The fallback and the ask prompt both wait until no rebuild is queued.
            return;
        }
        CreefernTextureGenerator.Sources pending = PENDING_ASK.get();
        // The fallback needs all of these: prepare never ran, no overlay, and the title screen
        // showing. FALLBACK_DONE allows it at most once per session.
        if (pending == null) {
            // 兜底：本监听器没参与过任何重载时，在标题界面主动补一次重载。
            if (!sawReload && mc.method_18506() == null && mc.field_1755 instanceof class_442
                    && FALLBACK_DONE.compareAndSet(false, true)) {
                CreefernMod.dbg("重载监听器未参与启动期重载，主动补一次 reloadResourcePacks()");
                mc.method_1521();
            }
            return;
        }
        // 等一个安全时机弹窗：在世界内、无遮罩、无别的界面压着。
        if (mc.method_18506() != null || mc.field_1755 != null
                || mc.field_1687 == null) {
            return;
        }
        // The slot is cleared only if it still holds these sources. If a newer Ask replaced them,
        // the slot keeps the newer ones and a later tick opens the screen for those instead.
        if (PENDING_ASK.compareAndSet(pending, null)) {
            CreefernMod.dbg("弹出运行时纹理确认界面（世界内）");
            mc.method_1507(CreefernTextureConfirmScreen.create((screen, accepted) ->
                    {
                        // The confirm screen is closed before the answer is handled, so the game
                        // view is back when publish queues the rebuild.
                        mc.method_1507(null);
                        onAnswered(pending, accepted, screen.rememberSelected());
                    }));
        }
    }

    /**
     * 玩家在弹窗的选择回来：勾选「记住」时写回配置模式；
     * 同意则生成并发布（publish 会排一次图集重建）。
     */
    private static void onAnswered(CreefernTextureGenerator.Sources sources, boolean allow, boolean remember) {
        // Remembering stores ALLOW or DENY. Later reloads then generate or clear without asking
        // again.
        if (remember) {
            CreefernConfig.get().runtimeReloadMode = allow
                    ? CreefernConfig.RuntimeReloadMode.ALLOW
                    : CreefernConfig.RuntimeReloadMode.DENY;
            CreefernConfig.save();
            CreefernMod.dbg("玩家勾选「记住我的选择」→ runtimeReloadMode={}",
                    CreefernConfig.get().runtimeReloadMode);
        }
        // Without remember, the mode stays as it was, for example ASK. The fingerprint still does
        // not match, so the next reload asks again.
        if (!allow) {
            CreefernMod.dbg("玩家拒绝本次生成运行时纹理（不写状态文件，下次重载再问）");
            return;
        }
        // Generation runs inside the confirmation callback itself, not in a reload's prepare step.
        CreefernTextureGenerator.Generated generated = CreefernTextureGenerator.generateFrom(sources);
        if (generated == null) {
            return;
        }
        publish(generated);
    }

    // ---- 手动重生成（/creefern res enable）：供 client.command 调用 ----

    /**
     * 手动重生成运行时纹理：跳过指纹与弹窗，直接读源、生成并发布。
     *
     * @return 产物数量与是否发布了灰度苦力怕贴图；源缺失或生成失败返回 null。
     */
    public static ManualOutcome generateNow() {
        // Reads the sources from the client's current resources rather than from a reload store,
        // so this works between reloads.
        class_310 client = class_310.method_1551();
        CreefernTextureGenerator.Sources sources =
                CreefernTextureGenerator.readSources(client.method_1478());
        if (sources == null) {
            return null; // 源缺失：不发布
        }
        CreefernTextureGenerator.Generated generated = CreefernTextureGenerator.generateFrom(sources);
        if (generated == null) {
            return null;
        }
        publish(generated);
        // The creeper flag is true only when a creeper hash was recorded. An empty hash matches
        // the built-in grey fallback reported in publish's log.
        return new ManualOutcome(generated.files().size(), !generated.creeperSha256().isEmpty());
    }

    /**
     * 清除停用标志并立即重生成——{@code /creefern res enable} 的实现。
     */
    public static ManualOutcome enableNow() {
        // The disabled flag is cleared before generating, so later reloads run prepare normally
        // again even if this generation returns null.
        CreefernTextures.setDisabled(false);
        return generateNow();
    }

    /**
     * 停用运行时纹理（{@code /creefern res disable}）：后续 prepare 跳过，
     * 清掉内存产物并排一次图集重建；配置与状态文件不动。
     */
    public static void disableNow() {
        // The flag is set before the rebuild is queued, so the reload that onEndTick triggers
        // skips in prepare instead of regenerating what was just cleared.
        CreefernTextures.setDisabled(true);
        CreefernTextures.clear();
        RELOAD_PENDING.set(true);
        CreefernMod.LOGGER.info("[creefern] 运行时纹理已停用（/creefern res disable），"
                + "改用模组内置纹理；配置与指纹状态未改动，重启游戏或 /creefern res enable 可恢复");
    }

    /** 手动重生成的结果：产物数 + 本轮是否发布了灰度苦力怕贴图。 */
    public record ManualOutcome(int textures, boolean creeperPublished) {
    }

    /** 把产物发布进 CreefernTextures，并刷新状态记录（指纹比对靠它复用）。 */
    private static void publish(CreefernTextureGenerator.Generated generated) {
        // The files are published and the state recorded with the same version string prepare
        // checks, so the next reload with unchanged sources sees an up-to-date fingerprint.
        CreefernTextures.setGenerated(generated.files());
        CreefernTextureState.record(
                generated.topSha256(), generated.bottomSha256(), generated.creeperSha256(),
                "13 (R13: \u518d\u591a\u4e00\u4efd\u300c\u65b9\u5757\u56fe\u96c6\u53ef\u5bfb\u5740\u300d\u7684\u82e6\u529b\u6015\u8d34\u56fe textures/block/imported/creeper.png \u2014\u2014 \u539f\u6837\u590d\u5236\u3001\u4e0d\u89e3\u7801\uff0c\u4f9b\u76c6\u683d\u82e6\u529b\u8568\u6a21\u578b\u4f7f\u7528\uff1b\u65b9\u5757\u6a21\u578b\u8de8\u56fe\u96c6\u5f15\u7528 entity/ \u8d34\u56fe\u662f\u6e32\u67d3\u4e0d\u51fa\u6765\u7684\uff1bR8: \u4ea7\u7269\u591a\u4e00\u5f20\u7070\u5ea6\u82e6\u529b\u6015 textures/entity/creeper/creeper_grey_runtime.png\uff0c\u72b6\u6001\u6587\u4ef6\u591a\u8bb0\u4e00\u4e2a creeperSha256\uff1bR7: \u884c\u65b9\u5411\u6539 1:1 \u63ed\u793a\u5f0f\u6620\u5c04 dstY = size - count + i\uff0c\u4fee\u300c\u6574\u682a\u88ab\u538b\u6241 + \u8d34\u9876\u8fb9\u300d\uff1bR4: \u53bb\u76d8\u5316\u8f93\u51fa\u5185\u5b58 Map, \u753b\u5e03 useCalloc=true \u4fee\u590d\u810f\u50cf\u7d20, \u4e0a\u4e0b\u534a\u5404\u81ea\u91cf\u6761\u5e76\u6309 S \u5f52\u4e00\u5316\u5c3a\u5bf8)"
        );
        // 图集重建不在此处触发，交给 onEndTick 在安全时机执行。
        RELOAD_PENDING.set(true);
        // Counts from CreefernTextures.generated() after publishing, so the log shows what is
        // actually live.
        CreefernMod.LOGGER.info("[creefern] 运行时纹理已发布 {} 张，源 top={} bottom={} creeper={}",
                CreefernTextures.generated().size(), generated.topSha256(), generated.bottomSha256(),
                generated.creeperSha256().isEmpty() ? "（无，回退内置灰度图）" : generated.creeperSha256());
        CreefernMod.dbg("纹理已发布: {} 张，{}", CreefernTextures.generated().size(), generated.detail());
    }
}
