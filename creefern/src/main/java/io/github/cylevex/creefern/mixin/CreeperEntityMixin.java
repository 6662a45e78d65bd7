/*
 * Runs at the end of the creeper's explosion method on the server. It hands the creeper's position
 * and a seeding power to CreefernExplosionHandler for extra Creefern seeding.
 */
package io.github.cylevex.creefern.mixin;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.world.CreefernExplosionHandler;

import net.minecraft.class_1548;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 苦力怕爆炸后（explodeCreeper TAIL）在服务端通知 {@link CreefernExplosionHandler} 处理额外播种。
 */
@Mixin(class_1548.class)
public abstract class CreeperEntityMixin {

	@Inject(method = "method_7006", at = @At("TAIL"))
	private void creefern$afterExplode(CallbackInfo ci) {
		// The cast through Object is needed because the mixin class is not itself a subclass of
		// the creeper type.
		class_1548 self = (class_1548) (Object) this;
		// 仅服务端处理
		if (!(self.method_73183() instanceof class_3218 world)) return;

		// 充能苦力怕按 6 计，否则按 3
		float creefernPower = self.method_61492() ? 6.0F : 3.0F;
		CreefernMod.dbg("CreeperEntityMixin.explodeCreeper TAIL: pos=({}, {}, {}) powered={} power={}",
				self.method_23317(), self.method_23318(), self.method_23321(), self.method_61492(), creefernPower);
		// isWrapped turns true only once ServerExplosionMixin's wrapper has run. If it has not,
		// hit-entity positions are missing, so a warning is logged but seeding still runs.
		if (!CreefernExplosionHandler.isWrapped()) {
			CreefernMod.LOGGER.warn("[creefern] ServerExplosion.getSeenPercent 未被包装，「被波及实体下方」的额外播种位置本 tick 不可用（请核对 ServerExplosionMixin 的 @At 目标）");
		}
		// The power passed is 6 for a powered creeper and 3 otherwise, chosen here rather than
		// read from the explosion.
		CreefernExplosionHandler.onCreeperExploded(world, self, self.method_23317(), self.method_23318(), self.method_23321(), creefernPower);
	}
}
