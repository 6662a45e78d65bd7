/*
 * When jadeDisguise is on, rewrites a finished Jade tooltip for a CreefernBlock. The icon becomes
 * an item stack of class_1802.field_8561. If the last line holds a single text element, that
 * element is replaced with Jade's mod-name styling of "Minecraft". The method reaches into Jade's
 * implementation Tooltip class and its lines list, so any RuntimeException or LinkageError is
 * caught. Only the first failure is logged, and changes made before the failure stay in place.
 */
package io.github.cylevex.creefern.compat.jade;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.block.CreefernBlock;
import io.github.cylevex.creefern.config.CreefernConfig;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_8021;

import snownee.jade.api.Accessor;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.callback.JadeTooltipCollectedCallback;
import snownee.jade.api.theme.IThemeHelper;
import snownee.jade.api.ui.BoxElement;
import snownee.jade.api.ui.JadeUI;
import snownee.jade.api.ui.TextElement;
import snownee.jade.impl.Tooltip;

public class CreefernModNameCallback implements JadeTooltipCollectedCallback {

    public static final CreefernModNameCallback INSTANCE = new CreefernModNameCallback();

    private static final String VANILLA_MOD_NAME = "Minecraft";
    /**
     * This flag is static and is never reset, so after one warning every later failure in the same
     * run is silent.
     */
    private static boolean failureReported = false;

    private CreefernModNameCallback() {
    }

    @Override
    public void onTooltipCollected(BoxElement box, Accessor<?> accessor) {
        if (!CreefernConfig.get().jadeDisguise) {
            return;
        }
        // Tooltips for other targets, or for blocks that are not a CreefernBlock, pass through
        // unchanged.
        if (!(accessor instanceof BlockAccessor blockAccessor) || !(blockAccessor.getBlock() instanceof CreefernBlock)) {
            return;
        }
        try {
            box.setIcon(JadeUI.item(new class_1799(class_1802.field_8561)));
            boolean modNameRewritten = false;
            Tooltip tooltip = box.getTooltip();
            List<Tooltip.Line> lines = tooltip.lines;
            if (lines.size() >= 2) {
                // The last line holds the mod name when the player has it enabled.
                Tooltip.Line modNameLine = lines.get(lines.size() - 1);
                List<class_8021> elements = modNameLine.elements();
                // A last line with more than one element, or with a non-text element, is left
                // alone, and modNameRewritten stays false for the debug log.
                if (elements.size() == 1 && elements.get(0) instanceof TextElement) {
                    elements.set(0, IThemeHelper.get().modName(VANILLA_MOD_NAME));
                    modNameRewritten = true;
                }
            }
            // Needed because the icon and text were changed after Jade laid out the box.
            box.updateSize();
            CreefernMod.dbg("Jade 伪装：{} 图标→原版大型蕨，来源行{}",
                blockAccessor.getPosition(), modNameRewritten ? "已改写为 Minecraft" : "未改写（玩家隐藏了模组名）");
        } catch (RuntimeException | LinkageError e) {
            if (!failureReported) {
                failureReported = true;
                CreefernMod.LOGGER.warn("[creefern] Jade 模组名伪装失败（Jade 内部结构可能已变动），本次会话不再重试: {}", e.toString());
            }
        }
    }
}
