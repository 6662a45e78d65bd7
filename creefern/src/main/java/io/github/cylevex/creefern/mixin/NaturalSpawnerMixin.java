/*
 * Stops natural spawning from placing the vanilla creeper when blockVanillaCreeperSpawn is on. It
 * forces the position check's boolean result to false at the method head, before any vanilla logic
 * runs. Every other entity type, and every call made while the flag is off, goes through
 * unchanged.
 */
package io.github.cylevex.creefern.mixin;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.config.CreefernConfig;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1948;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_3218;
import net.minecraft.class_5138;
import net.minecraft.class_5483;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 自然生成时按配置拦截原版苦力怕。
 */
@Mixin(class_1948.class)
public abstract class NaturalSpawnerMixin {

    @SuppressWarnings("unused")
    @Inject(method = "method_24934", at = @At("HEAD"), cancellable = true)
    private static void creefern$blockNaturalCreeper(class_3218 serverWorld, class_1311 spawnGroup,
            class_5138 structureAccessor, class_2794 chunkGenerator,
            class_5483.class_1964 spawnEntry, class_2338.class_2339 blockPos,
            double squaredDistance,
            CallbackInfoReturnable<Boolean> cir) {
        // The flag is read on each call, so the check follows whatever the config holds at that
        // moment.
        if (!CreefernConfig.get().blockVanillaCreeperSpawn)
            return;
        // Entity types are compared by reference, so only the vanilla creeper type matches.
        if (spawnEntry.comp_3488() == class_1299.field_6046) {
            CreefernMod.dbg("NaturalSpawnerMixin 拦截 isValidSpawnPostitionForType: type={} pos={} category={}",
                    spawnEntry.comp_3488(), blockPos, spawnGroup);
            // On a cancellable injection, setting the return value also cancels the rest of the
            // method, so vanilla's check never runs.
            cir.setReturnValue(false);
        }
    }
}
