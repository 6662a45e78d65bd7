/*
 * Appends a runtime resource source from CreefernTextures to every class_3283 built with the array
 * constructor. It runs at the constructor's tail, so the original sources are already in the
 * field; it copies them into a LinkedHashSet, which keeps their order and puts the new source
 * last, and then writes the new set back into the final field.
 */
package io.github.cylevex.creefern.mixin.client;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.client.texture.CreefernTextures;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_3283;
import net.minecraft.class_3285;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 把 {@link CreefernTextures} 的常驻内存包来源追加到 {@link class_3283} 的来源集合里。
 */
@Mixin(class_3283.class)
public abstract class PackRepositoryMixin {

    /**
     * 原集合不直接修改：复制成新集合后整体赋值回去（故需 @Mutable）。
     */
    @Shadow @Final @Mutable private Set<class_3285> field_14227;

    @Inject(method = "<init>([Lnet/minecraft/class_3285;)V", at = @At("TAIL"))
    private void creefern$addRuntimePackSource(CallbackInfo ci) {
        Set<class_3285> mutable = new LinkedHashSet<>(this.field_14227);
        // A fresh source object is created for each repository instance constructed.
        mutable.add(CreefernTextures.createRepositorySource());
        this.field_14227 = mutable;

        CreefernMod.dbg("PackRepositoryMixin: 已注册常驻内存包 source={} 现有来源数={}",
                CreefernTextures.PACK_ID, this.field_14227.size());
    }

}
