/*
 * Runs the fuse that follows nitroglycerin. scheduleArm queues an entity for its server level, and
 * the END_WORLD_TICK listener added by register() drains that queue. The listener applies a
 * FUSE_TICKS fuse and records the entity in SYNCED; if register() is never called, nothing is ever
 * armed. While a fuse runs, it is re-sent to tracking players every SYNC_REFRESH_TICKS ticks. When
 * it expires, the entity may explode with an amplifier-based chance and power, and
 * CreefernExplosionHandler is told. Early removal counts as defused.
 */
package io.github.cylevex.creefern.effect;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.world.CreefernExplosionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.effect.FabricMobEffect;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2718;
import net.minecraft.class_2783;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_4081;

public class NitroglycerinFuseEffect extends class_1291 implements FabricMobEffect {

    public static final int FUSE_TICKS = 30;

    /**
     * Entities waiting for a fuse, keyed by level identity. Each level's list is removed whole at
     * its tick end.
     */
    private static final Map<class_3218, List<Pending>> PENDING = new IdentityHashMap<>();
    /**
     * Entities with a running fuse whose state is re-sent. The sets use identity, and empty sets
     * are dropped.
     */
    private static final Map<class_3218, Set<class_1309>> SYNCED = new IdentityHashMap<>();

    private static final int SYNC_REFRESH_TICKS = 5;

    private record Pending(class_1309 entity, int amplifier) {
    }

