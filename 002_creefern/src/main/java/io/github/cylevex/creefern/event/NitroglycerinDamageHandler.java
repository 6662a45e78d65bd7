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

/** 硝化甘油免伤判定。 */
public final class NitroglycerinDamageHandler {
    private NitroglycerinDamageHandler() {}

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity.method_73183().method_8608()) return true;

            // Damage with this tag is never ignored, whatever the effect level.
            if (source.method_48789(class_8103.field_42242)) return true;
            class_1293 inst = entity.method_6112(CreefernEffects.NITROGLYCERIN);
            if (inst == null) return true;

            float chance = ignoreChance(inst.method_5578());
            // With a chance of 1 or more (amplifier 3 and up) the roll never reaches it, so every
            // other hit is ignored.
            if (entity.method_59922().method_43057() >= chance) return true;
            entity.method_73183().method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                    CreefernSounds.BORROWED_HEARTBEAT, class_3419.field_15248, 1f, 1f);
            CreefernMod.dbg("免伤生效：{} amplifier={} chance={} amount={} source={}",
                    entity, inst.method_5578(), chance, amount, source.method_5525());
            if (entity instanceof class_3222 sp) CreefernAdvancements.onNitroglycerinDeflected(sp);
            // Returning false cancels the damage entirely, not just part of it.
            return false;
        });
    }

    /** 某等级的免伤概率：(amplifier+1)×0.25。 */
    public static float ignoreChance(int amplifier) {
        // Amplifier 0 gives 0.25, amplifier 1 gives 0.5, amplifier 3 gives 1.0; there is no upper
        // clamp.
        return (amplifier + 1) * 0.25f;
    }
}
