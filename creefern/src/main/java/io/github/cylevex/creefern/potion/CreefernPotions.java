/*
 * Defines three nitroglycerin potion variants and their brewing recipes. The potion fields are
 * registered when the class loads, so calling register() first loads the class and the recipes
 * below can then refer to registered holders. Recipes are added through a callback on the BUILD
 * event rather than directly, and each upgrade starts from the base NITROGLYCERIN potion.
 */
package io.github.cylevex.creefern.potion;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.effect.CreefernEffects;

import net.fabricmc.fabric.api.registry.FabricBrewingRecipeRegistryBuilder;
import net.minecraft.class_1293;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1847;
import net.minecraft.class_1856;
import net.minecraft.class_2378;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/**
 * 硝化甘油药水：粗制的药水 + 苦力蕨孢子酿造（BUILD 回调里注册），
 * 再加红石延长、加荧石强化。
 */
public final class CreefernPotions {

    /**
     * At 20 ticks per second this is 900 ticks of amplifier 0; the long variant doubles this to
     * 1800 ticks.
     */
    public static final class_6880<class_1842> NITROGLYCERIN = register("nitroglycerin", new class_1293(CreefernEffects.NITROGLYCERIN, 45 * 20, 0));

    public static final class_6880<class_1842> LONG_NITROGLYCERIN = register("long_nitroglycerin", new class_1293(CreefernEffects.NITROGLYCERIN, 90 * 20, 0));

    /**
     * The strong variant trades duration for power: 440 ticks at amplifier 1.
     */
    public static final class_6880<class_1842> STRONG_NITROGLYCERIN = register("strong_nitroglycerin", new class_1293(CreefernEffects.NITROGLYCERIN, 22 * 20, 1));

    private CreefernPotions() {
    }

    public static void register() {
        FabricBrewingRecipeRegistryBuilder.BUILD.register(builder -> {
            // The first argument is the input potion, the ingredient is built from a single item,
            // and the last argument is the result.
            builder.registerPotionRecipe(class_1847.field_8999, class_1856.method_8101(CreefernMod.CREESPORES), NITROGLYCERIN);
            builder.registerPotionRecipe(NITROGLYCERIN, class_1856.method_8101(class_1802.field_8725), LONG_NITROGLYCERIN);
            builder.registerPotionRecipe(NITROGLYCERIN, class_1856.method_8101(class_1802.field_8601), STRONG_NITROGLYCERIN);
        });
        CreefernMod.dbg("酿造配方已注册：粗制的药水 + 苦力蕨孢子 → 硝酸甘油（含红石/荧石延长强化）");
    }

    private static class_6880<class_1842> register(String path, class_1293... effects) {
        // The potion's own name is the bare path, while the registry key is the mod-namespaced id
        // built from that same path.
        return class_2378.method_47985(class_7923.field_41179, CreefernMod.id(path), new class_1842(path, effects));
    }
}
