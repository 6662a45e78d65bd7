/*
 * Gives entities carrying nitroglycerin a server-side chance to ignore each incoming damage event,
 * with the chance growing with the effect's amplifier. A dodge plays a heartbeat sound at the
 * entity and, for server players, reports to the advancement hook.
 */
package io.github.cylevex.creefern.event;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.advancement.CreefernAdvancements;
import io.github.cylevex.creefern.effect.CreefernEffects;
import io.github.cylevex.creefern.sound.CreefernSounds;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1293;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_8103;

/**
 * 处理生物身上硝化甘油效果的受伤抽签免伤。
 */
public final class NitroglycerinDamageHandler {

	private NitroglycerinDamageHandler() {
	}

	public static void register() {
		// 硝化甘油效果免伤
		// 每级 +25%
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
			// The client side never vetoes damage.
			if (entity.method_73183().method_8608()) {
				return true;
			}
			// Sources carrying the checked tag always deal damage, whatever the effect's level.
			if (source.method_48789(class_8103.field_42242)) {
				return true;
			}
			class_1293 instance = entity.method_6112(CreefernEffects.NITROGLYCERIN);
			if (instance == null) {
				return true;
			}
			float chance = ignoreChance(instance.method_5578());
			// Amplifier 0 gives 0.25 and amplifier 1 gives 0.5; a roll below that value vetoes the
			// damage.
			if (entity.method_59922().method_43057() < chance) {
				entity.method_73183().method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
						CreefernSounds.BORROWED_HEARTBEAT, class_3419.field_15248, 1.0F, 1.0F);
				CreefernMod.dbg("免伤生效：{} amplifier={} chance={} amount={} source={}",
						entity, instance.method_5578(), chance, amount, source.method_5525());
				if (entity instanceof class_3222 sp) {
					CreefernAdvancements.onNitroglycerinDeflected(sp);
				}
				// Returning false cancels this damage event entirely, not just part of the amount.
				return false;
			}
			return true;
		});

	}

	// 免伤几率：(等级 + 1) × 25%
	public static float ignoreChance(int amplifier) {
		// Amplifier 3 gives 1.0, so a roll below 1 always dodges; higher amplifiers give values
		// above 1.
		return (amplifier + 1) * 0.25f;
	}
}
