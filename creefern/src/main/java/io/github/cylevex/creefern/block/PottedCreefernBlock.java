/*
 * A potted creefern that, when used, turns back into an empty pot and gives the player the spores.
 * Both using it and picking it produce CREESPORES, so the pot never yields itself. The plant
 * passed to the constructor is only forwarded to the parent pot.
 */
package io.github.cylevex.creefern.block;

import io.github.cylevex.creefern.CreefernMod;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2362;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5712;

/**
 * 分巢蕨盆栽方块：
 * <ul>
 *     <li>继承 {@link class_2362}（FlowerPotBlock），获得盆栽的碰撞箱 / 渲染语义；</li>
 *     <li>{@link #method_9574} 覆写——拾取得到的物品为分巢蕨孢子；</li>
 *     <li>{@link #method_55766} 覆写——右键取出孢子（放入背包，放不下则丢出），
 *         把盆栽换回空花盆并触发方块变化事件。</li>
 * </ul>
 */
public class PottedCreefernBlock extends class_2362 {
    public PottedCreefernBlock(class_2248 plant, class_4970.class_2251 properties) {
        super(plant, properties);
    }

    @Override
    protected class_1269 method_55766(class_2680 blockState, class_1937 level, class_2338 blockPos, class_1657 player, class_3965 blockHitResult) {
        // A new single-item stack is made on each use. If the insert call returns false, the same
        // stack is dropped at the player instead, so a full inventory still gets the spores.
        class_1799 itemStack = new class_1799(CreefernMod.CREESPORES);
        if (!player.method_7270(itemStack)) {
            player.method_7328(itemStack, false);

        }

        // The block is swapped for the empty pot's default state only after the spores are handed
        // out. The event below reports that change at the same position, with the player as its
        // source.
        level.method_8652(blockPos, class_2246.field_10495.method_9564(), 3);
        level.method_33596(player, class_5712.field_28733, blockPos);

        // The success result is returned on every path; no case lets the interaction pass.
        return class_1269.field_5812;
    }
    
    @Override
    protected class_1799 method_9574(class_4538 levelReader, class_2338 blockPos, class_2680 blockState, boolean includeData) {
        // The pick-block result is the spores, not the pot, whatever the state or includeData.
        return new class_1799(CreefernMod.CREESPORES);
    }

}
