/*
 * Registers both nitroglycerin effects in class_7923.field_41174 under the mod's namespace, at
 * class initialisation, and keeps the returned holders in static fields. bootstrap() has an empty
 * body, so calling it only forces that initialisation to run.
 */
package io.github.cylevex.creefern.effect;

import io.github.cylevex.creefern.CreefernMod;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class CreefernEffects {

    public static final int NITROGLYCERIN_COLOR = 0x7A8B00;

    public static final class_6880<class_1291> NITROGLYCERIN =
        register("nitroglycerin", new NitroglycerinEffect(class_4081.field_18272, NITROGLYCERIN_COLOR));

    public static final class_6880<class_1291> NITROGLYCERIN_FUSE =
        register("nitroglycerin_fuse", new NitroglycerinFuseEffect(class_4081.field_18272, NITROGLYCERIN_COLOR));

    private CreefernEffects() {
    }

    public static void bootstrap() {
    }

    /**
     * The registry call returns the holder that other code passes to effect checks and instances.
     */
    private static class_6880<class_1291> register(String path, class_1291 effect) {
        return class_2378.method_47985(class_7923.field_41174, CreefernMod.id(path), effect);
    }
}
