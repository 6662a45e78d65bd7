/*
 * Adds a second creeper spawn block beside NaturalSpawnerMixin. It forces method_20638's result to
 * false for the vanilla creeper, but only when the config flag is on and the spawn reason is
 * field_16459.
 */
package io.github.cylevex.creefern.mixin;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.config.CreefernConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 苦力怕生成存在两拦：NaturalSpawnerMixin和这里。
 */
@Mixin(class_1317.class)
public abstract class SpawnPlacementsMixin {

    @SuppressWarnings("unused")
    @Inject(method = "method_20638", at = @At("HEAD"), cancellable = true)
    private static <T extends class_1297> void creefern$blockNaturalCreeper(class_1299<T> type, class_5425 level,
            class_3730 reason, class_2338 pos,
            class_5819 random,
            CallbackInfoReturnable<Boolean> cir) {
        if (!CreefernConfig.get().blockVanillaCreeperSpawn)
            return;
        // Spawns for any other reason pass this check untouched, even with the flag on.
        if (reason != class_3730.field_16459)
            return;
        if (type == class_1299.field_6046) {
            CreefernMod.dbg("SpawnPlacementsMixin 拦截 checkSpawnRules: type={} reason={} pos={}", type, reason, pos);
            // Setting the return value cancels the method, so the vanilla rule check is skipped.
            cir.setReturnValue(false);
        }
    }
}
