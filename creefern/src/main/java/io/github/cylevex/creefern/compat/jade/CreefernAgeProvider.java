/*
 * Adds a growth line to Jade's tooltip for a CreefernBlock. CreefernBlock.getPlantAge supplies the
 * age, which is divided by 15 and shown either as a whole percentage or as Jade's mature text.
 * Nothing is added while jadeDisguise is on; in that mode CreefernModNameCallback changes the
 * tooltip instead.
 */
package io.github.cylevex.creefern.compat.jade;

import io.github.cylevex.creefern.block.CreefernBlock;
import io.github.cylevex.creefern.config.CreefernConfig;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.theme.IThemeHelper;

public class CreefernAgeProvider implements IBlockComponentProvider {

    public static final CreefernAgeProvider INSTANCE = new CreefernAgeProvider();

    private static final int MAX_AGE = 15;

    private CreefernAgeProvider() {
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (CreefernConfig.get().jadeDisguise) {
            return;
        }
        int age = CreefernBlock.getPlantAge(accessor.getLevel(), accessor.getPosition(), accessor.getBlockState());
        // Age 9 gives 9 / 15 = 0.6. An age of 15 or more gives at least 1.0, which shows the
        // mature text instead of a number.
        float maturity = (float) age / MAX_AGE;
        addMaturityTooltip(tooltip, maturity);
    }

    private static void addMaturityTooltip(ITooltip tooltip, float maturity) {
        class_2561 percentage;
        if (maturity < 1.0F) {
            // %.0f rounds to a whole number and %% prints a literal percent sign, so 0.6 becomes
            // "60%" and 0.996 becomes "100%".
            percentage = IThemeHelper.get().info(String.format("%.0f%%", maturity * 100.0F));
        } else {
            percentage = IThemeHelper.get().success(class_2561.method_43471("tooltip.jade.crop_mature"));
        }
        tooltip.add(class_2561.method_43469("tooltip.jade.crop_growth", percentage));
    }

    @Override
    public class_2960 getUid() {
        // This is the same id the plugin defines, so the provider and the plugin stay paired under
        // one uid.
        return CreefernJadePlugin.GROWTH_STAGE;
    }
}
