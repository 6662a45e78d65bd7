/*
 * Listens for block use through UseBlockCallback and, once the level, player, held item and
 * targeted block all pass the checks, logs the position and hands the player to
 * CreefernAdvancements.onBonemealUsed. Every path returns class_1269.field_5811, so the listener
 * only reacts and gives every use the same return value.
 */
package io.github.cylevex.creefern.event;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.advancement.CreefernAdvancements;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** 骨粉用在苦力蕨上时触发成就。 */
public final class CreefernBonemealTrigger {
    private CreefernBonemealTrigger() {}

    /**
     * Each call adds another listener to the event.
     */
    public static void register() {
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // The pattern binds sp so the later checks can use the class_3222 methods.
            if (!(level instanceof class_3218) || !(player instanceof class_3222 sp)) {
                return class_1269.field_5811;
            }
            if (sp.method_7325() || sp.method_21823()) {
                return class_1269.field_5811;
            }
            // Only the stack in the hand that fired the event is checked, not the other hand.
            if (!sp.method_5998(hand).method_31574(class_1802.field_8324)) return class_1269.field_5811;
            class_2338 pos = hitResult.method_17777();
            // The block state is read at the clicked position from the hit result.
            if (!level.method_8320(pos).method_27852(CreefernMod.CREEFERN)) return class_1269.field_5811;
            CreefernMod.dbg("骨粉用于苦力蕨 {}（玩家={}）", pos, sp.method_5477().getString());
            CreefernAdvancements.onBonemealUsed(sp);
            return class_1269.field_5811;
        });
    }
}
