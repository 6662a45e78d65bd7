/*
 * Adds two visual changes to class_922. A HEAD hook on method_62484 lets CreeperBiomeTint override
 * the returned color, but only for class_887 renderers. The nitroglycerin fuse works in two steps
 * that share one render-state key: the TAIL hook on method_62355 reads the entity's fuse effect,
 * enlarges the state's scale and stores a swell value, and the method_23185 hook reads that value
 * back from the same state to return a flashing overlay amount.
 */
package io.github.cylevex.creefern.mixin.client;

import io.github.cylevex.creefern.client.tint.CreeperBiomeTint;
import io.github.cylevex.creefern.effect.CreefernEffects;
import io.github.cylevex.creefern.effect.NitroglycerinFuseEffect;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;
import net.minecraft.class_10042;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_887;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * {@link class_922} 上的两处视觉改动：
 * 1. {@code method_62484}（染色）：渲染器是苦力怕渲染器时，按 {@link CreeperBiomeTint#tintFor} 换色；
 * 2. {@code method_62355}（填充渲染状态）+ {@code method_23185}（白色覆盖进度）：硝化甘油引信
 *    临近结束时的膨胀与白闪。
 *
 * <p>{@code method_62355} 签名里的 {@code class_1309} 即 LivingEntity。
 */
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    /**
     * 硝化甘油膨胀进度：每帧从 TAIL 写入、再到 method_23185 读出。
     */
    @Unique private static final RenderStateDataKey<Float> CREEFERN_SWELL =
            RenderStateDataKey.create(() -> "creefern:nitroglycerin_swell");

    /**
     * 苦力怕的皮肤染色：这里只判断渲染器类型，具体色值由 {@link CreeperBiomeTint#tintFor} 决定，
     * 返回 -1 时保持原样。
     */
    @Inject(method = "method_62484", at = @At("HEAD"), cancellable = true)
    private void creefern$biomeTintCreeper(class_10042 state, CallbackInfoReturnable<Integer> cir) {
        // The cast through Object is needed because the mixin class is not statically related to
        // class_887; every other renderer keeps its original tint logic.
        if (!((Object) this instanceof class_887)) {
            return; // 其他渲染器不处理
        }
        int tint = CreeperBiomeTint.tintFor(state);
        if (tint != CreeperBiomeTint.NO_TINT) {
            cir.setReturnValue(tint);
        }
    }

    @Inject(method = "method_62355(Lnet/minecraft/class_1309;Lnet/minecraft/class_10042;F)V", at = @At("TAIL"))
    private void creefern$captureNitroglycerinSwell(class_1309 entity, class_10042 state, float partialTick, CallbackInfo ci) {
        // A null result means the entity has no fuse effect, so swell stays 0.
        class_1293 fuse = entity.method_6112(CreefernEffects.NITROGLYCERIN_FUSE);
        float swell = 0.0F;
        if (fuse != null) {
            // 效果剩余的最后 30 tick 内从 0 线性爬升到 1
            float fade = 1.0F - (fuse.method_5584() - partialTick) / NitroglycerinFuseEffect.FUSE_TICKS;
            swell = class_3532.method_15363(fade, 0.0F, 1.0F);
            if (swell > 0.0F) { // 放大渲染缩放
                // Multiplies rather than sets, so any scale already written into the state is
                // kept.
                state.field_53453 *= creefern$swellFactor(swell);
            }
        }
        ((FabricRenderState) state).setData(CREEFERN_SWELL, swell);
    }

    /** 膨胀缓动：四次方放大 + 小幅抖动，返回最终缩放系数。 */
    @Unique
    private static float creefern$swellFactor(float swell) {
        // The wobble term is multiplied by swell, so it fades out as swell approaches 0.
        float wobble = 1.0F + class_3532.method_15374(swell * 100.0F) * swell * 0.01F;
        float factor = class_3532.method_15363(swell, 0.0F, 1.0F);
        // Squaring twice gives swell to the fourth power: swell 0.5 gives 0.0625, so the result is
        // 1.025 times the wobble; swell 1 gives 1.4 times the wobble.
        factor *= factor;
        factor *= factor;
        return (1.0F + factor * 0.4F) * wobble;
    }

    /**
     * 白色闪烁：swell>0 时按 swell*10 整数部分的奇偶交替返回 0 或 clamp(swell, 0.5, 1)。
     */
    @Inject(method = "method_23185(Lnet/minecraft/class_10042;)F", at = @At("HEAD"), cancellable = true)
    private void creefern$nitroglycerinFlash(class_10042 state, CallbackInfoReturnable<Float> cir) {
        float swell = ((FabricRenderState) state).getDataOrDefault(CREEFERN_SWELL, 0.0F);
        if (swell > 0.0F) {
            // The tenth digit's parity toggles the flash: swell 0.25 gives 2 (even), so 0; swell
            // 0.35 gives 3 (odd), so clamp(0.35, 0.5, 1) = 0.5; swell 1.0 gives 10, so 0.
            cir.setReturnValue(((int) (swell * 10.0F)) % 2 == 0 ? 0.0F : class_3532.method_15363(swell, 0.5F, 1.0F));
        }
    }
}