    public NitroglycerinFuseEffect(class_4081 category, int color) {
        super(category, color);
    }

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(level -> {
            // The list is removed rather than read, so the next tick starts with an empty queue
            // and nothing is armed twice.
            List<Pending> list = PENDING.remove(level);
            if (list != null) {
                for (Pending pending : list) {
                    arm(level, pending);
                }
            }
            syncTick(level);
        });
    }

    public static void scheduleArm(class_1309 entity, int amplifier) {
        // Outside a class_3218 level the call does nothing.
        if (!(entity.method_73183() instanceof class_3218 level)) {
            return;
        }
        // This skips entities already fused. arm() checks again because a fuse can appear between
        // queueing and the tick end.
        if (entity.method_6059(CreefernEffects.NITROGLYCERIN_FUSE)) {
            CreefernMod.dbg("scheduleArm 跳过 {}：引信已在运行", entity);
            return;
        }
        PENDING.computeIfAbsent(level, k -> new ArrayList<>()).add(new Pending(entity, amplifier));
        CreefernMod.dbg("scheduleArm {} amplifier={}（将在本 tick 的 END_WORLD_TICK 点引信）", entity, amplifier);
    }

    private static void arm(class_3218 level, Pending pending) {
        class_1309 entity = pending.entity();
        // The entity may have died, been removed or changed level since it was queued.
        if (entity.method_31481() || !entity.method_5805()) {
            CreefernMod.dbg("arm 丢弃 {}：已移除或已死亡", entity);
            return;
        }
        if (entity.method_73183() != level) {
            CreefernMod.dbg("arm 丢弃 {}：已换世界（{}）", entity, entity.method_73183().method_27983());
            return;
        }
        if (entity.method_6059(CreefernEffects.NITROGLYCERIN_FUSE)) {
            return;
        }
        class_1293 fuse = newFuseInstance(pending.amplifier());
        // The fuse is applied first, then the sound plays and trackers are synced with the same
        // instance.
        entity.method_6092(fuse);
        entity.method_5783(class_3417.field_15057, 1.0F, 0.5F);
        syncAdd(level, entity, fuse);
        CreefernMod.dbg("arm {} amplifier={}，引信 {} 刻", entity, pending.amplifier(), FUSE_TICKS);
    }

    public static class_1293 newFuseInstance(int amplifier) {
        return new class_1293(CreefernEffects.NITROGLYCERIN_FUSE, FUSE_TICKS, amplifier, false, false, false);
    }

    @Override
    public void onEffectRemoved(class_1293 instance, class_1309 entity) {
        // Removal with time left counts as defused: there is no explosion, but trackers are still
        // told the fuse is gone.
        if (instance.method_5584() > 0) {
            boolean defused = NitroglycerinGuard.consumeDefused(entity);
            CreefernMod.dbg("引信 onEffectRemoved：duration={} ⇒ 视为拆弹（defused 标记={}），不引爆",
                instance.method_5584(), defused);
            if (entity.method_73183() instanceof class_3218 level) {
                syncForget(level, entity);
            }
            return;
        }
        NitroglycerinGuard.consumeDefused(entity);
        // This leaves only the class_3218 path, where syncing and explosions happen.
        if (!(entity.method_73183() instanceof class_3218 level)) {
            return;
        }
        syncForget(level, entity);
        if (!entity.method_5805()) {
            CreefernMod.dbg("引信到期但 {} 已死亡，放弃引爆", entity);
            return;
        }

        int amplifier = instance.method_5578();
        double chance = explosionChance(amplifier);
        // Amplifier 0 gives power 2, amplifier 1 gives 4 and amplifier 3 gives 8.
        float power = (amplifier + 1) * 2F;
        double x = entity.method_23317();
        double y = entity.method_23318();
        double z = entity.method_23321();

        // A draw at or above the chance is a dud: there is no explosion and
        // CreefernExplosionHandler is not called.
        if (level.field_9229.method_43058() >= chance) {
            CreefernMod.dbg("引信到期：{} 于 ({}, {}, {}) 判定为哑弹（amplifier={} 概率={}），不爆炸也不播种", entity, x, y, z, amplifier, chance);
            return;
        }

        CreefernMod.dbg("引信到期：{} 于 ({}, {}, {}) 自爆，amplifier={} power={} 概率={}", entity, x, y, z, amplifier, power, chance);
        level.method_8437(entity, x, y, z, power, class_1937.class_7867.field_40890);
        CreefernExplosionHandler.onExplosion(level, entity, x, y, z, power);
    }

    // The chance drops tenfold with every two amplifier levels.
    public static double explosionChance(int amplifier) {
        // Amplifier 0 gives 10^-0.5, about 0.316; amplifier 1 gives 0.1; amplifier 3 gives 0.01.
        return Math.pow(10.0, -(amplifier + 1) / 2.0);
    }


    private static void syncAdd(class_3218 level, class_1309 entity, class_1293 fuse) {
        // The entity is added to SYNCED for refreshes, and trackers are sent a class_2783 packet
        // built from this fuse instance right away.
        SYNCED.computeIfAbsent(level, k -> Collections.newSetFromMap(new IdentityHashMap<>())).add(entity);
        level.method_14178().method_18754(entity, new class_2783(entity.method_5628(), fuse, false));
    }

    /**
     * Removes the entity from SYNCED and drops the level's set once it is empty. If the entity is
     * not removed, its trackers are sent a class_2718 packet for the fuse effect.
     */
    private static void syncForget(class_3218 level, class_1309 entity) {
        Set<class_1309> set = SYNCED.get(level);
        if (set != null) {
            set.remove(entity);
            if (set.isEmpty()) {
                SYNCED.remove(level);
            }
        }
        if (!entity.method_31481()) {
            level.method_14178().method_18754(entity, new class_2718(entity.method_5628(), CreefernEffects.NITROGLYCERIN_FUSE));
        }
    }

    // Re-sends running fuses to tracking players every SYNC_REFRESH_TICKS ticks.
    private static void syncTick(class_3218 level) {
        Set<class_1309> set = SYNCED.get(level);
        if (set == null) {
            return;
        }
        // Pruning runs on every tick, even on ticks that send nothing, so the set only holds
        // entities that still carry the fuse.
        set.removeIf(e -> e.method_31481() || !e.method_5805() || !e.method_6059(CreefernEffects.NITROGLYCERIN_FUSE));
        if (set.isEmpty()) {
            SYNCED.remove(level);
            return;
        }
        // Sending happens only when method_75260() is a multiple of 5; for example it sends at 100
        // and 105 but not at 103.
        if (level.method_75260() % SYNC_REFRESH_TICKS != 0L) {
            return;
        }
        for (class_1309 e : set) {
            class_1293 fuse = e.method_6112(CreefernEffects.NITROGLYCERIN_FUSE);
            if (fuse != null) {
                level.method_14178().method_18754(e, new class_2783(e.method_5628(), fuse, false));
            }
        }
    }
}
