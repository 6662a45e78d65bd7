/*
 * Handles the end of nitroglycerin. If method_5584() (logged as the duration) is still above zero,
 * the effect was removed early and no fuse is lit. Otherwise, a living entity passes only if its
 * level's method_8608() is false and its type is not tagged
 * NitroglycerinGuard.IMMUNE_TO_NITROGLYCERIN. Such an entity gets a fuse scheduled through
 * NitroglycerinFuseEffect.scheduleArm with the same amplifier. Both paths consume the defused
 * mark.
 */
package io.github.cylevex.creefern.effect;

import io.github.cylevex.creefern.CreefernMod;

import net.fabricmc.fabric.api.entity.event.v1.effect.FabricMobEffect;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public class NitroglycerinEffect extends class_1291 implements FabricMobEffect {

    public NitroglycerinEffect(class_4081 category, int color) {
        super(category, color);
    }

    @Override
    public void onEffectRemoved(class_1293 instance, class_1309 entity) {
        if (instance.method_5584() > 0) {
            boolean defused = NitroglycerinGuard.consumeDefused(entity);
            CreefernMod.dbg("硝酸甘油 onEffectRemoved：duration={} ⇒ 提前解除（defused 标记={}），不点引信",
                instance.method_5584(), defused);
            return;
        }
        // The mark is consumed on expiry too, so it cannot carry over into a later removal.
        NitroglycerinGuard.consumeDefused(entity);
        if (entity.method_73183().method_8608()) {
            return;
        }
        if (!entity.method_5805()) {
            CreefernMod.dbg("硝酸甘油到期但 {} 已死亡，不点引信", entity);
            return;
        }
        if (entity.method_5864().method_20210(NitroglycerinGuard.IMMUNE_TO_NITROGLYCERIN)) {
            CreefernMod.dbg("硝酸甘油到期但 {} 在免疫名单里（兜底路径），不点引信", entity.method_5864());
            return;
        }
        CreefernMod.dbg("硝酸甘油到期：{} amplifier={} ⇒ 点引信", entity, instance.method_5578());
        NitroglycerinFuseEffect.scheduleArm(entity, instance.method_5578());
    }
}
