/*
 * Replaces the result of class_887's method_3899 at its head: when CreeperBiomeTint.textureFor()
 * yields an identifier, that value is returned and the original body is skipped; otherwise the
 * original method runs unchanged.
 */
package io.github.cylevex.creefern.mixin.client;

import io.github.cylevex.creefern.client.tint.CreeperBiomeTint;

import net.minecraft.class_10010;
import net.minecraft.class_2960;
import net.minecraft.class_887;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在 HEAD 把苦力怕纹理换成 grey 版：{@link CreeperBiomeTint#textureFor} 给出纹理时直接返回它，
 * 配合生物群系染色使用。
 */
@Mixin(class_887.class)
public abstract class CreeperRendererMixin {

    @Inject(method = "method_3899", at = @At("HEAD"), cancellable = true)
    private void creefern$greyCreeperTexture(class_10010 state, CallbackInfoReturnable<class_2960> cir) {
        // textureFor takes no arguments, so the chosen texture never depends on the render state
        // passed in.
        class_2960 grey = CreeperBiomeTint.textureFor();
        if (grey != null) {
            cir.setReturnValue(grey);
        }
    }
}
