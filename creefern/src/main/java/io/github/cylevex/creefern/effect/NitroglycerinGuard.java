/*
 * Decides, through two server mob-effect events, when this mod's effects may be added or removed
 * early. ALLOW_ADD refuses the base nitroglycerin effect on entity types in the immune tag.
 * ALLOW_EARLY_REMOVE lets either of the mod's two effects go early only from a command or when the
 * config allows milk cures, and records each allowed entity in a shared identity set.
 * consumeDefused then reads and clears that mark, so each early removal is told apart from natural
 * expiry exactly once.
 */
package io.github.cylevex.creefern.effect;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.config.CreefernConfig;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.effect.ServerMobEffectEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * 硝化甘油状态效果的决定点：
 * <ul>
 * <li>ALLOW_ADD：实体类型命中免疫标签时拒绝被施加硝化甘油</li>
 * <li>ALLOW_EARLY_REMOVE：fromCommand 或 allowMilkCure 时允许提前移除，并用 {@link #markDefused} 标记本次不点引信</li>
 * <li>{@link #consumeDefused}：取出该标记，区分效果自然结束与提前移除</li>
 * </ul>
 */
public final class NitroglycerinGuard {

    /** 实体类型标签：命中的实体不会被施加硝化甘油效果。 */
    public static final class_6862<class_1299<?>> IMMUNE_TO_NITROGLYCERIN =
            class_6862.method_40092(class_7924.field_41266, CreefernMod.id("immune_to_nitroglycerin"));

    /** 已被放行提前移除硝化甘油效果的实体；消费即移除。 */
    private static final Set<class_1309> DEFUSED = Collections.newSetFromMap(new IdentityHashMap<>());

    private NitroglycerinGuard() {
    }

    public static void register() {
        ServerMobEffectEvents.ALLOW_ADD.register((instance, entity, context) -> {
            boolean immune = isImmune(instance, entity);
            if (immune) {
                CreefernMod.dbg("ALLOW_ADD 拒绝 {} 对 {} 施加硝酸甘油（命中免疫标签）", entity.method_5864(), entity);
            }
            // Returning false vetoes the add; isImmune only matches NITROGLYCERIN, so
            // NITROGLYCERIN_FUSE is still added to immune types.
            return !immune;
        });

        ServerMobEffectEvents.ALLOW_EARLY_REMOVE.register((instance, entity, context) -> {
            // Effects that are not one of this mod's two effects are never blocked here.
            if (!isOurs(instance)) {
                return true;
            }
            // When both are false, a non-command removal with milk cures disabled is refused and
            // the effect stays.
            if (!context.isFromCommand() && !CreefernConfig.get().allowMilkCure) {
                CreefernMod.dbg("ALLOW_EARLY_REMOVE 拒绝 {} 的硝酸甘油解除（fromCommand=false，allowMilkCure=false）", entity);
                return false;
            }
            // 放行提前移除：标记为已拆除，本次不点引信
            markDefused(entity);
            CreefernMod.dbg("ALLOW_EARLY_REMOVE 放行 {} 的硝酸甘油解除（fromCommand={} allowMilkCure={}），本次不点引信",
                    entity, context.isFromCommand(), CreefernConfig.get().allowMilkCure);
            // The mark is added before true is returned, so it already exists when the removal
            // goes ahead.
            return true;
        });
    }

    public static void markDefused(class_1309 entity) {
        DEFUSED.add(entity);
    }

    /** 取出并移除该实体的 defused 标记；返回是否曾被放行移除。 */
    public static boolean consumeDefused(class_1309 entity) {
        // remove is true only if the entity was marked, so a second call for the same entity
        // returns false; entries match by reference, not equals.
        return DEFUSED.remove(entity);
    }

    /**
     * Covers both NITROGLYCERIN and NITROGLYCERIN_FUSE, the pair guarded against early removal.
     */
    public static boolean isOurs(class_1293 instance) {
        return instance.method_55654(CreefernEffects.NITROGLYCERIN) || instance.method_55654(CreefernEffects.NITROGLYCERIN_FUSE);
    }

    public static boolean isImmune(class_1293 instance, class_1309 entity) {
        // Both must hold: the instance is the base effect and the entity's type carries the immune
        // tag.
        return instance.method_55654(CreefernEffects.NITROGLYCERIN) && entity.method_5864().method_20210(IMMUNE_TO_NITROGLYCERIN);
    }
}
