/*
 * Wraps each method_61731 call inside the explosion's method_61741. Each living entity passed
 * through it is recorded in CreefernExplosionHandler before the original computes its value.
 * require = 0 lets loading continue if the target is missing; then markWrapped is never called and
 * CreeperEntityMixin logs its warning.
 */
package io.github.cylevex.creefern.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.cylevex.creefern.world.CreefernExplosionHandler;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_9892;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** 包装 {@code ServerExplosion.getSeenPercent}，记录被波及的生物，供「被波及实体下方」额外播种使用。 */
@Mixin(class_9892.class)
public abstract class ServerExplosionMixin {

	@WrapOperation(method = "method_61741", require = 0, at = @At(value = "INVOKE",
			target = "Lnet/minecraft/class_9892;method_61731(Lnet/minecraft/class_243;Lnet/minecraft/class_1297;)F"))
	private static float creefern$captureHit(class_243 center, class_1297 entity,
											 Operation<Float> original) {
		// 先记录被波及的生物，再调原版。
		if (entity instanceof class_1309 le) {
			// Non-living entities reach the original call without being recorded.
			CreefernExplosionHandler.noteHitEntity(le);
		}
		// 标记包装已生效
		CreefernExplosionHandler.markWrapped();
		// The original value is returned unchanged, so explosion results are not altered.
		return original.call(center, entity);
	}
}
